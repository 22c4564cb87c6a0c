/*
 * Listener for countdown finish and a day difference; both methods default to no-ops.
 */
package com.pelvador.appui.baselib.service.countdown;

public interface ICountDownTimeCallBack {

    default void onFinish(){

    }

    default void setDayText(long dayDiff){

    }
}
