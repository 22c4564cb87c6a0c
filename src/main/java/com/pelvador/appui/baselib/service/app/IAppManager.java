/*
 * Service contract for the app module; startMain defaults to doing nothing.
 */
package com.pelvador.appui.baselib.service.app;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IAppManager extends IBaseService {


    default void startMain(Context context,Bundle data){

    }

}
