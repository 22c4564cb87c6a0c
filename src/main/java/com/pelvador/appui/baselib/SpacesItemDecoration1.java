/*
 * Vertical-only spacing: left and right are fixed at 0, while top and bottom are given in dp.
 */
package com.pelvador.appui.baselib;

/**
 * 竖向列表的项间距（dp）：上、下
 */
public class SpacesItemDecoration1 extends SpacesItemDecoration {

    public SpacesItemDecoration1(int top, int bottom) {
        super(0, 0, top, bottom);
    }
}
