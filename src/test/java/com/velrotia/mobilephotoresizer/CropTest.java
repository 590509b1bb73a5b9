/*
 * Crops a two-colour 400x300 photo through the workspace. Each test picks a crop mode in the
 * dialog, drags over the crop activity's photo by fractions of its drawn size, and reads back row
 * 0's output file. Results are checked by size, colour, ratio and the label the output row shows
 * afterwards.
 */
package com.velrotia.mobilephotoresizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CropTest extends AppTest {

    // A 400x300 photo, red on the left half and blue on the right, alone in the workspace.
    static GridView workspace() throws Exception {
        File a = photo(new File(storage, "DCIM/a.jpg"), 400, 300, Color.RED);
        // Decoded and copied as mutable so the blue half can be painted onto it.
        Bitmap bitmap = BitmapFactory.decodeFile(a.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(200, 0, 400, 300, blue);
        MyUtils.saveJpeg(bitmap, a);
        return choose(a);
    }

    // Crop on the photo, then a choice of the crop dialog; gives the dialog that follows.
    static Dialog crop(GridView grid, int choice) {
        cell(grid, 0).findViewById(R.id.cropy).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    // Drags over the crop activity's photo from and to the given fractions of it, then Done.
    static Bitmap cropTo(float x1, float y1, float x2, float y2) throws Exception {
        Sivraman_CropActivity activity = (Sivraman_CropActivity) next(home.get());
        RectF image = activity.cropView.image;
        drag(activity.cropView, image.left + x1 * image.width(), image.top + y1 * image.height(),
                image.left + x2 * image.width(), image.top + y2 * image.height());
        click(activity, R.id.done);
        assertTrue(activity.isFinishing());
        // Row 0 is the photo, and getOutputFile(0) is its output.
        return BitmapFactory.decodeFile(MyUtils.getOutputFile(0).getPath());
    }

    static String outputLabel() {
        return ((TextView) cell(returnHome().findViewById(R.id.grid), 1).findViewById(R.id.res1)).getText().toString();
    }

    @Test
    public void freeCropWritesTheDraggedPart() throws Exception {
        crop(workspace(), R.id.yes);
        // From the centre to the bottom right corner: 200x150 photo pixels, all from the blue
        // half.
        Bitmap out = cropTo(0.5f, 0.5f, 1, 1);
        assertEquals(200, out.getWidth(), 1);
        assertEquals(150, out.getHeight(), 1);
        // The middle of the crop, well away from JPEG blur at the colour edge.
        int pixel = out.getPixel(100, 75);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        assertEquals(1, Utilsa.cropDone);
        // The output row's label follows the file just written.
        assertEquals(out.getWidth() + "x" + out.getHeight(), outputLabel());
    }

    @Test
    public void cropByRatioKeepsTheRatio() throws Exception {
        ListView ratios = crop(workspace(), R.id.rate).findViewById(R.id.lists);
        // Item 5 of the ratio list has to be 16:9 for the assertions below.
        ratios.performItemClick(null, 5, 5);
        // The drag is 200x300 photo pixels, narrower than 16:9, so the height shrinks to 200 * 9 /
        // 16 = 112.5 and the width stays 200.
        Bitmap out = cropTo(0, 0, 0.5f, 1);
        assertEquals(16f / 9, (float) out.getWidth() / out.getHeight(), 0.02);
        assertEquals(200, out.getWidth(), 1);
    }

    @Test
    public void cropByTypedSizeGivesExactlyThatSize() throws Exception {
        Dialog size = crop(workspace(), R.id.no);
        ((EditText) size.findViewById(R.id.widthy)).setText("300");
        ((EditText) size.findViewById(R.id.heighty)).setText("200");
        size.findViewById(R.id.gobtn).performClick();
        // The whole 400x300 photo is narrower than 3:2, so the frame is 400x267, which is then
        // scaled to exactly 300x200.
        Bitmap out = cropTo(0, 0, 1, 1);
        assertEquals(300, out.getWidth());
        assertEquals(200, out.getHeight());
        assertEquals("300x200", outputLabel());
    }

    @Test
    public void typedSizeMustBeWholeAndFitThePhoto() throws Exception {
        Dialog size = crop(workspace(), R.id.no);
        EditText width = size.findViewById(R.id.widthy), height = size.findViewById(R.id.heighty);
        width.setText("300");
        // Height is still empty at this click.
        size.findViewById(R.id.gobtn).performClick();
        assertEquals("Please Insert Height and Width both", ShadowToast.getTextOfLatestToast());
        // 301 is taller than the 300-pixel photo.
        height.setText("301");
        size.findViewById(R.id.gobtn).performClick();
        assertEquals("Original Image size is small than enter value", ShadowToast.getTextOfLatestToast());
        // Too large for an int: refused as too large.
        height.setText("200");
        width.setText("99999999999");
        // Cleared so the assertion below sees a toast from this click, not from the earlier one.
        ShadowToast.reset();
        size.findViewById(R.id.gobtn).performClick();
        assertEquals("Original Image size is small than enter value", ShadowToast.getTextOfLatestToast());
        // None of the refused sizes started the crop activity.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
