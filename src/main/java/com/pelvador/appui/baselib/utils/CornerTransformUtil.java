/*
 * A Glide transformation that rounds a bitmap's corners by a radius fixed at construction. Its
 * equals, hashCode and updateDiskCacheKey all derive from the class and that radius, so Glide's
 * memory and disk caches reuse a result only for the same class and radius. GlideRoundTransform
 * builds on it with a center crop first.
 */
package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片（不裁剪），圆角单位 dp；为 0 时原图不变
 */
public class CornerTransformUtil extends BitmapTransformation {
    private final int radius;

    public CornerTransformUtil(Context context, float radiusDp) {
        // Converts dp to pixels at the context's density and rounds to the nearest pixel. For
        // example, 5dp at density 2.75 is 13.75, plus 0.5 is 14.25, which truncates to 14.
        radius = (int) (DensityUtils.dpToPx(context, radiusDp) + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of 0 or less returns the input bitmap unchanged. Otherwise roundedCorners
        // rounds the bitmap without cropping it to outWidth and outHeight.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radius) : toTransform;
    }

    /**
     * Keyed by class and radius, so subclasses that change the output cache apart.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((CornerTransformUtil) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(Charset.forName("UTF-8")));
        // The radius goes in as four big-endian bytes after the class name, so the disk key
        // changes exactly when equals would.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
