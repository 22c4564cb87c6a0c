/*
 * Singleton that lets UI code get a danmaku view from the component registered as danmaku; the
 * private constructor leaves creation to the Singleton factory.
 */
package com.pelvador.appui.baselib.service.danmaku;

import android.content.Context;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public class DanmaKuManager extends SimpleManager<IDanmakuService> {

    public static DanmaKuManager getInstance() {
        return CHAT_MANAGER.get();
    }

    private static final Singleton<DanmaKuManager> CHAT_MANAGER = new Singleton<DanmaKuManager>() {
        @Override
        protected DanmaKuManager create() {
            return new DanmaKuManager();
        }
    };

    private DanmaKuManager() {

    }

    /**
     * 创建弹幕View，服务未加载时返回null
     */
    public IDanmaku createDanmakuView(Context uiContext) {
        // Without a bound service this returns null; IDanmakuView calls it only after isLoaded
        // reports true and hosts the result as a child View.
        if (null != service) {
            return service.createDanmakuView(uiContext);
        }
        return null;
    }

    @Override
    public String getComponentsName() {
        return "danmaku";
    }

}
