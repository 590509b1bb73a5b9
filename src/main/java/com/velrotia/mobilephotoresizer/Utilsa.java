package com.velrotia.mobilephotoresizer;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Values handed between the screens.
 */
public class Utilsa {
    /**
     * The workspace list: photo, its output, photo, its output...
     */
    public static ArrayList<String> worklist = new ArrayList<>();
    public static String maropath, prevImg, ratio_Value;
    public static Uri seturi;
    /**
     * zando is the crop mode: 0 free, 1 by ratio_Value, 2 by out_w x out_h.
     */
    public static int v12, flg, mypos, zando, out_w, out_h;
}
