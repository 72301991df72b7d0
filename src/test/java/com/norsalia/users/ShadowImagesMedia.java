package com.norsalia.users;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileNotFoundException;

/**
 * Test host stand-in for adding a picture file to the gallery: the framework reads the file with
 * ImageDecoder, which the test host's legacy graphics can't do for a file. This reads it with
 * BitmapFactory and hands the picture on to the framework's insertImage, as a device does.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
            throws FileNotFoundException {
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        if (source == null) {
            throw new FileNotFoundException(imagePath);
        }
        return MediaStore.Images.Media.insertImage(cr, source, name, description);
    }
}
