/*
 * Serializable holder for one goods item pushed to the screen, made of eight string fields with a
 * getter and setter each. Nothing here parses them, so code that needs numbers from the prices,
 * number or screen_second must convert the text itself and handle null or malformed values.
 */
package com.pelvador.appui.watchverticallive.network.bean;

import java.io.Serializable;

/**
 * Goods pushed to the screen (service_custom type 3001); prices and counts are strings.
 */
public class ResponsePushGoodsScreenBean implements Serializable {
    private String article_id;
    private String article_name;
    private String sub_title;
    /**
     * Both prices are strings, so comparing discount_price with sale_price needs parsing first; a
     * plain string comparison would order "10" before "9".
     */
    private String discount_price;
    private String sale_price;
    private String image_url;
    private String number;
    /**
     * screen_second is text like the other fields, and no conversion or range check happens in
     * this bean.
     */
    private String screen_second;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getScreen_second() {
        return screen_second;
    }

    public void setScreen_second(String screen_second) {
        this.screen_second = screen_second;
    }
}
