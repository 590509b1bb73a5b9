/*
 * Previews the saved creation whose path Utilsa.creationPath holds, using the shared preview
 * layout.
 */
package com.velrotia.mobilephotoresizer;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the creation of Utilsa.creationPath.
 */
public class MyPreview extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyUtils.showPreview(this, Utilsa.creationPath);
    }
}
