/*
 * Contract a main module implements to open its module list screen and report a tag; the defaults
 * are a no-op and 0, so implementers may override either one.
 */
package com.pelvador.appui.baselib.service.mainmodule;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IMainModuleService extends IBaseService{

        /**
         * 跳转到全部的module list 列表
         * @param activityContext UI界面环境，用于跳转
         * @param params 其他操作参数
         */
        default void startMain(Context activityContext, Bundle params) {}

        /**
         * 获取当前主模块标识
         */
        default int getMainModuleTag() {
            return 0;
        }

}
