/*
 * Holder for a list of prize entries; each entry has an image, a description and a price, all kept
 * as strings.
 */
package com.pelvador.appui.lottey;

import java.util.List;

/**
 * 奖品列表的一页。
 */
public class GetBindListBean {
    /**
     * Null until setData is called, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String prize_img;
        private String prize_describe;
        /**
         * The price is kept as text and never parsed here.
         */
        private String prize_price;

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
    }
}
