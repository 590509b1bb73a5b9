/*
 * Previews Utilsa.prevImg. When it is a result, a save button copies the file into MyCreation.path
 * under a time-stamped Resize_ name.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Shows Utilsa.prevImg; a result (Utilsa.prevKind == 0) can be saved into My Creations.
 */
public class PrevewImage extends Activity {
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout first, since the save button is looked up in it.
        MyUtils.showPreview(this, Utilsa.prevImg);
        if (Utilsa.prevKind == 0) {
            View save = findViewById(R.id.save);
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File dir = new File(MyCreation.path);
                    dir.mkdirs();
                    try {
                        // Files.copy refuses an existing target, so a name clash ends in the Could
                        // not save toast.
                        Files.copy(new File(Utilsa.prevImg).toPath(), new File(dir, "Resize_" + System.currentTimeMillis() + ".jpg").toPath());
                        Toast.makeText(context, "Saved to My Creations", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(context, "Could not save", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
