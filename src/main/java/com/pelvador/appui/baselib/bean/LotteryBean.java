package com.pelvador.appui.baselib.bean;

/**
 * 最近一次抽奖：id 抽奖 id，type 类型（"1"、"2"）。
 */
public class LotteryBean {
    public String id;
    public String type;
}
