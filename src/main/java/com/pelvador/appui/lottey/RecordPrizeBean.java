/*
 * Holder for one prize of a lottery record; every field, the count included, is a string.
 */
package com.pelvador.appui.lottey;

/**
 * 抽奖记录的一条奖品：count 为中奖人数，prize_price 为空表示非卖品。
 */
public class RecordPrizeBean {
    private String prize_img;
    private String prize_describe;
    private String prize_price;
    /**
     * Kept as text; anyone doing arithmetic with it must parse it first.
     */
    private String count;

    public String getPrize_img() {
        return prize_img;
    }

    public void setPrize_img(String prize_img) {
        this.prize_img = prize_img;
    }

    public String getPrize_describe() {
        return prize_describe;
    }

    public void setPrize_describe(String prize_describe) {
        this.prize_describe = prize_describe;
    }

    public String getPrize_price() {
        return prize_price;
    }

    public void setPrize_price(String prize_price) {
        this.prize_price = prize_price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
