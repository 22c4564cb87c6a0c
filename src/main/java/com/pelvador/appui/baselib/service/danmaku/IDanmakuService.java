/*
 * Service contract producing an IDanmaku for a UI context; the default returns null, which
 * DanmaKuManager passes on.
 */
package com.pelvador.appui.baselib.service.danmaku;

import android.content.Context;

import com.pelvador.appui.baselib.core.service.IBaseService;

/**
 * 弹幕业务
 */
public interface IDanmakuService extends IBaseService {

    /**
     * 创建弹幕控件
     */
    default IDanmaku createDanmakuView(Context uiContext) {
        return null;
    }

}
