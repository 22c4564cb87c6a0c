/*
 * Singleton facade, identified by the component name "main", that asks the held IMainListService
 * for the main tab Fragment. When the inherited service field is null, createMainFragment returns
 * null, so callers must null-check the Fragment before adding it to a layout.
 */
package com.pelvador.appui.baselib.service.mainlist;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 模块启动管理
 */
public final class MainListManager extends SimpleManager<IMainListService> {
    /**
     *  单例  - 获取Module启动管理的实例
     * @return 单例对象
     */
    public static MainListManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    /**
     *  单例
     */
    private static final Singleton<MainListManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<MainListManager>() {
        @Override
        protected MainListManager create() {
            return new MainListManager();
        }
    };
    @Override
    public String getComponentsName() {
        return "main";
    }

    /**
     * 创建module fragment
     * @param activityContext UI界面环境，用于各种组件交互
     * @param params 其他参数
     * @return module fragment
     */
    public Fragment createMainFragment(Context activityContext, Bundle params) {
        if (null != service) {
            return service.createMainFragment(activityContext, params);
        }
        // This is the same null the interface default returns, so a null result does not prove the
        // service is missing.
        return null;
    }
}
