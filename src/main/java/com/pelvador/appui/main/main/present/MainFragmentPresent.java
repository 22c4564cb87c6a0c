/*
 * Loads the room list page by page and resolves a chosen room before opening it, reporting every
 * outcome to the view it is built with. getRoomList sends one paged request and maps the reply to
 * getRoomListFinish or a toast. getRoomInfo chains two requests: first the room details, then an
 * online check for the current user. Only after both succeed does dealRoomResult choose between an
 * error, starting a broadcast or showing a preview. The dialog flag travels through the chain, so
 * each failure reaches the enter dialog or a toast to match where the request came from.
 */
package com.pelvador.appui.main.main.present;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.bean.ListRoomInfo;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.service.livepreview.LivePreviewManager;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.rtcLive.RtcVerticalManager;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.ListUtils;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.RoomInfo;
import com.pelvador.appui.main.network.MainListWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragmentPresent implements IMainFragmentContract.IMainFragmentPresent {
    private IMainFragmentContract.IMainFragmentView mainFragmentView;


    /**
     * Registers itself on the view at construction, so the view holds its presenter as soon as
     * this object exists and the caller need not keep a reference.
     */
    public MainFragmentPresent(IMainFragmentContract.IMainFragmentView view) {
        this.mainFragmentView = view;
        mainFragmentView.setPresenter(this);
    }


    @Override
    public void getRoomList(int page) {
        HashMap<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        // Pages are fixed at ten rooms; the page number comes from the view, which counts from 1.
        param.put("page_size", "10");
        mainFragmentView.showProgress();
        MainListWrapper.getRoomListOwn(param, new CoreNetCallback<>(new CallBack<ListRoomInfo>() {
            @Override
            public void onSuccess(ListRoomInfo roomListInfo) {
                mainFragmentView.hideProgress();
                List<RoomInfo> roomInfoList = roomListInfo.getList();
                // An empty page ends the list. Page 1 gets the no-data toast and later pages get
                // the finished toast, and then the view is told with null and isEnd true.
                if (ListUtils.isEmpty(roomInfoList)) {
                    if (page == 1) {
                        mainFragmentView.showToast(M.getString(R.string.main_list_no_more_data));
                    } else {
                        mainFragmentView.showToast(M.getString(R.string.main_list_load_data_finish));
                    }
                    mainFragmentView.getRoomListFinish(null, true);
                    //只有一条且id为空时视为没有数据
                } else if (roomInfoList.size() == 1) {
                    if (TextUtils.isEmpty(roomInfoList.get(0).getIl_id())) {
                        mainFragmentView.getRoomListFinish(null, true);
                    } else {
                        mainFragmentView.getRoomListFinish(roomInfoList, false);
                    }
                } else {
                    mainFragmentView.getRoomListFinish(roomInfoList, false);
                }

            }

            @Override
            public void onError(int eventCode, String msg) {
                mainFragmentView.hideProgress();
                // Failure only toasts; the view's toast handler also stops the refresh and
                // load-more spinners.
                mainFragmentView.showToast(msg);
            }
        }, ListRoomInfo.class));
    }

    @Override
    public void getRoomInfo(boolean dialog, String roomId, String code, String role_name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("il_id", roomId);
        param.put("password", code);
        param.put("role_name", role_name);
        MainListWrapper.getRoomInfo(param, new CoreNetCallback<>(new CallBack<InavGetRoomInfo>() {
            @Override
            public void onSuccess(InavGetRoomInfo inavGetRoomInfo) {
                // The room details go into a shared static field before the online check runs, so
                // they stay stored even if that check later fails.
                PictureInPictureConstance.INAVGETROOMINFO = inavGetRoomInfo;
                //根据onLine接口 获取当前用户是否上麦
                HashMap<String, String> param = new HashMap<>();
                param.put("channel_id", inavGetRoomInfo.getRoom_info().getChannel_id());
                param.put("account_ids", AccountManager.getInstance().getUserId());
                MainListWrapper.checkOnline(param, new CoreNetCallback<>(new CallBack<String>() {
                    @Override
                    public void onSuccess(String res) {
                        // The reply is read as a map from account id to a number. When the current
                        // user's id is present, that number sets hasConnected; otherwise the flag
                        // keeps its current value.
                        Map<String, Integer> map = (Map) JSON.parseObject(res);
                        String userId = AccountManager.getInstance().getUserId();
                        if (map != null && map.containsKey(userId)) {
                            inavGetRoomInfo.setHasConnected(InternalUtils.convertBoolean(map.get(userId)));
                        }
                        dealRoomResult(inavGetRoomInfo, dialog, roomId, code, role_name);
                    }

                    @Override
                    public void onError(int eventCode, String msg) {
                        Log.e("checkOnline", msg);
                        // Errors from either request go to the enter dialog when the dialog
                        // started the flow, and to a toast otherwise.
                        if (dialog) {
                            mainFragmentView.showEnterDialogError(msg);
                        } else {
                            mainFragmentView.showToast(msg);
                        }
                    }
                }, String.class));
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (dialog) {
                    mainFragmentView.showEnterDialogError(msg);
                } else {
                    mainFragmentView.showToast(msg);
                }
            }
        }, InavGetRoomInfo.class));
    }

    /**
     * Runs only after both requests succeed. A kicked-out user gets an error and nothing opens.
     * Otherwise the enter dialog is closed and the room data, id, password and role are packed
     * into one Bundle for the next screen.
     */
    public void dealRoomResult(InavGetRoomInfo inavGetRoomInfo, boolean dialog, String roomId, String code, String role_name) {

        inavGetRoomInfo.getRoom_info();
        if (inavGetRoomInfo.getIs_kick_out() == 1) {
            if (dialog) {
                mainFragmentView.showEnterDialogError(M.getString(R.string.main_list_kicked_out_room));
            } else {
                mainFragmentView.showToast(M.getString(R.string.main_list_kicked_out_room));
            }
            return;
        }
        if (dialog) {
            mainFragmentView.dismissEnterDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra", inavGetRoomInfo);
        bundle.putString("room_id", roomId);
        bundle.putString("password", code);
        bundle.putString("role_name", role_name);
        // Role "1", sent by a list item tap, starts a broadcast unless the user is already
        // connected. Any other role opens the preview, and only when LivePreviewManager reports it
        // is loaded.
        if ("1".equals(role_name)) {
            //当前用户已上麦时不再开播
            if (inavGetRoomInfo.hasConnected) {
                mainFragmentView.showToast(M.getString(R.string.main_list_host_has_connected));
            } else {
                RtcVerticalManager.getInstance().startBroadCast(mainFragmentView.getContext(), bundle);
            }
        } else {
            if (LivePreviewManager.getInstance().isLoaded()) {
                LivePreviewManager.getInstance().showPreview(mainFragmentView.getContext(), bundle);
            }
        }
    }
}
