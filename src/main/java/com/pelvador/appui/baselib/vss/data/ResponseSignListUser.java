/*
 * Typed holder for the sign-in records response, with no fields of its own.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

/**
 * 签到记录（sign/records-get 的 data）。调用方只用到条目类型 ListBean。
 */
public class ResponseSignListUser implements Serializable {

    public static class ListBean implements Serializable {
    }
}
