/*
 * Holds the user's language choice and persists it in the private SharedPreferences file
 * "language". getFromLocal and saveToLocal read and write language_text, nowChooseLanguage and
 * language_type together. The system language is kept under its own key, "systemLanguage", and
 * only the two static helpers at the end read and write it.
 */
package com.pelvador.appui.baselib.service.language;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguageData {

    public String getLanguage_text() {
        return language_text;
    }

    public String getNowChooseLanguage() {
        return nowChooseLanguage;
    }

    public String getLanguage_type() {
        return language_type;
    }

    public void setLanguage_type(String language_type) {
        this.language_type = language_type;
    }

    /**
     * The fields are public and saveToLocal reads them directly, so writing a field and calling a
     * setter have the same effect.
     */
    public String language_text;
    public String nowChooseLanguage;
    public String language_type;
    /**
     * getFromLocal never fills this field and saveToLocal never writes it; the stored system
     * language is reached only through getSystemLanguage and updateSystemLanguage.
     */
    public String systemLanguage;


    public LanguageData(String language_text, String nowChooseLanguage) {
        this.language_text = language_text;
        this.nowChooseLanguage = nowChooseLanguage;
    }

    /**
     * Missing keys fall back as follows: language_type to the caller's default, language_text to
     * an empty string, nowChooseLanguage to "def". For example, a fresh install with default "zh"
     * yields text "", choice "def", type "zh".
     */
    public static LanguageData getFromLocal(Context context,String defLanguage_type){
        SharedPreferences sp = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language_type = sp.getString("language_type", defLanguage_type);
        String language_text = sp.getString("language_text","");
        String nowChooseLanguage = sp.getString("nowChooseLanguage", "def");
        LanguageData mLanguageData = new LanguageData(language_text,nowChooseLanguage );
        mLanguageData.setLanguage_type(language_type);
        return  mLanguageData;
    }
    public static void saveToLocal(LanguageData languageData,Context context){
        SharedPreferences sp = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("language_text", languageData.language_text);
        edit.putString("nowChooseLanguage", languageData.nowChooseLanguage);
        edit.putString("language_type", languageData.language_type);
        // commit writes synchronously and returns only after the values are stored, unlike apply.
        edit.commit();
    }

    public static void updateSystemLanguage(String systemLanguage, Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("systemLanguage", systemLanguage);
        edit.commit();
    }
    public static String getSystemLanguage(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
        // Returns an empty string when nothing was recorded. LanguageManager replaces only null
        // with "zh", so an empty value passes through to it unchanged.
        String systemLanguage = sp.getString("systemLanguage", "");
        return  systemLanguage;
    }
}
