/*
 * Pairs a playback presenter, which handles watching, play/pause, teardown and lifecycle hooks,
 * with a view that shows or hides a buffering indicator.
 */
package com.pelvador.appui.watchplayback.present;

import com.pelvador.appui.baselib.base.IBaseView;

public interface IBaseWatchContract {
    interface IBaseWatchPresenter{
        void initLive();//观看
        void play();//播放暂停
        void leaveRoom();//销毁

        void onResume();
        void onStop();
    }


    interface IBaseWatchActView extends IBaseView<IBaseWatchPresenter> {

        void showProgress();
        void hideProgress();
    }
}
