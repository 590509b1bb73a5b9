/*
 * Collects image paths found under DCIM and Pictures into a multi-select grid. Done writes a
 * placeholder output for each checked photo, replaces Utilsa.worklist with photo and output pairs,
 * and finishes. MainActivity's onResume then shows the new list.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user check photos of the device and hands them to the workspace.
 */
public class MyCreation1 extends Activity {
    AdapterMultiSelGrid adapter;
    GridView grid;
    TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation1);
        grid = findViewById(R.id.grid);
        count = findViewById(R.id.count);
        ArrayList<String> photos = new ArrayList<>();
        File storage = Environment.getExternalStorageDirectory();
        // Photos are listed DCIM first, each folder in the order listFiles gives.
        getfiles(new File(storage, Environment.DIRECTORY_DCIM), photos);
        getfiles(new File(storage, Environment.DIRECTORY_PICTURES), photos);
        adapter = new AdapterMultiSelGrid(this, photos);
        grid.setAdapter(adapter);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each photo is followed by its output, which holds a 203x203 placeholder until a
                // result replaces it.
                Bitmap placeholder = Bitmap.createBitmap(203, 203, Bitmap.Config.ARGB_8888);
                placeholder.eraseColor(Color.LTGRAY);
                ArrayList<String> list = new ArrayList<>();
                for (String photo : adapter.getSelectedPaths()) {
                    // list.size() is the row the photo is about to take, so photos at rows 0 and 2
                    // get d01.jpg and d03.jpg, matching the rows their outputs follow.
                    File out = MyUtils.getOutputFile(list.size());
                    MyUtils.saveJpeg(placeholder, out);
                    list.add(photo);
                    list.add(out.getPath());
                }
                // No row of the new list reloads a crop of the old one.
                Utilsa.cropDone = 0;
                Utilsa.worklist = list;
                finish();
            }
        });
    }

    // Adds the jpg, jpeg and png files under dir and its sub-folders.
    void getfiles(File dir, ArrayList<String> photos) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that is missing or unreadable, which ends this branch.
        if (files == null) return;
        for (File file : files) {
            // Computed for folders too but used only for files. Case is ignored and the content is
            // not checked, so a .png name holding JPEG bytes is still listed.
            String fileExtension = MyUtils.getFileExtension(file.getPath());
            if (file.isDirectory()) {
                getfiles(file, photos);
            } else if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("png")) {
                photos.add(file.getPath());
            }
        }
    }

    /**
     * The cast means context must be a MyCreation1.
     */
    public static void showSelectedCount(Context context, int size) {
        ((MyCreation1) context).count.setText(size + " Selected");
    }
}
