/*
 * Home screen showing the workspace list in a grid. One button opens the photo chooser MyCreation1
 * and the other opens MyCreation, and each return here rebuilds the grid from Utilsa.worklist.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

/**
 * Home screen: the resize workspace grid, with buttons to choose photos and to open My Creations.
 */
public class MainActivity extends Activity {
    /**
     * Kept so the anonymous listeners, where this means the listener, can start activities.
     */
    Context context = this;
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        grid = findViewById(R.id.grid);
        findViewById(R.id.btnselect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select Photos opens the chooser, whose Done replaces the workspace list before
                // this screen resumes.
                startActivity(new Intent(context, MyCreation1.class));
            }
        });
        findViewById(R.id.btncreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MyCreation.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every return, so a new list or a new crop result shows.
        grid.setAdapter(new Adapter_Module_List2(context, R.layout.grid_ad2, Utilsa.worklist));
    }
}
