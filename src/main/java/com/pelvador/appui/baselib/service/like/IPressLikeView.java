/*
 * Contract for a press-like animation panel: image sources, default size, the show variants and
 * release. Every method defaults to a no-op, so SimplePressLikeView, which only overrides
 * show(int) with another no-op, works as a complete do-nothing fallback.
 */
package com.pelvador.appui.baselib.service.like;

import java.util.List;

public interface IPressLikeView {
    default void setImageUrls(List<String> imageUrls) {
    }

    default void setImageResources(List<Integer> imageUrls) {
    }


    default void setDefaultSize(int defaultSize) {
    }

    default void show(int num) {
    }

    default void show() {
    }

    default void release() {
    }

    default void show(String imgUrl) {
    }


    class SimplePressLikeView implements IPressLikeView {
        @Override
        public void show(int num) {

        }


    }
}
