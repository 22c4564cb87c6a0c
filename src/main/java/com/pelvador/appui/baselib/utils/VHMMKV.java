/*
 * Stores simple values in the private SharedPreferences file "components" behind a process-wide
 * instance. init must run with the application before share() is used, since share() returns the
 * instance init last created and null before that. put writes asynchronously, and the decode
 * methods read values back with fixed defaults.
 */
package com.pelvador.appui.baselib.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class VHMMKV {

    private SharedPreferences mmkv;
    /**
     * One editor is created with the instance and reused by every put.
     */
    private SharedPreferences.Editor editor;
    private static VHMMKV vhmmkv;

    private VHMMKV(Application application) {
        mmkv = application.getSharedPreferences("components", Context.MODE_PRIVATE);
        editor = mmkv.edit();
    }

    public static void init(Application application) {
        vhmmkv = new VHMMKV(application);
    }

    public static VHMMKV share() {
        return vhmmkv;
    }


    public void put(String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Double) {
            // Doubles are narrowed to float, losing precision, and must be read back with
            // decodeFloat; types not listed are stored as their toString text.
            editor.putFloat(key, ((Double) object).floatValue());
        } else {
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after put already sees the new value.
        editor.apply();
    }

    public Integer decodeInt(String key) {
        // Missing keys give 0, 0L, false, 0f or "" from these getters; reading a key with a type
        // other than the one stored throws ClassCastException.
        return mmkv.getInt(key, 0);
    }

    public Long decodeLong(String key) {
        return mmkv.getLong(key, 0);
    }

    public Boolean decodeBoolean(String key) {
        return mmkv.getBoolean(key, false);
    }

    public Float decodeFloat(String key) {
        return mmkv.getFloat(key, 0f);
    }

    public String decodeString(String key) {
        return mmkv.getString(key, "");
    }


}
