/*
 * Singleton facade that forwards login calls to the ILoginModuleService held in the SimpleManager
 * base's service field, identified by the component name "login_module". Each method checks that
 * field first, so calling before a service is held does nothing or yields -1.
 */
package com.pelvador.appui.baselib.service.loginmodule;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public final class LoginModuleManager extends SimpleManager<ILoginModuleService> {

    /**
     * 单例  - 获取Module启动管理的实例
     *
     * @return 单例对象
     */
    public static LoginModuleManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    /**
     * 单例
     */
    private static final Singleton<LoginModuleManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<LoginModuleManager>() {
        @Override
        protected LoginModuleManager create() {
            return new LoginModuleManager();
        }
    };

    /**
     * 当前 组件的名称
     *
     * @return 当前组件名称
     */
    @Override
    public String getComponentsName() {
        return "login_module";
    }

    /**
     * 跳转到登录界面
     *
     * @param activityContext UI界面环境，用于跳转
     * @param params          其他参数信息
     */
    public void startLogin(Context activityContext, Bundle params) {
        if (null != service) {
            service.startLogin(activityContext, params);
        }
    }

    /**
     * 当前登录模块
     * 0为基础登录$1为扫码登录，服务未加载时为-1
     */
    public int getLoginModuleTag() {
        if (null != service) {
           return service.getLoginModuleTag();
        }
        // -1 falls outside the tags 0 and 1 the service reports, so callers can tell the unloaded
        // case apart.
        return -1;
    }
}
