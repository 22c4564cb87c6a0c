/*
 * Specialises the base watch contract for playback: the view hands over its VHVodPlayer, reflects
 * play state on its button and receives a live-start notice.
 */
package com.pelvador.appui.watchplayback.present;

import com.pelvador.vod.VHVodPlayer;

public interface IWatchBackContract {

    interface IWatchBackPresenter extends IBaseWatchContract.IBaseWatchPresenter {

    }


    interface IWatchBackView extends IBaseWatchContract.IBaseWatchActView  {
        void startLive();//直播开始通知
        VHVodPlayer getPlay();
        void setPlayBtn(boolean isPlay,int is_paused);
    }
}
