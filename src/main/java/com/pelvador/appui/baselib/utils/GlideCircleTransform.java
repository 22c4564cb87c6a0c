package com.pelvador.appui.baselib.utils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 圆形图片，即 Glide 的 CircleCrop
 */
public class GlideCircleTransform extends CircleCrop {
}
