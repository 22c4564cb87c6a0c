/*
 * List item for a user list that shows several row kinds. itemType holds one of the VIEW_TYPE
 * constants and reaches the adapter through MultiItemEntity.getItemType. Each item wraps a
 * UserUtils plus audio and video flags. Two items are equal when both wrap a UserUtils with the
 * same account_id, so indexOf or remove finds a user whatever its row type or flags.
 */
package com.pelvador.appui.baselib.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvador.appui.baselib.utils.UserUtils;

/**
 * 用户列表多种类型Bean
 *
 */
public class MultipleUser implements MultiItemEntity {

    public static final int VIEW_TYPE_ONLINE = 0;
    public static final int VIEW_TYPE_REQUEST = 1;
    public static final int VIEW_TYPE_KICKOUT = 2;
    public static final int VIEW_TYPE_KICKOUT_DIVIDER = 3;
    public static final int VIEW_TYPE_BANNED = 4;
    public static final int VIEW_TYPE_MANAGE = 5;
    /**
     * Set only in the constructor and has no setter, so moving a user to another row kind means
     * building a new item.
     */
    private int itemType;

    private boolean audio;

    private boolean video;

    public int count = 30;


    private UserUtils userUtils;

    public MultipleUser(int itemType, UserUtils userUtils) {
        this.itemType = itemType;
        this.userUtils = userUtils;
    }

    public boolean hasAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean hasVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public UserUtils getUserUtils() {
        return userUtils;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultipleUser) {
            MultipleUser user = (MultipleUser) obj;
            // When either side lacks a UserUtils, comparison falls back to Object identity.
            if (this.userUtils != null && user.userUtils != null) {
                return this.userUtils.account_id.equals(user.userUtils.account_id);
            } else {
                return super.equals(obj);
            }
        } else {
            return super.equals(obj);
        }
    }
}
