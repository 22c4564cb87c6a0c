/*
 * Single-method listener whose no-op default lets implementers override it only when needed.
 */
package com.pelvador.appui.baselib.service.like;

/**
 * 点赞触发时的回调接口
 */
public interface ITouchLikeCallBack {
    default void touchLike() {

    }

}
