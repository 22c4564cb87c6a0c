package com.pelvador.appui.baselib.service.mine;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IMineService extends IBaseService {


    /**
     * 跳转到 我的 页面
     *
     * @param activityContext UI界面环境，用于各种组件交互
     * @param params          其他参数
     */
    default void startMe(Context activityContext, Bundle params) {}

    /**
     * 获取到“我的”Fragment
     * @param activityContext UI界面环境，用于各种组件交互
     * @param params 其他参数
     * @return 我的 fragment
     */
    default Fragment mineFragment(Context activityContext, Bundle params) {
        // Default returns null, so callers embedding the fragment must handle null even when the
        // mine service is present.
        return null;
    };
}
