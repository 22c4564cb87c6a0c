/*
 * Passes the empty-list check on to InternalUtils.isEmpty.
 */
package com.pelvador.appui.baselib.utils;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> list) {
        return InternalUtils.isEmpty(list);
    }
}
