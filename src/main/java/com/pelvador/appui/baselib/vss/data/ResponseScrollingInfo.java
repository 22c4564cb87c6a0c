/*
 * Plain settings bean for the scrolling marquee, whose setters store values without checking them.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

/**
 * 跑马灯配置：text 文字，color 颜色（如 "#FFFFFF"），size 字号，position 位置（1 随机，2 顶部，3 居中，4 底部）。
 */
public class ResponseScrollingInfo implements Serializable {
    private String text;
    private String color;
    /**
     * size and position are ints, so a missing JSON key leaves them at 0, which is not one of the
     * position codes 1 to 4.
     */
    private int size;
    private int position;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
