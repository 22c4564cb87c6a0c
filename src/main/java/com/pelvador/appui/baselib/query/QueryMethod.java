/*
 * Shared query method-name string; its value is the same as its field name.
 */
package com.pelvador.appui.baselib.query;

public interface QueryMethod {
    String queryAllStream = "queryAllStream";
}
