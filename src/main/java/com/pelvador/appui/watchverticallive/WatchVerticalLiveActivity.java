/*
 * Shows a room's live stream or its playback in a vertical layout, chosen by the room status the
 * server returns. initData reads the token, ids and serialized room data from the launch intent.
 * getRoomInfo then refetches the room by il_id, caches the response, enters the room through
 * VssRoomManager and passes the returned status to changeState. changeState swaps the fragment
 * container between a live fragment and a playback fragment, and keeps only the current one
 * referenced so onKeyDown can route the back key to it. An AddressFragment can be laid over the
 * container with addressFragmet, and the back key closes it first.
 */
package com.pelvador.appui.watchverticallive;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.base.BaseActivity;
import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.core.service.IBaseEventListener;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.watchlive.WatchVerticalLiveManager;
import com.pelvador.appui.baselib.service.watchplayback.WatchPlayBackManager;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.LogUtils;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.main.network.MainListWrapper;

import java.util.HashMap;

public class WatchVerticalLiveActivity extends BaseActivity {

    /**
     * Intent extra keys read in initData; getRoomInfo later overwrites these values with the
     * server response.
     */
    public static final String KEY_ID = "roomId";
    public static final String KEY_IL_ID = "ilId";
    public static final String KEY_TOKEN = "vssToken";
    /**
     * After a state change at most one of these two is non-null: showWatchLiveFragment clears the
     * playback one and the STATE_VIDEO branch clears the live one.
     */
    private BaseFragment watchLiveFragment;
    private BaseFragment watchPlaybackFragment;
    private String vssToken;
    private String roomId;
    private String ilId;
    private ResponseRoomInfo roomInfo;
    private InavGetRoomInfo inavGetRoomInfo;
    private AddressFragment addressFragment;
    /**
     * Compared with ResponseRoomInfo.getStatus() in changeState; STATE_LIVE and STATE_INTERACTIVE
     * both lead to the live fragment.
     */
    public static final int STATE_LIVE = 1;
    public static final int STATE_VIDEO = 2;
    public static final int STATE_INTERACTIVE = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重新开启Glide的请求
        Glide.with(M.context).resumeRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isHoldLightScreen() {
        return true;
    }

    /**
     * 重新进入房间并刷新状态
     */
    public void refteshRoom(Bundle bundle) {
        // The bundle holds the room data under "extra", the same layout initData reads from the
        // intent's nested bundle.
        inavGetRoomInfo = (InavGetRoomInfo) bundle.getSerializable("extra");
        VssRoomManager.getInstance().enterRoom(inavGetRoomInfo, new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo result) {
                roomInfo = result;
                // A kicked viewer sees a toast and the activity closes instead of switching
                // fragments.
                if (InternalUtils.convertBoolean(result.getIs_kicked())) {
                    Toast.makeText(WatchVerticalLiveActivity.this, R.string.watch_vertical_sorry_kicked_room, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Unlike the first entry in getRoomInfo, a refresh switches state only while
                    // the live fragment is showing; during playback only roomInfo is updated.
                    if (watchLiveFragment != null && watchLiveFragment.isVisible()) {
                        changeState(result.getStatus());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(WatchVerticalLiveActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.e("enterRoom", msg);
            }
        });
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected void initData() {
        vssToken = getIntent().getStringExtra(KEY_TOKEN);
        roomId = getIntent().getStringExtra(KEY_ID);
        ilId = getIntent().getStringExtra(KEY_IL_ID);
        // startWatchLiveActivity puts the caller's bundle under "extra", and that bundle holds the
        // room data under its own "extra" key, hence the two lookups.
        inavGetRoomInfo = (InavGetRoomInfo) getIntent().getExtras().getBundle("extra").getSerializable("extra");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Without room_info there is no il_id to query, so nothing is fetched and the container
        // stays empty.
        if (inavGetRoomInfo != null && inavGetRoomInfo.room_info != null) {
            getRoomInfo(this, inavGetRoomInfo.room_info.il_id);
        }
    }

    /**
     * Fetches room data for il_id as role "2" and replaces the cached token, ids and room data
     * with the response. It then enters the room and shows the fragment matching the returned
     * status. A failure at either step only shows a toast and logs the message.
     */
    public void getRoomInfo(final Context context, String ilid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("il_id", ilid);
        map.put("role_name", "2");
        MainListWrapper.getRoomInfo(map, new CoreNetCallback<InavGetRoomInfo>(new CallBack<InavGetRoomInfo>() {
            @Override
            public void onSuccess(InavGetRoomInfo result) {
                PictureInPictureConstance.INAVGETROOMINFO = result;
                if (result != null) {
                    PictureInPictureConstance.INAVGETROOMINFO = result;
                    inavGetRoomInfo = result;
                    vssToken = result.vss_token;
                    if (result.room_info != null) {
                        roomId = result.room_info.room_id;
                        ilId = result.room_info.il_id;
                    }
                }

                VssRoomManager.getInstance().enterRoom(result, new CallBack<ResponseRoomInfo>() {
                    @Override
                    public void onSuccess(ResponseRoomInfo result) {
                        // roomInfo must be stored before changeState runs, because changeState and
                        // both fragments' arguments read it.
                        roomInfo = result;
                        if (InternalUtils.convertBoolean(result.getIs_kicked())) {
                            Toast.makeText(WatchVerticalLiveActivity.this, R.string.watch_vertical_sorry_kicked_room, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            changeState(result.getStatus());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Toast.makeText(WatchVerticalLiveActivity.this, msg, Toast.LENGTH_SHORT).show();
                        Log.e("enterRoom", msg);
                    }
                });



            }

            @Override
            public void onError(int errorCode, String msg) {
                VhLog.d(msg);
                VHToast.showLongToast(context, msg);
            }
        }, InavGetRoomInfo.class));
    }


    /**
     * Reports a view event through the SDK callback when one is set, then swaps the container
     * content. For example, status 2 builds the playback fragment with roomInfo and the intent's
     * "position" (0 when absent). Status 1 or 3 shows the live fragment. Any other value only
     * shows a toast and leaves the current fragment in place.
     */
    private void changeState(int state) {
        if (VhSdk.getInstance().pelvadorCallback != null) {
            VhSdk.getInstance().pelvadorCallback.buriedPoint("Livestream_View", roomInfo.getSubject() + "", roomInfo.getRoom_id() + "");
        }
        switch (state) {
            case STATE_LIVE:
                showWatchLiveFragment();
                break;
            case STATE_VIDEO:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("responseRoomInfo", roomInfo);
                bundle1.putSerializable("position", getIntent().getLongExtra("position", 0));
                watchPlaybackFragment = WatchPlayBackManager.getInstance().getWatchPlayBackGroupFragment(bundle1);
                // The playback fragment asks to switch back to live by sending the "onWatchChange"
                // event; other events are ignored.
                watchPlaybackFragment.registerBaseEventListener(new IBaseEventListener() {
                    @Override
                    public void onEvent(String method, String s, Bundle bundle) {
                        if (TextUtils.equals("onWatchChange", method)) {
                            showWatchLiveFragment();
                        }
                    }
                });
                showFragment(watchPlaybackFragment);
                // Cleared so that onKeyDown forwards the back key to the playback fragment.
                watchLiveFragment = null;
                break;
            case STATE_INTERACTIVE:
                showWatchLiveFragment();
                break;
            default:
                Toast.makeText(this, R.string.watch_vertical_unknown_status, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Adds a new AddressFragment over the container when isAdd is true, otherwise removes the
     * current one. On removal, a non-null bundle marks a submission and shows a confirmation
     * toast. Exceptions from the transactions are caught and printed.
     */
    public void addressFragmet(boolean isAdd, Bundle bundle) {
        try {
            if (isAdd) {
                // Using add rather than replace keeps the watch fragment underneath; each call
                // creates a fresh instance, and the field keeps only the latest.
                addressFragment = new AddressFragment();
                if (bundle != null) {
                    addressFragment.setArguments(bundle);
                }
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.fragment_container, addressFragment);
                transaction.commitAllowingStateLoss();
            } else {
                if (addressFragment != null && !isAdd) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(addressFragment);
                    transaction.commitAllowingStateLoss();
                    if (bundle != null) {
                        showToast("成功提交");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the live fragment's arguments from ids, the token, roomInfo and the lottery, ad and
     * welcome fields of inavGetRoomInfo, so inavGetRoomInfo and its room_info must be non-null
     * here. Concatenating with "" turns a null value into the text "null".
     */
    private void showWatchLiveFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("ilId", ilId);
        bundle.putSerializable("extra", roomInfo);
        bundle.putString("vssToken", vssToken);
        bundle.putString("lottery_switch", inavGetRoomInfo.getRoom_info().lottery_switch);
        bundle.putString("end_lottery_switch", inavGetRoomInfo.getRoom_info().end_lottery_switch);
        bundle.putString("is_screen_ad", inavGetRoomInfo.is_screen_ad + "");
        bundle.putString("start_image", inavGetRoomInfo.room_info.start_image + "");
        bundle.putString("welcome_words", inavGetRoomInfo.room_info.welcome_words + "");
        bundle.putBoolean("floatingClick", getIntent().getBooleanExtra("floatingClick", false));
        watchLiveFragment = WatchVerticalLiveManager.getInstance().getWatchLiveGroupFragment(bundle);

        watchPlaybackFragment = null;
        // Only a WatchVerticalLiveFragment from the manager is shown; anything else leaves the
        // container unchanged and logs the manager's dump.
        if (watchLiveFragment != null && watchLiveFragment instanceof WatchVerticalLiveFragment) {
            showFragment(watchLiveFragment);
        } else {
            LogUtils.e(WatchVerticalLiveManager.getInstance().dump());
        }
    }

    /**
     * replace removes every fragment in the container, including an added AddressFragment, before
     * adding temp. commitAllowingStateLoss lets the transaction run after state is saved, though
     * the change may be lost on restore.
     */
    private void showFragment(Fragment temp) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, temp);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes a visible address fragment, otherwise it goes to whichever
        // watch fragment is current. Returning false skips super.onKeyDown, so the default
        // handling does not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != addressFragment) {
                if (addressFragment.isVisible()) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(addressFragment);
                    transaction.commitAllowingStateLoss();
                    return false;
                }
            }
            if (watchLiveFragment != null) {
                // The live fragment gets both its back() method and a "back" call; the playback
                // fragment gets only the call.
                watchLiveFragment.back();
                watchLiveFragment.call("back", "", null);
                return false;
            } else if (watchPlaybackFragment != null) {
                watchPlaybackFragment.call("back", "", null);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null before the first addressFragmet(true, ...) call, and still returns the instance
     * after it has been removed.
     */
    public AddressFragment getAddressFragment() {
        return addressFragment;
    }
}
