/*
 * Builds the same playback contract on the group base, so its view also carries chat;
 * WatchBackGroupPresenter drives it.
 */
package com.pelvador.appui.watchplayback.present;

import com.pelvador.vod.VHVodPlayer;

public interface IWatchBackGroupContract {

    interface IWatchBackPresenter extends IBaseWatchGroupContract.IBaseWatchPresenter {

    }


    interface IWatchBackView extends IBaseWatchGroupContract.IBaseWatchActView  {
        void startLive();//直播开始通知
        VHVodPlayer getPlay();
        void setPlayBtn(boolean isPlay,int is_paused);
    }
}
