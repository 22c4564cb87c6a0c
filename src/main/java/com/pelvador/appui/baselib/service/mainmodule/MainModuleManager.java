/*
 * Singleton facade over IMainModuleService, identified as "main_module", that forwards startMain
 * and getMainModuleTag to the service held by the SimpleManager base. A null service turns
 * startMain into a no-op and makes the tag -1.
 */
package com.pelvador.appui.baselib.service.mainmodule;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 模块启动管理
 */
public final class MainModuleManager extends SimpleManager<IMainModuleService> {
    /**
     *  单例  - 获取Module启动管理的实例
     * @return 单例对象
     */
    public static MainModuleManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    /**
     *  单例
     */
    private static final Singleton<MainModuleManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<MainModuleManager>() {
        @Override
        protected MainModuleManager create() {
            return new MainModuleManager();
        }
    };
    @Override
    public String getComponentsName() {
        return "main_module";
    }

    /**
     * 跳转到全部的module list界面
     * @param activityContext UI界面环境，用于跳转
     * @param params 其他操作参数
     */
    public void startMain(Context activityContext, Bundle params) {
        if (null != service) {
            service.startMain(activityContext, params);
        }
    }

    /**
     * 获取当前主模块标识，服务未加载时为-1
     */
    public int getMainModuleTag() {
        if (null != service) {
             return service.getMainModuleTag();
        }
        // -1 differs from the default tag 0, so callers can detect an unloaded module; an
        // implementation that itself returned -1 could not be told apart.
        return -1;
    }
}
