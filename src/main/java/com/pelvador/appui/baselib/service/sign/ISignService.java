/*
 * Service contract for showing a sign dialog built from VssMessageSignData in a Context, and for
 * the hintUserSignDialog call; both default to no-ops.
 */
package com.pelvador.appui.baselib.service.sign;

import android.content.Context;

import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.vss.data.VssMessageSignData;

public interface ISignService extends IBaseService {
    default void showUserSignDialog(VssMessageSignData vssMessageSignData, Context context){

    }
    default void hintUserSignDialog(){

    }
}
