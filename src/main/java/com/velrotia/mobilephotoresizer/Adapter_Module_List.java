/*
 * Lists image files as cells showing a thumbnail, a "widthxheight" resolution and the file size.
 * getView sizes the image and its container from the screen size, loads the thumbnail through
 * Glide, then calls getImageSize, which writes the resolution into the data field that getView
 * reads right after, so that call must stay before reso1.setText. Size is shown in KB, or in MB
 * with one decimal above 1024 KB.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class Adapter_Module_List extends ArrayAdapter<String> {
    ArrayList<String> allist = new ArrayList<>();
    Context cn;
    int id;
    Dialog dialog;
    String data;
    /**
     * Dimensions of the last image decoded by getImageSize; each getView call overwrites them.
     */
    int imageWidths,mainHeights;

    public Adapter_Module_List(Context context, int resource, ArrayList<String> albuum) {
        super(context, resource, albuum);
        this.cn = context;
        this.allist = albuum;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.grid_ad, null);

        }
        ImageView img = v.findViewById(R.id.image);


        TextView reso1 = v.findViewById(R.id.reso1);
        TextView size1 = v.findViewById(R.id.size1);

        RelativeLayout rll = v.findViewById(R.id.mlll);

        // Scales from a 1080x1920 reference: there the image is 495x459, and on a 720x1280 screen
        // 330x306.
        android.widget.RelativeLayout.LayoutParams imageParams = new android.widget.RelativeLayout.LayoutParams(cn.getResources().getDisplayMetrics().widthPixels * 495 / 1080, cn.getResources().getDisplayMetrics().heightPixels * 459 / 1920);
        img.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cn.getResources().getDisplayMetrics().widthPixels * 495 / 1080, cn.getResources().getDisplayMetrics().heightPixels * 459 / 1920);
        // The container gets the same size and is centred in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rll.setLayoutParams(layoutParams);

        String path = allist.get(position);

        File f = new File(path);
        Uri uri = Uri.fromFile(f);

            Glide.with(cn).load(uri).into(img);
        getImageSize(uri);

        reso1.setText(data);
        long sizess = f.length();
        // Integer division truncates, so 1500 bytes shows as 1 KB and anything under 1024 bytes as
        // 0 KB.
        sizess = sizess / 1024;
        size1.setText("(" + sizess+ " KB)");


        // Example: 2,621,440 bytes is 2560 KB, giving 2 MB with remainder 512, digit 5, shown as
        // "(2.5 MB)"; exactly 1024 KB stays in KB.
        if (sizess > 1024){

            // one decimal digit taken from the KB remainder
            long sizess1 = (sizess % 1024) * 10 / 1024;
            sizess = sizess / 1024;
            size1.setText("(" + sizess + "." + sizess1  + " MB)");
        }
        return v;

    }

    // Reads only the image bounds to build the "widthxheight" label
    private void getImageSize(Uri uri){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds fills outWidth and outHeight without loading the pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);
        mainHeights = options.outHeight;
        imageWidths = options.outWidth;
         data = imageWidths + "x" + mainHeights;



    }
}
