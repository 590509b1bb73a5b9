package com.velrotia.mobilephotoresizer;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's shadow of MediaStore.Images.Media, whose getBitmap gives a blank bitmap:
 * with no methods here, the framework's own getBitmap decodes the photo.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaStoreMedia {
}
