/*
 * Defines integer action codes and two string keys for member events, and a single listener
 * callback that receives a code, a UserUtils object and a Bundle. Implementers accept one
 * UserActionListener through setListener.
 */
package com.pelvador.appui.baselib.service.broadcast;

import android.os.Bundle;

import com.pelvador.appui.baselib.utils.UserUtils;

public interface HomeMemberAction {

    //********************************邀请连麦自定义事件类型*******************************************************
    int ACTION_LOWER = 0;
    /**
     * The codes run from 0 to 10 with no gaps, so a new code must take an unused value to stay
     * distinct.
     */
    int ACTION_INVITE = 1;
    int ACTION_AGREE = 2;
    int ACTION_REFUSE = 3;
    int ACTION_KICKOUT = 4;
    int ACTION_KICKOUT_CANCEL = 5;
    int ACTION_MUTE = 6;
    int ACTION_MUTE_CANCEL = 7;
    int ACTION_VIDEO = 8;
    int ACTION_AUDIO = 9;
    int ACTION_HOST = 10;

    String KEY_HAS_VIDEO = "has_video";
    String KEY_HAS_AUDIO = "has_audio";


    interface UserActionListener {
        void onAction(int type, UserUtils user, Bundle bundle);
    }

    void setListener(UserActionListener    l);
}
