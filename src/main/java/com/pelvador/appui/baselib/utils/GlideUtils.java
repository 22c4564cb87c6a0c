/*
 * Wraps Glide loads into an ImageView, with a placeholder while loading and an error image on
 * failure.
 */
package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 工具类
 */
public class GlideUtils {

    //加载过度图片
    public static void loadImageViewLoading(Context mContext, String path,
                                            ImageView mImageView, int targetId,
                                            int errorId) {
        // thumbnail(0.1f) first shows a copy at a tenth of full size while the full image loads.
        RequestOptions options = new RequestOptions();
        options.placeholder(targetId)
                .error(errorId);
        Glide.with(mContext).load(path).thumbnail(0.1f).apply(options).into(mImageView);

    }

    //加载圆图
    public static void loadCircleImage(Context context, String url, ImageView iv,
                                       int targetId, int errorId) {
        RequestOptions options = new RequestOptions();
        // Same request as above, plus a GlideCircleTransform applied to the result.
        options.placeholder(targetId).error(errorId).transform(new GlideCircleTransform());
        Glide.with(context).load(url).thumbnail(0.1f).apply(options).into(iv);
    }
}
