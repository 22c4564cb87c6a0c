/*
 * Shared numeric defaults: a 120 by 90 stream size and a countdown value of 30.
 */
package com.pelvador.appui.baselib.utils;

public class ApiConstant {
    public static final int STREAM_WIDTH = 120;//默认宽
    public static final int STREAM_HEIGHT = 90;//默认高
    //获取倒计时
    public static final int COUNT_TIME = 30;
}
