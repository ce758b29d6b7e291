/*
 * Loads a drawable resource id into an ImageView; Glide.with(context) ties the load to that
 * context's lifecycle.
 */
package com.syrirel.loan.common.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
