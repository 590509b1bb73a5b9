/*
 * Decodes the photo at Utilsa.cropUri and shows it in a CropView with the ratio that
 * Utilsa.cropMode asks for. On Done, it writes the crop over the output file of row
 * Utilsa.cropPosition, sets Utilsa.cropDone and finishes. A photo that cannot be decoded ends the
 * activity before its layout is set.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Crops the photo of Utilsa.cropUri into the output of row Utilsa.cropPosition, in the mode of
 * Utilsa.cropMode.
 */
public class Sivraman_CropActivity extends Activity {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = BitmapFactory.decodeFile(Utilsa.cropUri.getPath());
        if (photo == null) {
            Toast.makeText(this, "Could not load the photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.crop_activity);
        cropView = findViewById(R.id.cropview);

        // Mode 0 is a free frame, 1 keeps the picked "w:h" ratio and 2 the typed size.
        float ratio = 0;
        if (Utilsa.cropMode == 1) {
            String[] wh = Utilsa.ratio_Value.split(":");
            // A value of "16:9" gives 16 / 9, about 1.78.
            ratio = Float.parseFloat(wh[0]) / Float.parseFloat(wh[1]);
        } else if (Utilsa.cropMode == 2) {
            // The float cast keeps the fraction: 300x200 gives 1.5, not 1.
            ratio = (float) Utilsa.out_w / Utilsa.out_h;
        }
        cropView.setImage(photo, ratio);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap crop = cropView.getCroppedBitmap();
                if (Utilsa.cropMode == 2) {
                    // The frame already has the typed ratio, so this only scales, e.g. a 400x267
                    // crop down to 300x200.
                    crop = Bitmap.createScaledBitmap(crop, Utilsa.out_w, Utilsa.out_h, true);
                }
                if (!MyUtils.saveJpeg(crop, MyUtils.getOutputFile(Utilsa.cropPosition))) {
                    Toast.makeText(Sivraman_CropActivity.this, "Could not save the crop", Toast.LENGTH_SHORT).show();
                }
                Utilsa.cropDone = 1;
                finish();
            }
        });
    }
}
