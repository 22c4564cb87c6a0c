/*
 * Service contract that builds the two watch-side goods panels, a list panel and a push-screen
 * message panel, from a UI context and view attributes. Both defaults return null, so an
 * implementation that overrides neither makes the manager hand back null.
 */
package com.pelvador.appui.baselib.service.goodsforwatch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.service.IBaseService;

/**
 * 观看直播商品 具体业务逻辑接口
 */

public interface IGoodsForWatchService extends IBaseService {
    default IGoodsForWatchListPanel createGoodsForWatchLiveListView(Context activityContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        //留空实现
        return null;
    }
    default IGoodsForWatchPushScreenPanel getPushScreenMessage(Context activityContext,@Nullable AttributeSet attrs, int defStyleAttr){
        return null;
    }
}
