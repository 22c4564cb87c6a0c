/*
 * Holds one shared string constant, the key for a URL to load.
 */
package com.pelvador.appui.baselib.service.base;

public class BaseConstants {

    public static final String LOAD_URL_KEY = "load_url";
}
