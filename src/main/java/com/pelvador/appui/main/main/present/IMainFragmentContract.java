/*
 * Contract between the room-list screen and its presenter. The presenter requests pages of rooms
 * and room details, and reports back through the view's list, dialog, toast and progress
 * callbacks.
 */
package com.pelvador.appui.main.main.present;

import com.pelvador.appui.baselib.base.IBaseView;
import com.pelvador.appui.baselib.vss.data.RoomInfo;

import java.util.List;

public interface IMainFragmentContract {
    interface IMainFragmentView extends IBaseView<IMainFragmentPresent> {
        void getRoomListFinish(List<RoomInfo> roomListInfo, boolean isEnd);

        void showEnterDialogError(String msg);

        void dismissEnterDialog();

        void showProgress();

        void hideProgress();
    }

    interface IMainFragmentPresent {
        void getRoomList(int page);

        void getRoomInfo(boolean dialog, String ilid, String pass, String role_name);
    }
}
