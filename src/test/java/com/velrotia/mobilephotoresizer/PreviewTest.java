/*
 * Checks the viewers opened from workspace rows. An output row opens PrevewImage with a save
 * button that copies the file into My Creations, and a photo row hides that button. A row still
 * holding its placeholder opens nothing.
 */
package com.velrotia.mobilephotoresizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PreviewTest extends AppTest {

    static GridView workspace() throws Exception {
        return choose(photo(new File(storage, "DCIM/a.jpg"), 400, 300, Color.RED));
    }

    static Activity view(GridView grid, int position) throws Exception {
        cell(grid, position).findViewById(R.id.viewimg).performClick();
        return next(home.get());
    }

    @Test
    public void viewingAResultSavesItToMyCreations() throws Exception {
        GridView grid = workspace();
        // Item 2 of the first resize list writes row 1's output, replacing the placeholder.
        WorkspaceTest.resize(grid, 0, R.id.lists, 2);
        Activity preview = view(grid, 1);
        assertTrue(preview instanceof PrevewImage);
        assertTrue(shown((ImageView) preview.findViewById(R.id.prev)));
        click(preview, R.id.save);
        // Filtered to the names that save produces.
        File[] saved = new File(MyCreation.path).listFiles((dir, name) -> name.matches("Resize_\\d+\\.jpg"));
        assertEquals(1, saved.length);
        // Equal byte for byte, since save copies the file instead of re-encoding it.
        assertArrayEquals(Files.readAllBytes(MyUtils.getOutputFile(0).toPath()), Files.readAllBytes(saved[0].toPath()));

        Activity photo = view(grid, 0);
        assertEquals(View.GONE, photo.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void placeholderIsNotViewed() throws Exception {
        GridView grid = workspace();
        // Until resized, the output row only gives this toast.
        cell(grid, 1).findViewById(R.id.viewimg).performClick();
        assertEquals("Please Select Resize Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
