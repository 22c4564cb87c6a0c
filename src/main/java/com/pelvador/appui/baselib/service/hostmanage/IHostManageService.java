/*
 * Contract for the host navigation service: both defaults are no-ops, so an implementation
 * overrides only the screens it can open.
 */
package com.pelvador.appui.baselib.service.hostmanage;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IHostManageService extends IBaseService {
    default void startMain(Context activity, Bundle bundle){

    }
    default void startLogin(Context activity, Bundle bundle){

    }
}
