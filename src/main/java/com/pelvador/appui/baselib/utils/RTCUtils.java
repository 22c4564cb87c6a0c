/*
 * Fetches the map of streams currently in the interactive channel by running GlobalQuery's
 * "queryAllStream" query with an empty argument and bundle.
 */
package com.pelvador.appui.baselib.utils;

import android.os.Bundle;

import com.pelvador.appui.baselib.query.GlobalQuery;
import com.pelvador.vhallrtc.client.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RTCUtils {

    /**
     * 获取当前互动流通道内的所有推流者
     */
    public static Map<String, Stream> getInteractiveStream() {
        try {
            // The first query result is cast to the stream map; no results, or an exception during
            // the query or the cast, give a new empty HashMap instead.
            List<Object> objects = GlobalQuery.share().queryResult("queryAllStream", "", new Bundle());
            if (InternalUtils.isNotEmpty(objects)) {
                Map<String, Stream> streamList = (Map<String, Stream>) objects.get(0);
                return streamList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }
}
