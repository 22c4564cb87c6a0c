package com.pelvador.appui.baselib.net.bean;

import android.text.TextUtils;

import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Base of the request beans: the fields a subclass declares (private ones too, static ones not)
 * become the request parameters. The room's vss_token and room_id are added as base fields when a
 * room has been entered and the bean does not set them itself, so a plain IBaseRequestBean asks
 * about the current room.
 */
public class IBaseRequestBean {

    public IBaseRequestBean() {
    }

    public Map<String, String> fieldsToMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Class<?> c = getClass(); c != null && c != IBaseRequestBean.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!map.containsKey("vss_token") && !TextUtils.isEmpty(BasePelvadorVssHttp.vssToken)) {
            map.put("vss_token", BasePelvadorVssHttp.vssToken);
        }
        if (!map.containsKey("room_id") && !TextUtils.isEmpty(BasePelvadorVssHttp.roomId)) {
            map.put("room_id", BasePelvadorVssHttp.roomId);
        }
        return map;
    }

    /**
     * fieldsToMap() as a form body.
     */
    public RequestBody getRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : fieldsToMap().entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
