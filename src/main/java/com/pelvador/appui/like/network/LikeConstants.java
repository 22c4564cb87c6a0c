/*
 * Holds the relative path of the like endpoint, resolved against the API host base URL.
 */
package com.pelvador.appui.like.network;

public class LikeConstants {

    /**
     * 发送点赞
     */
    public static final String LIKE = "api/roomlike/like";


}
