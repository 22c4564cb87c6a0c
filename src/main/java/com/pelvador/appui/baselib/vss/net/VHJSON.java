package com.pelvador.appui.baselib.vss.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson parsing that gives null instead of throwing for empty or malformed text.
 */
public class VHJSON {

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
