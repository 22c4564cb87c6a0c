/*
 * Contract for a countdown display: set the target Date, set text and a finish/day callback, and
 * drive the onStart/onDestroy lifecycle. Every method defaults to a no-op.
 */
package com.pelvador.appui.baselib.service.countdown;

import java.util.Date;

public interface ICountDown {

    default void setShowTime(Date date){

    }

    default void onStart(){

    }

    default void onDestroy(){

    }

    default void setCountDownTimeCallBack(ICountDownTimeCallBack countDownTimeCallBack){

    }

    default void setCountDownTxt(String countDownTxt){

    }

    /**
     * Concrete no-op implementation that ICountViewPanelView delegates to when no countdown
     * service is loaded, so forwarded calls do nothing.
     */
    class SimpleDefaultCountDown implements ICountDown {
        @Override
        public void setShowTime(Date date) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void setCountDownTimeCallBack(ICountDownTimeCallBack countDownTimeCallBack) {

        }

        @Override
        public void setCountDownTxt(String countDownTxt) {

        }
    }

}
