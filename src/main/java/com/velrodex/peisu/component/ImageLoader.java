/*
 * Sets an ImageView's picture from a resource id; a null resId fails when it is unboxed.
 */
package com.velrodex.peisu.component;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    public static void load(Context context, Integer resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
