/*
 * Keeps the loaded LanguageData and the stored system language in static fields, and applies the
 * resulting locale to a Context. onCreate must run first to load both; until then the getters
 * return fixed defaults ("", "def", "zh", "zh"). attachBaseContext picks a language through
 * initLanguage and passes it to changeLanguage, which builds a Locale and returns a context that
 * carries it. refreshLanguage replaces the current choice and persists it.
 */
package com.pelvador.appui.baselib.service.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.utils.VHToast;

import java.util.Locale;

public class LanguageManager {
    public static LanguageData languageData;
    public static String systemLanguage;

    /**
     * Overwrites both static fields on every call, and all later getters read from them.
     */
    public static void onCreate(Context context,String defLanguage_type) {
        languageData = LanguageData.getFromLocal(context,defLanguage_type);
        systemLanguage = LanguageData.getSystemLanguage(context);
    }


    public static String getLanguage_text() {
        return null == languageData ? "" : languageData.getLanguage_text();
    }

    public static String getNowChooseLanguage() {
        return null == languageData ? "def" : languageData.getNowChooseLanguage();
    }

    public static String getLanguage_type() {
        return null == languageData ? "zh" : languageData.getLanguage_type();
    }


    public static String getSystemLanguage() {
        return systemLanguage == null ? "zh" : systemLanguage;
    }

    /**
     * @param language "def" 或为空时跟随系统语言，zh 等选择特定语言
     * @param country  可为空
     */
    public static Context changeLanguage(Context mContext, String language, String country) {
        // Locale choice, traced: an empty language or "def" uses the system language, so "def"
        // after onCreate with nothing recorded gives new Locale(""), and before onCreate gives
        // Locale("zh"). "en" with an empty country gives Locale("en"); "en" with "US" gives
        // Locale("en", "US").
        Resources res = mContext.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        try {
            Locale loc;
            if (TextUtils.isEmpty(language) == false) {
                if ("def".equals(language)) {
                    loc = new Locale(getSystemLanguage());
                } else {
                    if (TextUtils.isEmpty(country)) {
                        loc = new Locale(language);
                    } else {
                        loc = new Locale(language, country);
                    }
                }
            } else {
                loc = new Locale(getSystemLanguage());
            }
            config.setLocale(loc);
            // Both branches change the configuration of the passed context's Resources in place;
            // on N and later a context created from that configuration is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                res.updateConfiguration(config, metrics);
                return mContext.createConfigurationContext(config);
            } else {
                mContext.getResources().updateConfiguration(config, metrics);
            }
        } catch (Exception e) {
            // On any exception the error is toasted and the original context is returned
            // unchanged.
            e.printStackTrace();
            VHToast.showShortToast("error language");
        }
        // Reached below N and on failure. Below N, the new language exists only in the updated
        // Resources of the passed context.
        return mContext;
    }


    public static Context changeLanguage(Context mContext, String language) {
        return changeLanguage(mContext, language, "");
    }

    /**
     * Ignored before onCreate has loaded languageData, and when the context is null. Otherwise the
     * given data becomes current and is written through saveToLocal.
     */
    public static void refreshLanguage(Context mContext, LanguageData data) {
        if (languageData == null || mContext == null) {
            return;
        }
        languageData = data;
        LanguageData.saveToLocal(languageData,mContext);
    }


    /**
     * Returns the context unchanged when initLanguage yields nothing; otherwise returns the
     * context localized by changeLanguage.
     */
    public static Context attachBaseContext(Context context) {
        String language = initLanguage();
        if (TextUtils.isEmpty(language)) {
            return context;
        } else {
            return changeLanguage(context, language);
        }
    }

    /**
     * A language_type without a comma is used as is, so "en" gives "en". One with a comma, such as
     * "zh,en", defers to nowChooseLanguage, whose default "def" makes changeLanguage use the
     * system language. An empty type gives null.
     */
    private static String initLanguage() {
        String language = getLanguage_type();
        if (TextUtils.isEmpty(language))
            return null;
        if (TextUtils.isEmpty(language) == false && language.contains(",") == false) {
            return language;
        } else {
            if (!TextUtils.isEmpty(getNowChooseLanguage())) {
                return getNowChooseLanguage();
            }
        }
        return null;
    }
    /**
     * Looks up a string resource by name in M.context's package. getIdentifier returns 0 for an
     * unknown name and getString(0) then throws; the catch turns that into null, and an empty
     * string also becomes null.
     */
    public static String getStringId(String name){
        if (M.context == null)
            return null;
        int id = M.context.getResources().getIdentifier(name, "string",M.context.getPackageName());
        try {
            String string = M.context.getString(id);
            return TextUtils.isEmpty(string) ? null : string;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
