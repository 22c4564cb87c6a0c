/*
 * Singleton entry point for opening the main screen. startMain tries HostManageManager first, then
 * MainModuleManager. It uses the service held by SimpleManager only when neither of those is
 * loaded, and does nothing when that service is also null.
 */
package com.pelvador.appui.baselib.service.app;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.service.hostmanage.HostManageManager;
import com.pelvador.appui.baselib.service.mainmodule.MainModuleManager;

/***
 *  整个app的服务管理类；用于维护自身业务
 */
public final class AppManager extends SimpleManager<IAppManager>{

    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a partly
     * constructed instance.
     */
    private static volatile AppManager manager;

    public  static AppManager getInstance(){
        if(manager == null){
            synchronized (AppManager.class){
                if(manager == null){
                    manager = new AppManager();
                }
            }
        }
        return manager;
    }

    @Override
    public String getComponentsName() {
        return "main_app";
    }

    /***
     * 启动主界面；优先交给已加载的 HostManage / MainModule 模块
     */
    public  void startMain(Context context, Bundle data){

        if(HostManageManager.getInstance().isLoaded()){
            // A new empty Bundle is passed, so the caller's data reaches only the fallback
            // service, not these two modules.
            HostManageManager.getInstance().startMain(context, new Bundle());
        }else if(MainModuleManager.getInstance().isLoaded()){
            MainModuleManager.getInstance().startMain(context, new Bundle());
        }else{
            if(service != null){
                service.startMain(context,data);
            }
        }
    }
}
