package com.pelvador.appui.baselib.service.mainlist;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelvador.appui.baselib.core.service.IBaseService;

/**
 * 模块业务接口规范
 */
public interface IMainListService extends IBaseService {
    /**
     * create a model_main module main fragment
     * @param activityContext activityContext
     * @param params 其他操作参数
     * @return 主tab 模块fragment
     */
    default Fragment createMainFragment(Context activityContext, Bundle params) {
        // Default returns null, so callers must handle a missing fragment even when the service is
        // present.
        return null;
    };
}
