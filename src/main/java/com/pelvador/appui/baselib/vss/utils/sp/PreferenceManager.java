package com.pelvador.appui.baselib.vss.utils.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelvador.appui.baselib.R;

import java.util.Set;

/**
 * Function：配置管理类
 * <p>
 * SharedPreferences管理类，全局调用。
 */
@SuppressWarnings("unused")
public class PreferenceManager {
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static PreferenceManager mPreferenceManager;

    @SuppressLint("CommitPrefEdits")
    private PreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(cxt.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * 初始化
     *
     * @param cxt 上下文
     */
    public synchronized static void init(Context cxt) {
        if (mPreferenceManager == null) {
            mPreferenceManager = new PreferenceManager(cxt);
        }
    }

    /**
     * 获取实例
     *
     * @return PreferenceManager
     */
    public synchronized static PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferenceManager;
    }


    /**
     * 以键值对的方式向SharedPreferences中存储一个String的数据。
     *
     * @param key   要存字符串的键。
     * @param value 要存的字符串。
     */
    public void put(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 从SharedPreferences中获取指定key所对应的字符串值。
     *
     * @param key 要获取的键。
     * @return SharedPreferences中取到的String数据，若没有取到，则返回空字符串。
     */
    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    /**
     * 以键值对的方式向SharedPreferences中存储一个int的数据。
     *
     * @param key   要存数据的键。
     * @param value 要存的int值。
     */
    public void put(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 从SharedPreferences中获取指定key所对应的int值。
     *
     * @param key 要获取的键。
     * @return SharedPreferences中取到的int数据，若没有取到，则返回0。
     */
    public int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * 以键值对的方式向SharedPreferences中存储一个boolean的数据。
     *
     * @param key   要存数据的键。
     * @param value 要存的boolean值。
     */
    public void put(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 从SharedPreferences中获取指定key所对应的boolean值。
     *
     * @param key 要获取的键。
     * @return SharedPreferences中取到的boolean数据，若没有取到，则返回false。
     */
    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * 以键值对的方式向SharedPreferences中存储一个float的数据。
     *
     * @param key   要存数据的键。
     * @param value 要存的float值。
     */
    public void put(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 从SharedPreferences中获取指定key所对应的float值。
     *
     * @param key 要获取的键。
     * @return SharedPreferences中取到的float数据，若没有取到，则返回0.0f。
     */
    public float getFloat(String key) {
        return mSharedPreferences.getFloat(key, 0.0f);
    }

    /**
     * 以键值对的方式向SharedPreferences中存储一个long的数据。
     *
     * @param key   要存数据的键。
     * @param value 要存的long值。
     */
    public void put(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 从SharedPreferences中获取指定key所对应的long值。
     *
     * @param key 要获取的键。
     * @return SharedPreferences中取到的long数据，若没有取到，则返回0。
     */
    public long getLong(String key) {
        return mSharedPreferences.getLong(key, 0);
    }


    public void put(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }
}
