/*
 * Lists the JPEG files in the ResizeHereImages folder on external storage whose names begin with
 * "Resize", newest name first, in a full-screen grid. Tapping a cell puts its path in
 * Utilsa.creationPath and opens MyPreview. The back button and the system back both start
 * MainActivity and close this screen. The path list is static and is rebuilt from disk each time
 * onCreate runs.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreation extends Activity {
    Adapter_Module_List adapter_module_list;
    Context context = this;
    GridView grid;
    ImageView btnback;

    public static String path =
            Environment.getExternalStorageDirectory() + "/ResizeHereImages/";
    /**
     * Static, so it outlives the activity; getfiles clears it before refilling, and the adapter is
     * built on this same list.
     */
    public static ArrayList<String> creations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
        RelativeLayout.LayoutParams layoutParams = MyUtils.getParams(80, 80, context);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnback.setLayoutParams(layoutParams);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Needs init to have run first, since it sets the click listener on grid.
        getfiles();
        adapter_module_list = new Adapter_Module_List(context, R.layout.grid_ad, creations);
        grid.setAdapter(adapter_module_list);
    }

    void getfiles() {
        creations.clear();
        File file = new File(path);
        if (!file.exists()) file.mkdirs();
        // listFiles gives null when the path is not a readable folder; the loop test then skips
        // it.
        File files[] = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String fileExtension = MyUtils.getFileExtension(files[i].getPath());
            String fname = files[i].getName();
            // The extension test ignores case but the "Resize" prefix must match exactly.
            if (fileExtension.equalsIgnoreCase("jpg") && fname.startsWith("Resize")) {
                creations.add(files[i].getPath());
            }
        }

        // Reverse order of full path strings, so Resize_2.jpg comes before Resize_10.jpg because
        // '2' sorts after '1'.
        Collections.sort(creations, Collections.reverseOrder());

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Utilsa.creationPath = creations.get(position);
                Intent i = new Intent(context, MyPreview.class);
                startActivity(i);
            }
        });
    }

    void init() {
        grid = findViewById(R.id.grid);
        btnback = findViewById(R.id.btnback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(context, MainActivity.class);
        startActivity(i);
        // The super call finishes this activity first; MainActivity is then started explicitly
        // rather than returned to.
        finish();
    }
}
