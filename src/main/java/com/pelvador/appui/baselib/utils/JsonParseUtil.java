/*
 * Parses a JSON string into an instance of the given class with fastjson.
 */
package com.pelvador.appui.baselib.utils;

import com.alibaba.fastjson.JSON;

public class JsonParseUtil {

    public static <T> T jsonStringToBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
