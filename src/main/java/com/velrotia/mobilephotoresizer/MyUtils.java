/*
 * Shared helpers: screen-scaled layout sizes, the extension and output-path rules, JPEG writing,
 * and the preview screen used by MyPreview and PrevewImage.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyUtils {

    // Scaled from a 1080x1920 reference, as every other size in the app.
    public static RelativeLayout.LayoutParams getParams(int width, int height, Context context) {
        // Multiplies before dividing in int arithmetic: a width of 540 on a 720-pixel-wide screen
        // gives 360.
        return new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * width / 1080, context.getResources().getDisplayMetrics().heightPixels * height / 1920);
    }

    public static String getFileExtension(String path) {
        // With no dot, lastIndexOf is -1 and the whole path comes back.
        return path.substring(path.lastIndexOf('.') + 1);
    }

    // The output of the photo at row position, under the name that the resize handlers of
    // Adapter_Module_List2 write.
    public static File getOutputFile(int position) {
        File myDir = new File("/sdcard/thumbi");
        myDir.mkdirs();
        int vl = position + 1;
        // Position 0 gives d01.jpg and position 2 gives d03.jpg.
        return new File(myDir, (position < 10 ? "d0" : "d") + vl + ".jpg");
    }

    // Tells whether the file was written.
    public static boolean saveJpeg(Bitmap bitmap, File file) {
        // FileOutputStream replaces any earlier content, and try-with-resources closes the stream
        // even when compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    // Shows the image at path in the preview layout, loaded without cache since the file at a path
    // may change; back returns to the screen before.
    public static void showPreview(final Activity activity, String path) {
        // Replaces the caller's layout, so callers look up preview views such as save only after
        // this call.
        activity.setContentView(R.layout.preview);
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Glide loads asynchronously, so the image appears after this returns.
        Glide.with(activity).load(new File(path)).apply(requestOptions).into((ImageView) activity.findViewById(R.id.prev));
        activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }
}
