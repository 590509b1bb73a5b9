/*
 * Drives the home screen and the chooser, then checks the workspace rows: each chosen photo
 * followed by its output, the labels each row shows, and the files written by resize. The photos
 * are one-colour JPEGs, so a decoded pixel shows whether the right photo was used.
 */
package com.velrotia.mobilephotoresizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class WorkspaceTest extends AppTest {

    static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    static int[] size(File file) {
        // inJustDecodeBounds reads the stored size without decoding pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    // Resize on the photo at row position, then the item of the given list of the resize dialog.
    static void resize(GridView grid, int position, int list, int item) {
        cell(grid, position).findViewById(R.id.resizy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(list)).performItemClick(null, item, item);
        idle();
    }

    static GridView twoPhotos() throws Exception {
        // 400x300 red at row 0, and 300x600 blue at row 2.
        return choose(photo(new File(storage, "DCIM/a.jpg"), 400, 300, Color.RED),
                photo(new File(storage, "DCIM/b.jpg"), 300, 600, Color.BLUE));
    }

    @Test
    public void startsOnHomeScreenWithEmptyWorkspace() throws Exception {
        MainActivity main = launch();
        assertEquals("Select Photos", ((Button) main.findViewById(R.id.btnselect)).getText().toString());
        assertEquals("My Creations", ((Button) main.findViewById(R.id.btncreation)).getText().toString());
        GridView grid = main.findViewById(R.id.grid);
        assertTrue(grid.getAdapter() instanceof Adapter_Module_List2);
        // Utilsa.worklist was reset by newProcess, so the grid starts empty.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void choosingPhotosFillsWorkspaceInClickOrder() throws Exception {
        File a = photo(new File(storage, "DCIM/a.jpg"), 40, 30, Color.RED);
        // A sub-folder of Pictures; its bytes are JPEG, but the .png name is what gets it listed.
        File b = photo(new File(storage, "Pictures/trip/b.png"), 30, 60, Color.BLUE);
        File c = photo(new File(storage, "DCIM/Camera/c.jpeg"), 50, 50, Color.GREEN);
        // Its name is not an image type, so the chooser lists three files, not four.
        photo(new File(storage, "DCIM/notes.txt"), 10, 10, Color.BLACK);
        click(launch(), R.id.btnselect);
        MyCreation1 chooser = (MyCreation1) next(home.get());
        assertEquals(3, ((GridView) chooser.findViewById(R.id.grid)).getCount());
        check(chooser, c);
        check(chooser, b);
        check(chooser, a);
        assertEquals("3 Selected", chooser.count.getText().toString());
        // Checking c again unchecks it, so only b and a reach the workspace, in click order.
        check(chooser, c);
        assertEquals("2 Selected", chooser.count.getText().toString());
        click(chooser, R.id.done);
        assertTrue(chooser.isFinishing());

        GridView grid = returnHome().findViewById(R.id.grid);
        String out1 = MyUtils.getOutputFile(0).getPath(), out3 = MyUtils.getOutputFile(2).getPath();
        // Rows 0 and 2 are the photos and rows 1 and 3 their outputs, each named from its photo's
        // row.
        assertEquals(Arrays.asList(b.getPath(), out1, a.getPath(), out3), Utilsa.worklist);
        assertTrue(out1.endsWith("/thumbi/d01.jpg") && out3.endsWith("/thumbi/d03.jpg"));
        assertEquals(4, grid.getCount());
    }

    @Test
    public void workspaceShowsEachPhotoBesideItsPlaceholder() throws Exception {
        File a = photo(new File(storage, "DCIM/a.jpg"), 400, 300, Color.RED);
        // 2560 KB: the MB label takes its digit from the KB remainder.
        new RandomAccessFile(a, "rw").setLength(2560 * 1024);
        GridView grid = choose(a);
        View photoCell = cell(grid, 0), outputCell = cell(grid, 1);
        assertEquals("400x300", text(photoCell, R.id.res1));
        assertEquals("(2.5 MB)", text(photoCell, R.id.sizes1));
        // The placeholder that MyCreation1 wrote.
        assertEquals("203x203", text(outputCell, R.id.res1));
        assertEquals(View.VISIBLE, photoCell.findViewById(R.id.resizy).getVisibility());
        // Resize and crop belong to photo rows only.
        assertEquals(View.GONE, outputCell.findViewById(R.id.cropy).getVisibility());
        // Both images load through Glide, so shown waits for them.
        assertTrue(shown((ImageView) photoCell.findViewById(R.id.image)));
        assertTrue(shown((ImageView) outputCell.findViewById(R.id.image)));
    }

    @Test
    public void resizeByPercentWritesTheRowsOutput() throws Exception {
        GridView grid = twoPhotos();
        // The second photo: its size is not the one that the grid measured last.
        resize(grid, 2, R.id.lists, 2);
        File out = MyUtils.getOutputFile(2);
        // Item 2 of the first list halves the 300x600 blue photo, and the middle pixel is blue, so
        // that photo was the one used.
        assertEquals("[150, 300]", Arrays.toString(size(out)));
        int pixel = BitmapFactory.decodeFile(out.getPath()).getPixel(75, 150);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        assertEquals("150x300", text(cell(grid, 3), R.id.res1));
    }

    @Test
    public void resizeByWidthKeepsTheAspect() throws Exception {
        GridView grid = twoPhotos();
        resize(grid, 2, R.id.lists2, 5);
        // Item 5 of the second list sets the width to 1024, and the height follows the 1:2 aspect:
        // 600 * 1024 / 300 = 2048.
        assertEquals("[1024, 2048]", Arrays.toString(size(MyUtils.getOutputFile(2))));
        assertEquals("1024x2048", text(cell(grid, 3), R.id.res1));
    }

    @Test
    public void aPhotoThatIsGoneIsNeitherResizedNorCropped() throws Exception {
        File a = photo(new File(storage, "DCIM/a.jpg"), 400, 300, Color.RED);
        GridView grid = choose(a);
        // Deleted after choosing, so the workspace still lists it.
        a.delete();
        resize(grid, 0, R.id.lists, 2);
        assertEquals("Could not save the resized image", ShadowToast.getTextOfLatestToast());
        CropTest.crop(grid, R.id.yes);
        // The crop activity finishes at once when the photo cannot be decoded.
        assertTrue(next(home.get()).isFinishing());
        assertEquals("Could not load the photo", ShadowToast.getTextOfLatestToast());
    }
}
