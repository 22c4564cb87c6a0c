package com.pelvador.appui.baselib.service.mine;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

/**
 * 我的模块管理类
 */
public final class MineManager extends SimpleManager<IMineService> {
    /**
     *  单例::获取我的实例
     * @return 我的模块单例对象
     */
    public static MineManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    /**
     * 将单例置为单例模式
     */
    private static final Singleton<MineManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<MineManager>() {
        @Override
        protected MineManager create() {
            return new MineManager();
        }
    };

    /**
     * 获取 组件的名字
     * @return 当前组件名字
     */
    @Override
    public String getComponentsName() {
        return "mine";
    }

    /**
     * 跳转到 我的 页面
     * @param activityContext UI界面环境，用于各种组件交互
     * @param params 其他参数
     */
    public void startMe(Context activityContext, Bundle params) {
        // Without a service, the navigation request is dropped silently.
        if (null != service) {
            service.startMe(activityContext, params);
        }
    }

    /**
     * @param activityContext UI界面环境，用于各种组件交互
     * @param params 其他参数
     * @return 我的 fragment
     */
    public Fragment mineFragment(Context activityContext, Bundle params) {
        // Returns null both with no service set and with a service that keeps the default, so
        // check the result before adding it to a fragment transaction.
        if (null != service) {
            return service.mineFragment(activityContext, params);
        }
        return null;
    }
}
