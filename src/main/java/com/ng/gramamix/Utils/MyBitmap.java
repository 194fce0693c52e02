/*
 * Saves a game image as a PNG file and reads it back as an editable bitmap. Both methods build the
 * same path by appending "Game" directly to the cache directory path. The store writes on a new
 * thread and returns at once, so nothing makes it finish before a later load, which may find the
 * file absent or only partly written.
 */
package com.ng.gramamix.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ng.gramamix.GramaConst;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyBitmap implements GramaConst{

    static final String TAG = "Save";
    static final String Name = "Game";

    public static void storeGameBitmap(Context context, final Bitmap mBitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fos = new FileOutputStream(context.getCacheDir() + Name);
                    // Quality 100 is ignored for PNG, which is lossless; an IOException below is
                    // only printed, so the caller gets no sign of failure.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns null when the file cannot be opened or decoded.
     */
    public static Bitmap loadGameBitmap(final Context context) {

        Bitmap mutableBitmap = null;

        try {
            FileInputStream fis = new FileInputStream(context.getCacheDir() + Name);
            // decodeStream gives null for data it cannot decode, and the copy below then throws
            // the NullPointerException caught further down.
            Bitmap immutableBitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            // Copying with mutable set to true lets callers draw on the result, since a decoded
            // bitmap is not mutable by default.
            mutableBitmap = immutableBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            //Il manque quelque chose dans le stockage de l'image
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mutableBitmap;
    }
}
