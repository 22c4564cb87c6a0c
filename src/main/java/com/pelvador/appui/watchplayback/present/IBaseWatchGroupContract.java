/*
 * Uses the same presenter shape as IBaseWatchContract, but the view also shows or hides the chat
 * area by a View visibility constant and receives chat entries one at a time to display.
 */
package com.pelvador.appui.watchplayback.present;

import com.pelvador.appui.baselib.base.IBaseView;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;

public interface IBaseWatchGroupContract {
    interface IBaseWatchPresenter{
        void initLive();//观看
        void play();//播放暂停
        void leaveRoom();//销毁

        void onResume();
        void onStop();
    }


    interface IBaseWatchActView extends IBaseView<IBaseWatchPresenter> {
        void showChat(int visibility);
        void showProgress();
        void hideProgress();
        void notifyDataChangedChat(VssMessageChatData data);

    }
}
