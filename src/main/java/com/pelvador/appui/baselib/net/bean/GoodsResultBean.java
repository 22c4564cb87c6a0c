/*
 * Holds one page of goods: total counts all goods while list holds only this page, so total can
 * exceed list.size(). Both the page and each ListBean are Serializable, so a page can be passed
 * whole through a Bundle or Intent. An item's number is an int and reads as 0 when absent, while
 * the other item fields are strings that stay null.
 */
package com.pelvador.appui.baselib.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods list page: the total count and the goods of this page.
 */
public class GoodsResultBean implements Serializable {
    private int total;
    /**
     * Null until set, which callers must tell apart from an empty page.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One goods item; prices are decimal strings.
     */
    public static class ListBean implements Serializable {
        private String article_id;
        private int number;
        private String article_name;
        private String sub_title;
        /**
         * Prices keep the decimal text as received, e.g. "19.90", so nothing is rounded here;
         * parse them before doing any arithmetic.
         */
        private String discount_price;
        private String sale_price;
        private String image_url;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getArticle_name() {
            return article_name;
        }

        public void setArticle_name(String article_name) {
            this.article_name = article_name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
