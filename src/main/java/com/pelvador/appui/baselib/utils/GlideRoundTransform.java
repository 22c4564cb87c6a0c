/*
 * Center-crops the bitmap to the requested size, then lets CornerTransformUtil round it, so the
 * corners sit on the cropped edges. Its cache keys include its own class name, so its results are
 * cached apart from the plain corner transform.
 */
package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 圆角图片：先居中裁剪到目标大小，再按 dp 圆角
 */
public class GlideRoundTransform extends CornerTransformUtil {

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return super.transform(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), outWidth, outHeight);
    }
}
