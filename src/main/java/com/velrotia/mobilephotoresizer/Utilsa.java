/*
 * Static fields that carry choices and paths from one activity to the next; each reader takes the
 * value set most recently.
 */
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
    /**
     * creationPath is read by MyPreview, prevImg by PrevewImage, and ratio_Value by the crop
     * activity as a "w:h" string.
     */
    public static String creationPath, prevImg, ratio_Value;
    public static Uri cropUri;
    /**
     * cropMode: 0 free, 1 by ratio_Value, 2 by out_w x out_h. cropDone is 1 once a crop is saved
     * for row cropPosition. prevKind is 1 when prevImg is a photo, 0 when it is a result.
     */
    public static int prevKind, cropDone, cropPosition, cropMode, out_w, out_h;
}
