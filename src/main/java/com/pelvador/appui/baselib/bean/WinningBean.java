/*
 * All four result fields stay strings, so type is compared as text.
 */
package com.pelvador.appui.baselib.bean;

/**
 * 中奖查询结果：type 为 "1" 表示中奖。
 */
public class WinningBean {
    public String is_entity;
    public String record_id;
    public String lottery_id;
    public String type;
}
