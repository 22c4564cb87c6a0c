/*
 * Service contract that builds the live goods panel from a UI context and view attributes; the
 * default returns null, leaving creation to implementations.
 */
package com.pelvador.appui.baselib.service.goodsforlive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IGoodsForLiveService extends IBaseService {
    default IGoodsForLivePanel createGoodsView(Context activityContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        //留空实现
        return null;
    }

}
