/*
 * Fills MyCreation.path with saved results and checks MyCreation's list, its labels, tapping to
 * preview, and the empty case. Only Resize_ names ending in .jpg are expected in the list.
 */
package com.velrotia.mobilephotoresizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class MyCreationTest extends AppTest {
    File one, two, ten;

    @Before
    public void savedResults() throws Exception {
        File dir = new File(MyCreation.path);
        // Empties the folder so only the files below are present.
        for (File f : dir.exists() ? dir.listFiles() : new File[0]) f.delete();
        one = photo(new File(dir, "Resize_1.jpg"), 40, 30, Color.RED);
        two = photo(new File(dir, "Resize_2.jpg"), 30, 60, Color.BLUE);
        ten = photo(new File(dir, "Resize_10.jpg"), 50, 50, Color.GREEN);
        // Padded to 1536 KB, which the size label shows as 1.5 MB.
        new RandomAccessFile(ten, "rw").setLength(1536 * 1024);
        // These two are expected to be left out: one lacks the Resize_ prefix, the other the .jpg
        // extension.
        photo(new File(dir, "Other.jpg"), 10, 10, Color.BLACK);
        photo(new File(dir, "Resize_3.png"), 10, 10, Color.BLACK);
    }

    static MyCreation open() throws Exception {
        click(launch(), R.id.btncreation);
        return (MyCreation) next(home.get());
    }

    static String text(GridView grid, int position, int id) {
        return ((TextView) cell(grid, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedResultsWithTheirSizes() throws Exception {
        MyCreation creations = open();
        GridView grid = creations.findViewById(R.id.grid);
        // The expected order is the names compared as strings, descending: Resize_2, Resize_10,
        // Resize_1.
        assertEquals(Arrays.asList(two.getPath(), ten.getPath(), one.getPath()), MyCreation.creations);
        assertEquals("30x60", text(grid, 0, R.id.reso1));
        // Below a megabyte the label is whole KB, by integer division.
        assertEquals("(" + two.length() / 1024 + " KB)", text(grid, 0, R.id.size1));
        assertEquals("(1.5 MB)", text(grid, 1, R.id.size1));

        click(creations, R.id.btnback);
        // Back is expected to start MainActivity.
        assertTrue(next(creations) instanceof MainActivity);
    }

    @Test
    public void tappingACreationOpensIt() throws Exception {
        MyCreation creations = open();
        GridView grid = creations.findViewById(R.id.grid);
        // Position 2 is Resize_1 in that order.
        grid.performItemClick(cell(grid, 2), 2, 2);
        Activity preview = next(creations);
        assertTrue(preview instanceof MyPreview);
        // The tap passes the path through Utilsa.creationPath.
        assertEquals(one.getPath(), Utilsa.creationPath);
        assertTrue(shown((ImageView) preview.findViewById(R.id.prev)));
        click(preview, R.id.back);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void opensEmptyWhenItsFolderCannotBeMade() throws Exception {
        File dir = new File(MyCreation.path);
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
        // A file where the folder should be, so the folder can't be made or listed.
        assertTrue(dir.createNewFile());
        assertEquals(0, ((GridView) open().findViewById(R.id.grid)).getCount());
    }
}
