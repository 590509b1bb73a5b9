/*
 * Shows a grid of image files, given as path strings, each with a checkbox overlay that toggles
 * that path in a selection list. getView sizes each cell from the screen size, loads the file
 * through Glide and picks the checkbox image by whether the path is in dselect. Each click updates
 * dselect, redraws the grid and reports the new count to MyCreation1.showSelectedCount.
 */
package com.velrotia.mobilephotoresizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class AdapterMultiSelGrid extends ArrayAdapter<String> {

    Context context;
    ArrayList<String> al_menu = new ArrayList<>();
    public static int cont = 1;

    /**
     * Holds the holder of the most recently bound cell; click listeners read this field when
     * clicked rather than a holder captured when they were made.
     */
    ViewHolder viewHolder;
    /**
     * Selected paths in click order. getSelectedPaths returns this same list, so later clicks
     * change what callers hold.
     */
    ArrayList<String> dselect = new ArrayList<>();

    /**
     * The caller's list is both stored as al_menu and passed to ArrayAdapter, so later changes to
     * it show up in getCount and getView.
     */
    public AdapterMultiSelGrid(Context context, ArrayList<String> al_menu) {

        super(context, R.layout.databackup_transfer_adapter_grid_multiselect, al_menu);

        this.al_menu = al_menu;
        this.context = context;
    }

    private static class ViewHolder {
        ImageView iv_image, check;
        RelativeLayout laymain;

    }

    @Override
    public int getCount() {

        return al_menu.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled convertView only comes back for the
        // same position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least one view type must be reported, so an empty list still returns 1.
        return al_menu.size() > 0 ? al_menu.size() : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(final int position, android.view.View v, ViewGroup parent) {
        if (v == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.databackup_transfer_adapter_grid_multiselect, parent, false);
            viewHolder.iv_image = v.findViewById(R.id.myimage);
            viewHolder.check = v.findViewById(R.id.check);
            viewHolder.laymain = v.findViewById(R.id.laymain);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();

        }

        // Scales a 312-pixel cell from a 1080x1920 reference; a 720x1280 screen gives 720*312/1080
        // = 208 by 1280*312/1920 = 208.
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 312 / 1080, context.getResources().getDisplayMetrics().heightPixels * 312 / 1920);
        viewHolder.iv_image.setLayoutParams(lay);

        RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 150 / 1080, context.getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        viewHolder.check.setLayoutParams(layout1);

        Glide.with(context).load(new File(al_menu.get(position))).into(viewHolder.iv_image);

        // Set on every bind because a reused view may still show an earlier state.
        if (dselect.contains(al_menu.get(position))) {
            viewHolder.check.setImageResource(R.drawable.checkbox_selected);
        } else {
            viewHolder.check.setImageResource(R.drawable.checkbox_up);
        }
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {


                // A path is added only when absent, so dselect holds it at most once and duplicate
                // paths in al_menu toggle together.
                if (dselect.contains(al_menu.get(position))) {
                    dselect.remove(al_menu.get(position));
                    viewHolder.check.setImageResource(R.drawable.checkbox_up);
                } else {
                    viewHolder.check.setImageResource(R.drawable.checkbox_selected);
                    dselect.add(al_menu.get(position));
                }
                // Redraws every cell so each checkbox image matches dselect, then reports the new
                // selection count to MyCreation1.showSelectedCount.
                notifyDataSetChanged();
                MyCreation1.showSelectedCount(context,dselect.size());
            }
        });


        return v;

    }

    public ArrayList<String> getSelectedPaths() {

        return dselect;
    }


}
