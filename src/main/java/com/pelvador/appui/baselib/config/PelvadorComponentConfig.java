/*
 * Stores component settings in one static string-keyed map. share() lazily creates the instance,
 * and every instance reads and writes that same map.
 */
package com.pelvador.appui.baselib.config;

import java.util.HashMap;
import java.util.Map;

public class PelvadorComponentConfig {


    private static PelvadorComponentConfig config;

    public static PelvadorComponentConfig share() {
        if (config == null) config = new PelvadorComponentConfig();
        return config;
    }

    private static Map<String, Object> sConfig = new HashMap<>();


    public static final String KEY_CAN_SPEAK = "can_speak";

    public void addVal(String key, Object o) {
        sConfig.put(key, o);
    }

    /**
     * A key stored with a null value returns null here, not defaultV.
     */
    public <T> T getVal(String key, Object defaultV) {
        if (sConfig.containsKey(key))
            return (T) sConfig.get(key);

        return (T) defaultV;
    }
}
