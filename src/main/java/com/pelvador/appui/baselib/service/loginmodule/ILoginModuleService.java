package com.pelvador.appui.baselib.service.loginmodule;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

/**
 * 登录模块业务处理接口规范
 */
public interface ILoginModuleService extends IBaseService {
    /**
     * 开始登录
     *
     * @param activityContext 调用方的界面环境
     * @param params          登录接口上的一些规范定义
     */
    default void startLogin(Context activityContext, Bundle params) {
    }

    /**
     * 获取当前登录模块
     * 0为基础登录   1为扫码登录
     */
    default int getLoginModuleTag() {
        // Default 0 means basic login, so an implementation that does not override this reports
        // basic login.
        return 0;
    }
}
