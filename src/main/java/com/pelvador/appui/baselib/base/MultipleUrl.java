/*
 * Builds URL maps keyed by the version strings "3", "4" and "5". getNowUrl picks one entry by the
 * language from CommonManager's base config, and that language must equal a key exactly.
 */
package com.pelvador.appui.baselib.base;

import com.pelvador.appui.baselib.CommonManager;
import com.pelvador.appui.baselib.M;

import java.util.HashMap;

/**
 * 在线URL实体对象
 */
public class MultipleUrl {

    public static final String URL_V3 = "3";
    public static final String URL_V4 = "4";
    public static final String URL_V5 = "5";

    public static String getNowUrl(HashMap<String, String> map, String defaultUrl) {
        // A null, empty or non-matching map gives defaultUrl. For example, language "4" with the
        // map from getUrls("a","b") returns "/v4/b".
        if (map != null && map.size() > 0 && map.containsKey(CommonManager.getInstance(M.context).getBaseConfig().getLanguage())) {
            return map.get(CommonManager.getInstance(M.context).getBaseConfig().getLanguage());
        } else {
            return defaultUrl;
        }
    }

    public static String getNowUrl(HashMap<String, String> map) {
        // A missed lookup here returns an empty string.
        return getNowUrl(map, "");
    }

    public static HashMap<String, String> getUrls(String url_v3, String url_v4) {
        return getUrls(url_v3, url_v4, false);
    }

    public static HashMap<String, String> getUrls(String url_v3, String url_v4, boolean containsArea) {
        HashMap<String, String> map = new HashMap<>();
        map.put(MultipleUrl.URL_V3, url_v3);
        // With containsArea true, v4 and v5 both map to url_v4 unchanged.
        map.put(MultipleUrl.URL_V4, containsArea ? url_v4 : "/v4/" + url_v4);
        map.put(MultipleUrl.URL_V5, containsArea ? url_v4 : "/v5/" + url_v4);
        return map;
    }
}
