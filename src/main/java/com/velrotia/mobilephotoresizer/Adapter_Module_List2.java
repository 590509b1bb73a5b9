/*
 * Binds each path in a list to a grid cell that shows the photo, its pixel size and its file size,
 * and starts preview, crop and resize flows from buttons in that cell. Even rows get crop and
 * resize buttons and odd rows keep only the preview button. Choices are handed to other activities
 * through static fields on Utilsa, set just before startActivity. Resizing writes a scaled JPEG
 * into /sdcard/thumbi, loads the next list entry into the cell and calls notifyDataSetChanged so
 * the grid binds its rows again. getImageSize keeps the last measured size in instance fields that
 * all rows share, so each handler measures its own file again before reading them.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class Adapter_Module_List2 extends ArrayAdapter<String> {

    Context context;
    /**
     * Replaced in the constructor by the list handed to the superclass, so get(position) here
     * reads the same entries the adapter counts.
     */
    ArrayList<String> allist = new ArrayList<>();
    Dialog dialog;

    public Adapter_Module_List2(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.context = context;
        this.allist = objects;
    }

    /**
     * Scratch state shared by every bound row and every click handler: whatever getImageSize or a
     * resize wrote last, not this row's values.
     */
    int[] realwidthHeight;
    int mainHeights, imageWidths, id;
    String data;
    public static int v1;
    int widthhold;
    int heighthold;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // A recycled cell is reused as is; only a new one is inflated, with no parent attached.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.grid_ad2, null);
        }

        // Static and overwritten on each bind, so it holds the last bound position until the
        // preview button sets it again.
        Utilsa.prevKind = position;

        final ImageView img = v.findViewById(R.id.image);
        RelativeLayout daber = v.findViewById(R.id.daber);
        final TextView res = v.findViewById(R.id.res1);
        TextView croppy = v.findViewById(R.id.cropy);
        TextView resizy = v.findViewById(R.id.resizy);
        final TextView sizes = v.findViewById(R.id.sizes1);
        ImageView viewImg = v.findViewById(R.id.viewimg);

        // The photo is a square of half the screen width minus 20 px, so on a 1080 px wide screen
        // it is 520 by 520; the cell behind it is 5 px smaller per side with 5 px margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - 20, context.getResources().getDisplayMetrics().widthPixels / 2 - 20);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams dgfg = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - 25, context.getResources().getDisplayMetrics().widthPixels / 2 - 25);
        dgfg.setMargins(5, 5, 5, 5);
        daber.setLayoutParams(dgfg);

        final String path = allist.get(position);
        final File f = new File(path);


        // Fills the shared fields from this row's file header; data then reads like "4000x3000".
        getImageSize(Uri.fromFile(f));
        res.setText(data);

        // After a crop, the entry just after the cropped row is loaded into this cell's image
        // view.
        if (Utilsa.cropDone == 1) {
            String ps = allist.get(Utilsa.cropPosition+1);
            // Disk and memory caches are both bypassed so a file rewritten under the same path is
            // read again instead of shown from cache.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            Glide.with(context).load(Uri.fromFile(new File(ps)))
                    .apply(requestOptions).into(img);
        }

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(context).load(Uri.fromFile(f))
                .apply(requestOptions).into(img);

        // Whole kilobytes, truncated: a 1500 byte file shows as (1 KB).
        long d = (f.length() / 1024);
        sizes.setText("(" + d + " KB)");

        // One decimal digit taken from the KB remainder before the division, so 2560 KB reads
        // (2.5 MB).
        if (d > 1024) {
            long dd = (d % 1024) * 10 / 1024;
            d = d / 1024;
            sizes.setText("(" + d + "." + dd + " MB)");
        }

        viewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Measured again on click, since the shared fields may by now hold another row's
                // size.
                final String path = allist.get(position);
                final File f = new File(path);

                getImageSize(Uri.fromFile(f));

                // A measured size of exactly 203 by 203 blocks the preview and shows a toast
                // instead.
                if (mainHeights == 203 && imageWidths == 203) {
                    Toast.makeText(context, "Please Select Resize Image", Toast.LENGTH_SHORT).show();
                } else {
                    // Even rows pass 1 and odd rows pass 0 to the preview, replacing the position
                    // written during binding.
                    if (position % 2 == 0) {
                        Utilsa.prevKind = 1;
                    } else {
                        Utilsa.prevKind = 0;
                    }

                    Utilsa.prevImg = allist.get(position);
                    Intent in = new Intent(context, PrevewImage.class);
                    context.startActivity(in);
                }
            }
        });

        // Only even rows get crop and resize; the resize handlers below show entry position + 1 in
        // this cell after saving.
        if (position % 2 != 0) {
            croppy.setVisibility(View.GONE);
            resizy.setVisibility(View.GONE);

        } else {
            croppy.setVisibility(View.VISIBLE);
            resizy.setVisibility(View.VISIBLE);
            croppy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A local dialog that hides the field of the same name; it offers three routes
                    // into Sivraman_CropActivity, told apart by Utilsa.cropMode 0, 1 or 2.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.sivraman_confirmation22);

                    ImageView yes, no, rate;
                    LinearLayout irey;

                    yes = dialog.findViewById(R.id.yes);
                    no = dialog.findViewById(R.id.no);
                    rate = dialog.findViewById(R.id.rate);
                    irey = dialog.findViewById(R.id.irey);


                    // Sizes scale a 1080 by 1920 design to the screen: on a 720 by 1280 screen
                    // this box is 890 * 720 / 1080 = 593 px wide and 409 * 1280 / 1920 = 272 px
                    // tall.
                    RelativeLayout.LayoutParams dffd = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 890 / 1080, context.getResources().getDisplayMetrics().heightPixels * 409 / 1920);
                    irey.setLayoutParams(dffd);

                    // One LayoutParams object is shared by all three buttons, so they get the same
                    // size and centering.
                    RelativeLayout.LayoutParams ltr = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 828 / 1080, context.getResources().getDisplayMetrics().heightPixels * 112 / 1920);
                    ltr.addRule(RelativeLayout.CENTER_IN_PARENT);
                    yes.setLayoutParams(ltr);
                    no.setLayoutParams(ltr);
                    rate.setLayoutParams(ltr);


                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Mode 0 needs only the source file and row; no ratio or output size
                            // is set on this route.
                            Utilsa.cropMode = 0;
                            Utilsa.cropUri = Uri.fromFile(f);
                            Utilsa.cropPosition = position;
                            dialog.dismiss();
                            Intent intent = new Intent(context, Sivraman_CropActivity.class);
                            context.startActivity(intent);

                        }
                    });

                    rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            {
                                final Dialog ratioDialog = new Dialog(context);
                                ratioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                ratioDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                ratioDialog.setContentView(R.layout.sivraman_confirmation23);

                                ListView listy;
                                listy = ratioDialog.findViewById(R.id.lists);
                                RelativeLayout pop3 = ratioDialog.findViewById(R.id.pop3);

                                RelativeLayout.LayoutParams pop3Params = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 890 / 1080, context.getResources().getDisplayMetrics().heightPixels * 730 / 1920);
                                pop3.setLayoutParams(pop3Params);

                                final String[] valuess = {"1:1", "2:3", "3:4", "4:3", "9:16", "16:9"};
                                // Set as soon as the ratio list opens, before any ratio is picked.
                                Utilsa.cropPosition = position;
                                ArrayAdapter<String> adapterss = new ArrayAdapter<String>(context, R.layout.activity_texts, valuess);
                                listy.setAdapter(adapterss);
                                listy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                                        // Mode 1 carries the picked ratio text in
                                        // Utilsa.ratio_Value.
                                        Utilsa.cropMode = 1;
                                        Utilsa.ratio_Value = valuess[position];
                                        Utilsa.cropUri = Uri.fromFile(f);
                                        ratioDialog.dismiss();
                                        Intent intent = new Intent(context, Sivraman_CropActivity.class);
                                        context.startActivity(intent);
                                    }
                                });

                                ratioDialog.show();
                                // The second dialog is shown before the first is dismissed, so one
                                // of them is on screen at all times.
                                dialog.dismiss();
                            }
                        }
                    });


                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            {
                                final Dialog sizeDialog = new Dialog(context);
                                sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                sizeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                sizeDialog.setContentView(R.layout.sivraman_confirmation24);

                                final EditText wl, hl;
                                ImageView go;
                                wl = sizeDialog.findViewById(R.id.widthy);
                                hl = sizeDialog.findViewById(R.id.heighty);
                                go = sizeDialog.findViewById(R.id.gobtn);

                                RelativeLayout pop4 = sizeDialog.findViewById(R.id.pop4);

                                RelativeLayout.LayoutParams pop4Params = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 1000 / 1080, context.getResources().getDisplayMetrics().heightPixels * 526 / 1920);
                                pop4.setLayoutParams(pop4Params);


                                RelativeLayout.LayoutParams goParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 248 / 1080, context.getResources().getDisplayMetrics().heightPixels * 97 / 1920);
                                go.setLayoutParams(goParams);


                                go.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Mode 2 is written before the fields are checked, so it
                                        // stays set even when a toast rejects the input.
                                        Utilsa.cropMode = 2;
                                        // Refreshes the shared size fields to this row's photo
                                        // before they are compared with the typed values.
                                        getImageSize(Uri.fromFile(f));
                                        String s1 = wl.getText().toString();
                                        String s2 = hl.getText().toString();

                                        // Empty fields are rejected first. The sizes are compared
                                        // as doubles, so a number too large for an int is refused
                                        // here before parseInt.
                                        if (s1.equals("") || s2.equals("")) {
                                            Toast.makeText(context, "Please Insert Height and Width both", Toast.LENGTH_SHORT).show();
                                        } else if (mainHeights < Double.parseDouble(s2) || imageWidths < Double.parseDouble(s1)) {
                                            Toast.makeText(context, "Original Image size is small than enter value", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Only these two fields carry the typed size to the
                                            // crop activity, height first from the second box.
                                            Utilsa.out_h = Integer.parseInt(s2);
                                            Utilsa.out_w = Integer.parseInt(s1);
                                            Utilsa.cropUri = Uri.fromFile(f);
                                            Utilsa.cropPosition = position;
                                            sizeDialog.dismiss();
                                            Intent intent = new Intent(context, Sivraman_CropActivity.class);
                                            context.startActivity(intent);
                                        }

                                    }
                                });

                                sizeDialog.show();
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.show();

                }
            });

            // Two lists give two ways to resize: a percentage of both sides, or a fixed output
            // width with the height kept in proportion.
            resizy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final String[] perString = {"25%", "40%", "50%", "75%"};
                    final String[] widString = {"128", "256", "512", "720", "851", "1024", "1080", "1280"};

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.sivraman_confirmation25);

                    ListView mList1, mList2;
                    TextView per_txt, wid_txt;
                    mList1 = dialog.findViewById(R.id.lists);
                    mList2 = dialog.findViewById(R.id.lists2);
                    per_txt = dialog.findViewById(R.id.per_txt);
                    wid_txt = dialog.findViewById(R.id.wid_txt);

                    RelativeLayout pop2 = dialog.findViewById(R.id.pop2);

                    // Both header texts share one LayoutParams object and so get the same size.
                    RelativeLayout.LayoutParams dffd = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 828 / 1080, context.getResources().getDisplayMetrics().heightPixels * 112 / 1920);
                    per_txt.setLayoutParams(dffd);
                    wid_txt.setLayoutParams(dffd);

                    RelativeLayout.LayoutParams pop2Params = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 890 / 1080, context.getResources().getDisplayMetrics().heightPixels * 1500 / 1920);
                    pop2.setLayoutParams(pop2Params);



                    ArrayAdapter<String> adapterss1 = new ArrayAdapter<String>(context, R.layout.activity_texts, perString);
                    mList1.setAdapter(adapterss1);

                    mList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int p2, long l) {
                            // Measures this row's photo, since the shared fields hold the row bound
                            // last.
                            getImageSize(Uri.fromFile(f));

                            // Output is named after the row number plus one with a zero pad: row 4
                            // writes d05.jpg and row 12 writes d13.jpg.
                            String fileName;
                            int vl = position + 1;
                            if (position < 10) {
                                fileName = "d0" + vl + ".jpg";
                            } else {
                                fileName = "d" + vl + ".jpg";
                            }

                            File myDir = new File("/sdcard/thumbi");
                            myDir.mkdirs();
                            File file = new File(myDir, fileName);

                            // An older output of the same name is removed before the new one is
                            // written.
                            if (file.exists()) {
                                file.delete();
                            }

                            // Decodes the full-size photo; it is null when loading failed, and the
                            // scaling call inside the try then raises.
                            Bitmap bits = getBitmapFromUri(Uri.parse("file://" + allist.get(position)));
                            FileOutputStream out = null;

                            // "25%" becomes 25 once the percent sign is stripped.
                            int persu = Integer.parseInt(perString[p2].replace("%", ""));

                            // Both sides are scaled by the percentage and then fitted to the
                            // original ratio: a 2000 by 1000 photo at 25% asks for 500 by 250 and
                            // gets 500 by 250.
                            realwidthHeight = getSizeUsingRatio(imageWidths, mainHeights, (imageWidths * persu) / 100, (mainHeights * persu) / 100);


                            widthhold = realwidthHeight[0];
                            heighthold = realwidthHeight[1];

                            try {
                                // filter=false scales without bilinear filtering. A photo that
                                // can't be loaded fails here, before the output is opened.
                                bits = Bitmap.createScaledBitmap(bits, realwidthHeight[0], realwidthHeight[1], false);
                                out = new FileOutputStream(file);
                                // JPEG at quality 100.
                                bits.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                            } catch (Exception h) {
                                Toast.makeText(context, "Could not save the resized image", Toast.LENGTH_SHORT).show();
                            }

                            // The cell now loads the entry after this row instead of the photo it
                            // was bound to.
                            final String ps = allist.get(position + 1);

                            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                            Glide.with(context).load("file://" + ps)
                                    .apply(requestOptions).into(img);

                            // Binding runs again, so the cells measure their files again and
                            // reload them with caching off.
                            Adapter_Module_List2.this.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                    ArrayAdapter<String> adapterss2 = new ArrayAdapter<String>(context, R.layout.activity_texts, widString);
                    mList2.setAdapter(adapterss2);

                    mList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int p, long l) {
                            getImageSize(Uri.fromFile(f));

                            String fileName;
                            int vl = position + 1;
                            if (position < 10) {
                                fileName = "d0" + vl + ".jpg";
                            } else {
                                fileName = "d" + vl + ".jpg";
                            }

                            File myDir = new File("/sdcard/thumbi");
                            myDir.mkdirs();
                            File file = new File(myDir, fileName);

                            if (file.exists()) {
                                file.delete();
                            }

                            Bitmap bits = getBitmapFromUri(Uri.parse("file://" + allist.get(position)));
                            FileOutputStream out = null;

                            // The picked width, such as 512, is the target; the height comes from
                            // integer arithmetic on the original size.
                            int w = Integer.parseInt(widString[p]);
                            int requireWidth = w;
                            // For a 2000 by 1000 photo and width 512 the asked height is 1000 *
                            // 512 / 2000 = 256, and the fit gives 512 by 256.
                            realwidthHeight = getSizeUsingRatio(imageWidths, mainHeights, requireWidth, (mainHeights * w) / imageWidths);
                            // The width is forced back to the picked value whatever the fit
                            // returned, so only the height comes from the fit.
                            realwidthHeight[0] = requireWidth;

                            widthhold = realwidthHeight[0];
                            heighthold = realwidthHeight[1];

                            try {
                                bits = Bitmap.createScaledBitmap(bits, realwidthHeight[0], realwidthHeight[1], false);
                                out = new FileOutputStream(file);
                                bits.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                            } catch (Exception h) {
                                Toast.makeText(context, "Could not save the resized image", Toast.LENGTH_SHORT).show();
                            }

                            final String ps = allist.get(position + 1);

                            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                            Glide.with(context).load("file://" + ps)
                                    .apply(requestOptions).into(img);

                            Adapter_Module_List2.this.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
        }

        return v;

    }

    // Fits the requested width/height box while keeping the original aspect ratio.
    public static int[] getSizeUsingRatio(int originalWidth, int originalHeight, int width, int height) {
        int newWidth = width;
        int newHeight = height;
        int[] size = new int[]{newWidth, newHeight};
        float ratio = (float) originalWidth / originalHeight;
        float temp1 = newWidth;
        float temp2 = newWidth / ratio;
        float temp3 = newHeight * ratio;
        float temp4 = newHeight;
        // temp1 equals newWidth, so the first test only checks whether the derived height fits.
        if (temp1 <= newWidth && temp2 <= newHeight) {
            size[0] = (int) temp1;
            size[1] = (int) temp2;
        } else if (temp3 <= newWidth && temp4 <= newHeight) {
            size[0] = (int) temp3;
            size[1] = (int) temp4;
        }
        return size;
    }

    /**
     * Loads the whole image through the content resolver; an exception is swallowed and null is
     * returned, leaving the caller to cope.
     */
    public Bitmap getBitmapFromUri(Uri u) {
        Bitmap myBitmap = null;
        try {
            myBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), u);
        } catch (Exception e) {
        }
        return myBitmap;
    }

    /**
     * Reads only the file header, so no pixels are allocated; the Uri must be a file Uri, because
     * only its path is used. When the file cannot be decoded the sizes come back as -1.
     */
    private void getImageSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);

        mainHeights = options.outHeight;
        imageWidths = options.outWidth;

        data = imageWidths + "x" + mainHeights;
    }
}
