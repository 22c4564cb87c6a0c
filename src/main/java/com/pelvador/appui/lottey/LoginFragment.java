/*
 * Shows a live room's lottery panel in a Fragment. Depending on whether the lottery has ended,
 * whether the login check passes, and whether the user has signed up or won, it shows a login or
 * sign-up card with a lottery code, a prize-claim card, or an ended card. Below the card it shows
 * either a paged horizontal prize list or a vertical record of awarded prizes. Data arrives
 * through setData and is drawn by onResume or refreshUI, which pick a branch from the type,
 * winingType, entity and end_lottery_switch strings and chain network calls whose replies end in
 * initHData or initVData. Winning codes appear in three rotating rows fed by getList, and a shared
 * Handler both switches panels after 1500 ms and runs a 2-second tick chain. Button labels double
 * as state, because the click listeners compare label text, so views and the handler must exist
 * before any drawing method runs.
 */
package com.pelvador.appui.lottey;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvador.appui.VhAdverView;
import com.pelvador.appui.VhViewAdapter;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.SpacesItemDecoration;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.ToastUtil;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.widget.VhRecyclerView;
import com.pelvador.appui.baselib.widget.VhScrollView;
import com.pelvador.appui.main.network.MainListWrapper;
import com.pelvador.appui.watchverticallive.WatchVerticalLiveActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields stay null until initView runs inside onCreateView; refreshUI, getTopData, initHData,
 * initVData and the show* helpers read them without null checks, so they need a live view.
 */
public class LoginFragment extends BaseFragment {
    /**
     * Single shared instance handed out by getInstance; release() nulls it so that the next
     * getInstance call builds a fresh fragment.
     */
    private static LoginFragment loginFragment;

    /**
     * Room id sent as room_id with every request. It is always concatenated with "", so a null id
     * goes out as the text "null" rather than dropping the key.
     */
    private String roomId = "";
    private TextView mLoginCodeLetty;
    private TextView top_tv;
    private LinearLayout mLoginCenterLetty;
    private TextView mReceiveButLetty;
    private TextView mDescLetty;
    private ImageView letty_img;
    private TextView mTitleLeft;
    private ConstraintLayout mLoginCenter1Letty;
    private TextView mLoginTitleLetty;
    /**
     * The gujia view is shown at the start of onResume and refreshUI. It is hidden when the prize
     * list request answers, on success or error, or straight away in the ended-lottery branch.
     */
    private View gujia;
    /**
     * 1-based page index for the prize list. The scroll listener increments it and closing the
     * panel resets it to 1. An empty or failed page rolls it back by one, and it is clamped so it
     * never drops below 1.
     */
    private int page = 1;
    /**
     * Both decorations are fields because removeItemDecoration matches by instance. The list swaps
     * between spacesItemDecoration4 for horizontal prizes and spacesItemDecoration20 for vertical
     * records by removing both and adding one.
     */
    private RecyclerView.ItemDecoration spacesItemDecoration4 = new SpacesItemDecoration(0, 4);
    private RecyclerView.ItemDecoration spacesItemDecoration20 = new SpacesItemDecoration(10, 10, 8, 8);
    private VhScrollView vhScroll;
    private TextView mBarTitleLetty;
    private View loading_bg;
    private VhRecyclerView mLoginRecLetty;
    private TextView mButLogin;
    /**
     * Receives login() when the login label is tapped and singUp(code) after a successful sign-up.
     * It is null when the fragment is built through the no-argument constructor, and both uses
     * check for null first.
     */
    private LoginCallBack callBack;
    private LinearLayout mLettyLoginTop;
    private LinearLayout fl;
    /**
     * Three rotating rows for winning codes. Each gets the same codes rotated by a different
     * offset through getList, so the rows show different codes side by side.
     */
    private VhAdverView top1, top2, top3;
    /**
     * Winning codes given through setData. The field holds the caller's own list, not a copy, so
     * the clear() calls in setData and release() also empty the caller's list.
     */
    private ArrayList<String> objects = new ArrayList<>();
    /**
     * type, winingType, entity and end_lottery_switch are only compared with the literals "1" or
     * "2". Any other value, including null, falls through to the else branches of onResume and
     * refreshUI.
     */
    private String type;
    private String winingType;
    private String entity;
    private String lottery_id;
    private String record_id;
    private String end_lottery_switch;
    private boolean isAddItemDecoration;
    /**
     * Both adapters are created in initView and swapped onto mLoginRecLetty by initHData
     * (horizontal) and initVData (vertical). Their data is replaced with setNewData or extended
     * with addData.
     */
    private HorizontalLetteyLoginAdapter horizontalAdapter;
    private VerticalLetteyLoginAdapter verticalAdapter;
    private LinearLayout mLoginCenter2Letty;

    /**
     * Drops all data and the static instance so that getInstance builds a new fragment next time.
     * objects is cleared before being nulled, which also empties the list the caller passed to
     * setData. refreshUI and initView read objects without a null check afterwards, so setData
     * must run again before either of them.
     */
    public void release() {
        roomId = null;
        objects.clear();
        objects = null;
        type = null;
        winingType = null;
        entity = null;
        lottery_id = null;
        record_id = null;
        end_lottery_switch = null;
        callBack = null;
        loginFragment = null;
    }

    /**
     * Used when the system re-creates the fragment; the callback stays null.
     */
    public LoginFragment() {
    }

    /**
     * A null callBack leaves the field null; its two uses in the button listener check for null
     * before calling it.
     */
    public LoginFragment(LoginCallBack callBack) {
        if (callBack != null) {
            this.callBack = callBack;
        }
    }

    /**
     * Only stores values; nothing is redrawn until onResume or refreshUI runs. Strings are kept as
     * given, including null, and each one later selects a branch by literal comparison.
     */
    public void setData(String roomId, ArrayList<String> objects, String type, String winingType, String entity, String lottery_id, String record_id, String end_lottery_switch) {
        if (objects != null) {
            // Passing the same list instance again skips the clear, which would otherwise empty
            // the very data being set. A different list replaces the old one only after the old
            // one is cleared.
            if (this.objects != objects) {
                this.objects.clear();
            }
            this.objects = objects;
        } else {
            // Null input empties the current list in place, or creates a new empty list if
            // release() had nulled the field, so later size() calls still work.
            if (this.objects != null) {
                this.objects.clear();
            } else {
                this.objects = new ArrayList<>();
            }
        }
        this.type = type;
        this.winingType = winingType;
        this.entity = entity;
        this.record_id = record_id;
        this.lottery_id = lottery_id;
        this.end_lottery_switch = end_lottery_switch;
        this.roomId = roomId;
    }

    /**
     * Lazily creates the shared fragment. The callBack only takes effect on the first call; until
     * release() clears the static, later calls return the same fragment and ignore their argument.
     */
    public static LoginFragment getInstance(LoginCallBack callBack) {
        if (loginFragment == null) {
            loginFragment = new LoginFragment(callBack);
        }
        return loginFragment;
    }

    /**
     * Created at the end of initView on the thread that builds the view, and nulled in onDestroy.
     * It carries the 1500 ms panel switches and the 2000 ms tick messages, so
     * removeCallbacksAndMessages(null) cancels both.
     */
    private Handler handler;
    /**
     * Tick counter advanced by each handler message. It cycles 1, 2, 3, 4, 1 and so on, because it
     * is reset to 0 before incrementing once it passes 3.
     */
    private int position = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each newly created view starts the prize list from the first page, whatever page a
        // previous view reached.
        page = 1;
        View inflate = inflater.inflate(R.layout.lottey_login, null);
        // Tapping the main view removes this fragment through the activity's fragment manager,
        // closing the panel. Without an attached activity the tap does nothing except reset page.
        inflate.findViewById(R.id.main).setOnClickListener(v -> {
            page = 1;
            if (getActivity() != null) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(this).commit();
            }
        });
        // Registering a listener, even an empty one, makes this view clickable, so it consumes its
        // own taps instead of passing them on to a clickable view behind or around it.
        inflate.findViewById(R.id.bottom_layout).setOnClickListener(v -> {

        });
        // initView binds every view field and creates the handler; onResume posts to that handler
        // without a null check, so this must run first.
        initView(inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // gujia covers the panel while the branch below loads; each branch hides it once its data
        // lands.
        gujia.setVisibility(View.VISIBLE);

        isAddItemDecoration = true;
        // Drawing proceeds only when the key views are bound, VhSdk has a login callback installed
        // and the fragment is attached. Otherwise the panel stays as laid out, with gujia still
        // showing.
        if (mLoginTitleLetty != null
                && mButLogin != null
                && mLoginCodeLetty != null
                && fl != null
                && VhSdk.getInstance().pelvadorCallback != null
                && getActivity() != null) {
            // Ended lottery with winingType "2": the awarded-prize record replaces the prize list.
            // Winning codes come from setData, or from getTopData when none were given.
            if (TextUtils.equals(end_lottery_switch, "1") && TextUtils.equals(winingType, "2")) {//活动结束 未中奖 显示颁奖记录
                //已经结束
                showOverUI();
                if (objects != null && objects.size() > 0) {
                    // With two or more codes the three rows get offsets 0, 1 and 2, e.g. [A, B, C]
                    // becomes [A, B, C], [B, C, A] and [C, A, B]. After 1500 ms the single-code
                    // panel is hidden and fl shown. Exactly one code is written into top_tv with
                    // that panel left visible.
                    if (objects.size() > 1) {
                        VhViewAdapter nameAdapter1 = new VhViewAdapter(getList(1, objects));
                        VhViewAdapter nameAdapter2 = new VhViewAdapter(getList(2, objects));
                        VhViewAdapter nameAdapter3 = new VhViewAdapter(getList(3, objects));
                        top1.setAdapter(nameAdapter1, 1);
                        top1.start();
                        top2.setAdapter(nameAdapter2, 2);
                        top2.start();
                        top3.setAdapter(nameAdapter3, 3);
                        top3.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLettyLoginTop.setVisibility(View.GONE);
                                fl.setVisibility(View.VISIBLE);

                            }
                        }, 1500);
                    } else if (objects.size() == 1) {
                        top_tv.setText("中奖代码:" + objects.get(0));
                        mLettyLoginTop.setVisibility(View.VISIBLE);
                        fl.setVisibility(View.GONE);
                    }
                } else {
                    // No codes were supplied, so getTopData fetches them and draws them the same
                    // way when its reply arrives.
                    getTopData();
                }
                // This branch hides gujia at once rather than waiting, since the record list shows
                // its own loading_bg cover.
                gujia.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", type)) {
                boolean b = VhSdk.getInstance().pelvadorCallback.checkLogin(getActivity());
                if (b) {
                    //已登录
                    HashMap<String, String> params = new HashMap<>();
                    params.put("room_id", roomId + "");
                    // The reply is compared with "1" and "0" as plain strings. Any other reply
                    // changes no card but still loads the prize list below.
                    CommonManagerNetWrapper.checkSignUpStatus(params, new CallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            //0未报名 1已报名
                            if (TextUtils.equals("1", s)) {
                                showBaoUI();
                            }
                            if (TextUtils.equals("0", s)) {
                                showUnBaoUI();
                            }
                            initHData();
                            VhLog.d(s);
                        }

                        @Override
                        public void onError(int i, String s) {
                            VhLog.d(s);
                            // On failure only the loading cover is dropped; the card keeps
                            // whatever it showed and no prize page is requested.
                            loading_bg.setVisibility(View.GONE);
                        }

                    });
                } else {
                    showLoginUI();
                    initHData();
                }
            } else if (TextUtils.equals("2", type)) {
                boolean b = VhSdk.getInstance().pelvadorCallback.checkLogin(getActivity());

                if (objects != null && objects.size() > 0) {
                    if (objects.size() > 1) {
                        VhViewAdapter nameAdapter1 = new VhViewAdapter(getList(1, objects));
                        VhViewAdapter nameAdapter2 = new VhViewAdapter(getList(2, objects));
                        VhViewAdapter nameAdapter3 = new VhViewAdapter(getList(3, objects));
                        top1.setAdapter(nameAdapter1, 1);
                        top1.start();
                        top2.setAdapter(nameAdapter2, 2);
                        top2.start();
                        top3.setAdapter(nameAdapter3, 3);
                        top3.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLettyLoginTop.setVisibility(View.GONE);
                                fl.setVisibility(View.VISIBLE);

                            }
                        }, 1500);
                    } else if (objects.size() == 1) {
                        top_tv.setText("中奖代码:" + objects.get(0));
                        mLettyLoginTop.setVisibility(View.VISIBLE);
                        fl.setVisibility(View.GONE);
                    }
                } else {
                    getTopData();
                }
                if (b) {
                    //已登录
                    if (TextUtils.equals(winingType, "1")) {
                        // entity "1" offers the fill-in action. Any other entity gets the gray
                        // label, which the receive button's listener treats as "close the panel".
                        if (TextUtils.equals(entity, "1")) {
                            mReceiveButLetty.setText("收下，去填写信息");
                            mLoginCenter1Letty.setBackgroundResource(R.drawable.black_stoke);
                        } else {
                            mReceiveButLetty.setText("到个人中心查看详情");
                            mReceiveButLetty.setBackgroundColor(Color.parseColor("#C8CBCC"));
                            mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                            mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                            if (getActivity() != null) {
                                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                        HashMap<String, String> paramsIfo = new HashMap<>();
                        paramsIfo.put("room_id", roomId + "");
                        paramsIfo.put("lottery_id", lottery_id + "");
                        CommonManagerNetWrapper.getRecordPrizeInfo(paramsIfo, new CallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                isInfo = true;
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // optString yields "" for a missing key, so absent fields
                                    // leave empty text rather than failing. A reply that is not a
                                    // JSON object skips the view updates and goes straight to the
                                    // join check.
                                    String name = jsonObject.optString("prize_name");
                                    String prize_describe = jsonObject.optString("prize_describe");
                                    String prize_img = jsonObject.optString("prize_img");
                                    mTitleLeft.setText("" + name);
                                    mDescLetty.setText("" + prize_describe);

                                    Glide.with(M.context).load(prize_img + "").into(letty_img);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The list loads only once the record request has also answered.
                                // An error reply also marks its flag and checks the join.
                                if (isInfo && isRecord) {
                                    initHData();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                isInfo = true;
                                VhLog.d(s);
                                if (isInfo && isRecord) {
                                    initHData();
                                }
                            }

                        });
                        HashMap<String, String> params = new HashMap<>();
                        params.put("room_id", roomId + "");
                        // Its data field says whether claim info was filled in. Any reply that
                        // parses switches to the claim card (mLoginCenter1Letty) and hides the
                        // other two cards.
                        CommonManagerNetWrapper.checkRecordInfo(params, new CallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                isRecord = true;
                                if (s != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(s);
                                        String s1 = jsonObject.optString("data");
                                        mLoginCenterLetty.setVisibility(View.GONE);
                                        mLoginCenter1Letty.setVisibility(View.VISIBLE);
                                        mLoginCenter2Letty.setVisibility(View.GONE);
                                        // The labels set here are exactly what the receive
                                        // button's click listener compares, so the texts must stay
                                        // identical to the ones it checks.
                                        if (TextUtils.equals("0", s1)) {
                                            // 0 待填写 1 已填写

                                            if (TextUtils.equals(entity, "1")) {
                                                mReceiveButLetty.setText("收下，去填写信息");
                                                mReceiveButLetty.setBackgroundColor(Color.parseColor("#000000"));
                                                mLoginCenter1Letty.setBackgroundResource(R.drawable.black_stoke);
                                                if (getActivity() != null) {
                                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.live_coupon_right);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                                                }
                                            } else {
                                                mReceiveButLetty.setText("到个人中心查看详情");
                                                mReceiveButLetty.setBackgroundColor(Color.parseColor("#C8CBCC"));
                                                mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                                if (getActivity() != null) {
                                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                                                }
                                            }
                                        }
                                        if (TextUtils.equals("1", s1)) {
                                            //  1 已填写
                                            if (TextUtils.equals(entity, "1")) {
                                                mReceiveButLetty.setText("已填写领奖信息");
                                                mReceiveButLetty.setBackgroundColor(Color.parseColor("#C8CBCC"));
                                                mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                                if (getActivity() != null) {
                                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                                                }
                                            } else {
                                                mReceiveButLetty.setText("到个人中心查看详情");
                                                mReceiveButLetty.setBackgroundColor(Color.parseColor("#C8CBCC"));
                                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                                if (getActivity() != null) {
                                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    VhLog.d(s);

                                }
                                if (isInfo && isRecord) {
                                    initHData();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                isRecord = true;
                                VhLog.d(s);
                                if (isInfo && isRecord) {
                                    initHData();
                                }
                            }

                        });
                    } else {
                        // Logged-in non-winner: for "1", showBaoUI loads the prize list after its
                        // own code request, so only the "0" case calls initHData here. A failed
                        // request leaves the list unloaded.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("room_id", roomId + "");
                        CommonManagerNetWrapper.checkSignUpStatus(params, new CallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                //0未报名 1已报名
                                if (TextUtils.equals("1", s)) {
                                    showBaoUI();
                                }
                                if (TextUtils.equals("0", s)) {
                                    showUnBaoUI();
                                    initHData();
                                }
                                VhLog.d(s);

                            }

                            @Override
                            public void onError(int i, String s) {
                                VhLog.d(s);

                            }

                        });
                    }

                } else {
                    //未登录
                    showLoginUI();
                    initHData();
                }
            } else {
                // Any type other than "1" or "2" shows the login card and loads the prize list.
                showLoginUI();
                initHData();
            }
        }
    }

    private boolean isCyclic;

    /**
     * Redraws from the data last given to setData while the view exists. It cancels queued
     * switches and ticks, sizes fl with dpToPxInt(90) for several codes or dpToPxInt(60)
     * otherwise, and restarts the rows and tick chain when there are several codes. It then
     * repeats the onResume branch choice. objects is read without a null check, so setData must
     * follow any release().
     */
    public void refreshUI() {
        // Clearing first stops a switch or tick queued by an earlier draw. The tick chain restarts
        // below only for more than one code, so with zero or one code it stays stopped.
        handler.removeCallbacksAndMessages(null);
        if (objects.size() > 1) {
            isCyclic = true;
            ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPxInt(90);
        } else {
            isCyclic = false;
            ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPxInt(60);
        }
        if (objects.size() > 1) {
            VhViewAdapter nameAdapter1 = new VhViewAdapter(getList(1, objects));
            VhViewAdapter nameAdapter2 = new VhViewAdapter(getList(2, objects));
            VhViewAdapter nameAdapter3 = new VhViewAdapter(getList(3, objects));
            top1.setAdapter(nameAdapter1, 1);
            top1.start();
            top2.setAdapter(nameAdapter2, 2);
            top2.start();
            top3.setAdapter(nameAdapter3, 3);
            top3.start();
            if (objects.size() > 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLettyLoginTop.setVisibility(View.GONE);
                        fl.setVisibility(View.VISIBLE);
                    }
                }, 1500);
            } else if (objects.size() == 1) {
                top_tv.setText("中奖代码:" + objects.get(0));
                mLettyLoginTop.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
            }
            // Restarts the tick chain: each handled message queues the next one 2000 ms later.
            handler.sendMessage(new Message());
        }
        isAddItemDecoration = false;
        gujia.setVisibility(View.VISIBLE);
        if (mLoginTitleLetty != null
                && mButLogin != null
                && mLoginCodeLetty != null
                && fl != null
                && VhSdk.getInstance().pelvadorCallback != null
                && getActivity() != null) {
            //已经结束
            if (TextUtils.equals(end_lottery_switch, "1") && TextUtils.equals(winingType, "2")) {
                boolean b = VhSdk.getInstance().pelvadorCallback.checkLogin(getActivity());
                showOverUI();
                if (objects != null && objects.size() > 0) {
                    if (objects.size() > 1) {
                        VhViewAdapter nameAdapter1 = new VhViewAdapter(getList(1, objects));
                        VhViewAdapter nameAdapter2 = new VhViewAdapter(getList(2, objects));
                        VhViewAdapter nameAdapter3 = new VhViewAdapter(getList(3, objects));
                        top1.setAdapter(nameAdapter1, 1);
                        top1.start();
                        top2.setAdapter(nameAdapter2, 2);
                        top2.start();
                        top3.setAdapter(nameAdapter3, 3);
                        top3.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLettyLoginTop.setVisibility(View.GONE);
                                fl.setVisibility(View.VISIBLE);

                            }
                        }, 1500);
                    } else if (objects.size() == 1) {
                        top_tv.setText("中奖代码:" + objects.get(0));
                        mLettyLoginTop.setVisibility(View.VISIBLE);
                        fl.setVisibility(View.GONE);
                    }
                } else {
                    getTopData();
                }
                gujia.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", type)) {

                boolean b = VhSdk.getInstance().pelvadorCallback.checkLogin(getActivity());
                if (b) {
                    //已登录
                    HashMap<String, String> params = new HashMap<>();
                    params.put("room_id", roomId + "");
                    CommonManagerNetWrapper.checkSignUpStatus(params, new CallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            //0未报名 1已报名
                            if (TextUtils.equals("1", s)) {
                                showBaoUI();
                            }
                            if (TextUtils.equals("0", s)) {
                                showUnBaoUI();
                            }
                            initHData();
                            VhLog.d(s);
                        }

                        @Override
                        public void onError(int i, String s) {
                            VhLog.d(s);
                        }

                    });
                } else {
                    showLoginUI();
                    initHData();
                }
            } else if (TextUtils.equals("2", type)) {
                boolean b = VhSdk.getInstance().pelvadorCallback.checkLogin(getActivity());
                // Queues the switch to fl for any code count other than one, before the codes are
                // drawn below. With several codes the block below queues a second, identical
                // switch.
                if (objects.size() != 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLettyLoginTop.setVisibility(View.GONE);
                            fl.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                }

                if (objects != null && objects.size() > 0) {
                    if (objects.size() > 1) {
                        VhViewAdapter nameAdapter1 = new VhViewAdapter(getList(1, objects));
                        VhViewAdapter nameAdapter2 = new VhViewAdapter(getList(2, objects));
                        VhViewAdapter nameAdapter3 = new VhViewAdapter(getList(3, objects));
                        top1.setAdapter(nameAdapter1, 1);
                        top1.start();
                        top2.setAdapter(nameAdapter2, 2);
                        top2.start();
                        top3.setAdapter(nameAdapter3, 3);
                        top3.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLettyLoginTop.setVisibility(View.GONE);
                                fl.setVisibility(View.VISIBLE);

                            }
                        }, 1500);
                    } else if (objects.size() == 1) {
                        top_tv.setText("中奖代码:" + objects.get(0));
                        mLettyLoginTop.setVisibility(View.VISIBLE);
                        fl.setVisibility(View.GONE);
                    }
                } else {
                    getTopData();
                }
                if (b) {
                    if (TextUtils.equals(winingType, "1")) {
                        //已登录
                        if (TextUtils.equals(entity, "1")) {
                            mReceiveButLetty.setText("收下，去填写信息");
                            mLoginCenter1Letty.setBackgroundResource(R.drawable.black_stoke);
                        } else {
                            mReceiveButLetty.setText("到个人中心查看详情");
                            mReceiveButLetty.setBackgroundColor(Color.parseColor("#C8CBCC"));
                            mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                            mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);

                            if (getActivity() != null) {
                                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                        HashMap<String, String> paramsIfo = new HashMap<>();
                        paramsIfo.put("room_id", roomId + "");
                        paramsIfo.put("lottery_id", lottery_id + "");
                        // Same parallel pair as in onResume: whichever reply comes second sees
                        // both flags set and triggers initHData.
                        CommonManagerNetWrapper.getRecordPrizeInfo(paramsIfo, new CallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                isInfo = true;
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String name = jsonObject.optString("prize_name");
                                    String prize_describe = jsonObject.optString("prize_describe");
                                    String prize_img = jsonObject.optString("prize_img");

                                    mTitleLeft.setText("" + name);
                                    mDescLetty.setText("" + prize_describe);

                                    Glide.with(M.context).load(prize_img + "").into(letty_img);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (isInfo && isRecord) {
                                    initHData();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                isInfo = true;
                                VhLog.d(s);
                                if (isInfo && isRecord) {
                                    initHData();
                                }
                            }

                        });
                        HashMap<String, String> params = new HashMap<>();
                        params.put("room_id", roomId + "");
                        CommonManagerNetWrapper.checkRecordInfo(params, new CallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                isRecord = true;
                                if (s != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(s);
                                        String s1 = jsonObject.optString("data");
                                        mLoginCenterLetty.setVisibility(View.GONE);
                                        mLoginCenter1Letty.setVisibility(View.VISIBLE);
                                        mLoginCenter2Letty.setVisibility(View.GONE);
                                        if (TextUtils.equals("0", s1)) {
                                            // 0 待填写 1 已填写

                                            if (TextUtils.equals(entity, "1")) {
                                                mReceiveButLetty.setText("收下，去填写信息");
                                                mLoginCenterLetty.setBackgroundResource(R.drawable.black_stoke);
                                                mReceiveButLetty.setBackgroundColor(Color.parseColor("#000000"));
                                                if (getActivity() != null) {
                                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.live_coupon_right);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                                                }
                                            }
                                        } else {
                                            // This else belongs to the "0" test, so every other
                                            // data value, "1" included, first gets the gray look.
                                            // The "1" block below then sets the filled-in label
                                            // when entity is "1".
                                            mReceiveButLetty.setText("到个人中心查看详情");
                                            mReceiveButLetty.setBackgroundColor(Color.parseColor("#C8CBCC"));
                                            mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                                            mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);

                                            if (getActivity() != null) {
                                                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                                            }
                                        }
                                        if (TextUtils.equals("1", s1)) {
                                            //  1 已填写
                                            if (TextUtils.equals(entity, "1")) {
                                                mReceiveButLetty.setText("已填写领奖信息");
                                                mReceiveButLetty.setBackgroundColor(Color.parseColor("#C8CBCC"));
                                                mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                                if (getActivity() != null) {
                                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                                                }
                                            } else {
                                                mReceiveButLetty.setText("到个人中心查看详情");
                                                mReceiveButLetty.setBackgroundColor(Color.parseColor("#C8CBCC"));
                                                mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                                if (getActivity() != null) {
                                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mReceiveButLetty.setCompoundDrawables(null, null, drawable, null);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    VhLog.d(s);
                                }
                                if (isInfo && isRecord) {
                                    initHData();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                isRecord = true;
                                VhLog.d(s);
                                if (isInfo && isRecord) {
                                    initHData();
                                }
                            }

                        });
                    } else {
                        // Same split as in onResume: showBaoUI loads the list itself for "1", and
                        // only "0" calls initHData directly.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("room_id", roomId + "");
                        CommonManagerNetWrapper.checkSignUpStatus(params, new CallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                //0未报名 1已报名
                                if (TextUtils.equals("1", s)) {
                                    showBaoUI();
                                }
                                if (TextUtils.equals("0", s)) {
                                    showUnBaoUI();
                                    initHData();

                                }
                                VhLog.d(s);

                            }

                            @Override
                            public void onError(int i, String s) {
                                VhLog.d(s);

                            }

                        });
                    }
                } else {
                    //未登录
                    showLoginUI();
                    initHData();

                }
            } else {
                showLoginUI();
                initHData();

            }
        }
    }

    /**
     * Join flags for the two claim requests. Each callback sets its own flag, on success or error,
     * and the prize list loads once both are true.
     */
    private boolean isInfo;
    private boolean isRecord;

    /**
     * 活动结束
     */
    private void showOverUI() {
        // Ended card: only mLoginCenter2Letty stays visible, then initVData switches the list to
        // the awarded-prize record.
        mLoginCenterLetty.setVisibility(View.GONE);
        mLoginCenter1Letty.setVisibility(View.GONE);
        mLoginCenter2Letty.setVisibility(View.VISIBLE);

        if (getActivity() != null) {
            VhSdk.getInstance().pelvadorCallback.checkLogin(getActivity());
        }
        initVData();
    }

    private void initVData() {
        // Locks the outer scroll: setScroll(false), plus a touch listener that returns true and so
        // consumes every touch that reaches vhScroll itself.
        vhScroll.setScroll(false);
        vhScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mBarTitleLetty.setText("抽奖记录");
        mLoginRecLetty.setBackgroundColor(Color.parseColor("#ECEFF1"));
        loading_bg.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            mLoginRecLetty.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        }
        //宫格分割线
        mLoginRecLetty.removeItemDecoration(spacesItemDecoration4);
        mLoginRecLetty.removeItemDecoration(spacesItemDecoration20);

        mLoginRecLetty.addItemDecoration(spacesItemDecoration20);

        mLoginRecLetty.setAdapter(verticalAdapter);

        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId + "");
        // The reply is a JSON array of awarded prizes. Each element is parsed by fastjson into a
        // RecordPrizeBean, and null results are skipped rather than added.
        CommonManagerNetWrapper.getRecordPrize(params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The loader is dropped as soon as a reply arrives, even if the reply then fails
                // to parse as an array.
                loading_bg.setVisibility(View.GONE);

                try {
                    JSONArray jsonArray = new JSONArray(s);
                    if (jsonArray.length() > 0) {
                        List<RecordPrizeBean> title = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final RecordPrizeBean wining = JSON.parseObject(jsonArray.get(i).toString(), RecordPrizeBean.class);
                            if (wining != null) {
                                title.add(wining);
                            }
                        }
                        // More than two records get a fixed height of dpToPxInt(310), so the list
                        // scrolls inside it. Two or fewer wrap to their content; e.g. 5 records
                        // share the fixed box, while 2 records take only their own height.
                        if (title.size() > 2) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLoginRecLetty.getLayoutParams();
                            layoutParams.leftMargin = (int) DensityUtils.dpToPx(14);
                            layoutParams.rightMargin = (int) DensityUtils.dpToPx(14);
                            layoutParams.height = DensityUtils.dpToPxInt(310);
                            mLoginRecLetty.setLayoutParams(layoutParams);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLoginRecLetty.getLayoutParams();
                            layoutParams.leftMargin = (int) DensityUtils.dpToPx(14);
                            layoutParams.rightMargin = (int) DensityUtils.dpToPx(14);
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            mLoginRecLetty.setLayoutParams(layoutParams);
                        }
                        // setNewData replaces the records, so each call shows only the latest
                        // reply and repeated calls never duplicate rows.
                        verticalAdapter.setNewData(title);
                        mBarTitleLetty.setVisibility(View.VISIBLE);
                        mLoginRecLetty.setVisibility(View.VISIBLE);

                    } else {
                        // An empty array hides both the section title and the list rather than
                        // showing an empty box.
                        mBarTitleLetty.setVisibility(View.GONE);
                        mLoginRecLetty.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                VhLog.d(s);

            }

        });
    }

    /**
     * Loads one page of the prize list, using the page field, into the horizontal adapter. It
     * unlocks outer scrolling (the touch listener returns false, so touches go on to normal
     * handling) and undoes the margins and height set by initVData. It switches back to the
     * horizontal layout, decoration and adapter only when the list is not already horizontal, so
     * later page loads keep the adapter and its items.
     */
    public void initHData() {
        vhScroll.setScroll(true);
        mLoginRecLetty.setScroll(true);
        vhScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLoginRecLetty.getLayoutParams();
        layoutParams.leftMargin = (int) DensityUtils.dpToPx(0);
        layoutParams.rightMargin = (int) DensityUtils.dpToPx(0);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLoginRecLetty.setLayoutParams(layoutParams);

        mLoginRecLetty.setBackgroundColor(Color.parseColor("#ffffff"));
        mBarTitleLetty.setText("抽奖的奖品");
        // Only a loader that is not GONE is shown again; once a reply has hidden it, later page
        // loads run without the cover.
        if (loading_bg.getVisibility() != View.GONE) {
            loading_bg.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // The cast relies on initView or initVData having installed a LinearLayoutManager on
            // this list.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mLoginRecLetty.getLayoutManager();
            if (layoutManager.getOrientation() != RecyclerView.HORIZONTAL) {
                mLoginRecLetty.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                //宫格分割线
                mLoginRecLetty.removeItemDecoration(spacesItemDecoration4);
                mLoginRecLetty.removeItemDecoration(spacesItemDecoration20);

                mLoginRecLetty.addItemDecoration(spacesItemDecoration4);
                mLoginRecLetty.setAdapter(horizontalAdapter);

            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId + "");
        params.put("page", page + "");
        params.put("page_size", "10");

        MainListWrapper.getBindListHashMap(params, new CoreNetCallback<>(new CallBack<GetBindListBean>() {
            @Override
            public void onSuccess(GetBindListBean getBindListBean) {
                loading_bg.setVisibility(View.GONE);
                gujia.setVisibility(View.GONE);
                if (null != getBindListBean) {
                    List<GetBindListBean.DataBean> data = getBindListBean.getData();

                    if (data != null && data.size() > 0) {
                        // Page 1 replaces the adapter's items and later pages append; e.g. after
                        // pages 1 and 2 with 10 items each, the adapter holds 20.
                        if (page == 1) {
                            horizontalAdapter.setNewData(data);
                        } else {
                            horizontalAdapter.addData(data);
                        }
                        mBarTitleLetty.setVisibility(View.VISIBLE);
                        mLoginRecLetty.setVisibility(View.VISIBLE);

                    } else {
                        // An empty page hides the section only when it is page 1. For later pages
                        // it just rolls page back, e.g. an empty page 4 leaves page at 3, so the
                        // next scroll trigger asks for 4 again.
                        if (page == 1) {
                            mBarTitleLetty.setVisibility(View.GONE);
                            mLoginRecLetty.setVisibility(View.GONE);
                        }
                        page -= 1;
                    }
                } else {
                    if (page == 1) {
                        mBarTitleLetty.setVisibility(View.GONE);
                        mLoginRecLetty.setVisibility(View.GONE);
                    }
                    page -= 1;
                }
                // Clamp: without it, an empty page 1 would leave page at 0 and the next request
                // would ask for page 0.
                if (page < 1) {
                    page = 1;
                }
            }

            @Override
            public void onError(int i, String s) {
                VhLog.d(s);
                gujia.setVisibility(View.GONE);
                mBarTitleLetty.setVisibility(View.GONE);
                mLoginRecLetty.setVisibility(View.GONE);
                page -= 1;
                if (page < 1) {
                    page = 1;
                }
            }
        }, GetBindListBean.class));

    }

    /**
     * 未报名
     */
    private void showUnBaoUI() {
        // Sign-up card with the black look. The label "报名参与抽奖" is what the mButLogin listener
        // answers by calling signUpLottery.
        mLoginCenter1Letty.setVisibility(View.GONE);
        mLoginCenter2Letty.setVisibility(View.GONE);
        mLoginCenterLetty.setVisibility(View.VISIBLE);
        mLoginCenterLetty.setBackgroundResource(R.drawable.black_stoke);
        mLoginTitleLetty.setText("您的抽奖码是");
        mButLogin.setText("报名参与抽奖");
        mButLogin.setBackgroundColor(Color.parseColor("#000000"));
        if (getActivity() != null) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.live_coupon_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mButLogin.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * 已报名
     */
    private void showBaoUI() {
        // Shows the signed-up look at once, then asks getLotteryCode for the user's code. An empty
        // code or an unparsable reply reverts to the sign-up card with a masked code. Every reply
        // path, including errors, ends in initHData, so callers rely on this method to load the
        // prize list.
        mLoginCenter1Letty.setVisibility(View.GONE);
        mLoginCenter2Letty.setVisibility(View.GONE);
        mLoginCenterLetty.setVisibility(View.VISIBLE);
        mButLogin.setText("已报名参与抽奖");
        mButLogin.setBackgroundColor(Color.parseColor("#C8CBCC"));
        mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
        mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
        mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
        if (getActivity() != null) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mButLogin.setCompoundDrawables(null, null, drawable, null);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", "" + roomId);
        CommonManagerNetWrapper.getLotteryCode(params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // A null reply keeps the signed-up look set above and goes straight on to the list
                // load.
                if (s != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        String lottery_code = jsonObject.optString("data");
                        if (TextUtils.isEmpty(lottery_code)) {
                            mLoginTitleLetty.setText("您的抽奖码是");
                            mButLogin.setText("报名参与抽奖");
                            mLoginCodeLetty.setText("*********");
                            mButLogin.setBackgroundColor(Color.parseColor("#000000"));
                            if (getActivity() != null) {
                                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.live_coupon_right);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mButLogin.setCompoundDrawables(null, null, drawable, null);
                                mLoginCenterLetty.setBackgroundResource(R.drawable.black_stoke);

                            }
                        } else {
                            mLoginTitleLetty.setText("您的抽奖码是");
                            mLoginCodeLetty.setText("" + lottery_code);
                            mButLogin.setText("已报名参与抽奖");
                            mButLogin.setBackgroundColor(Color.parseColor("#C8CBCC"));
                            mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                            mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                            mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                            if (getActivity() != null) {
                                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mButLogin.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoginTitleLetty.setText("您的抽奖码是");
                        mButLogin.setText("报名参与抽奖");
                        mLoginCodeLetty.setText("*********");
                        mButLogin.setBackgroundColor(Color.parseColor("#000000"));
                        if (getActivity() != null) {
                            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.live_coupon_right);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mButLogin.setCompoundDrawables(null, null, drawable, null);
                            mLoginCenterLetty.setBackgroundResource(R.drawable.black_stoke);

                        }
                    }
                }
                initHData();
            }

            @Override
            public void onError(int i, String s) {
                VhLog.d(s);
                initHData();

            }

        });

    }

    /**
     * 未登录
     */
    private void showLoginUI() {
        // Login card: the code is masked, and "登录" is the label the mButLogin listener treats as a
        // login request.
        mLoginCenterLetty.setVisibility(View.VISIBLE);
        mLoginCenter1Letty.setVisibility(View.GONE);
        mLoginCenter2Letty.setVisibility(View.GONE);
        mLoginTitleLetty.setText("登录账户获取抽奖码");
        mLoginCodeLetty.setText("*********");
        mButLogin.setText("登录");
        mButLogin.setBackgroundColor(Color.parseColor("#000000"));
        if (getActivity() != null) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.live_coupon_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mButLogin.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 抽奖码信息
     */
    private void getTopData() {
        // Fetches winning codes when setData gave none. The data field is a comma-separated
        // string: "A1,B2,C3" becomes three codes in the rotating rows with fl sized by
        // dpToPxInt(90), while "A1" alone goes to top_tv with fl hidden. Fetched codes live only
        // in a local list; the objects field is written only when the reply is not JSON.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId + "");

        CommonManagerNetWrapper.getWinningRecord(params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // After onDestroy there is no handler and nothing to redraw.
                if (handler == null) {
                    return;
                }
                // Cancels any queued panel switch and the running tick chain before drawing the
                // new codes; the chain is restarted below.
                handler.removeCallbacksAndMessages(null);
                try {
                    if (null != s) {
                        JSONObject jsonObject = new JSONObject(s);
                        String s1 = jsonObject.optString("data");
                        // org.json's optString returns "" for a missing key and the text "null"
                        // for a JSON null, which is why "null" is screened along with "false" and
                        // "true".
                        if (null != s1) {
                            if (!TextUtils.isEmpty(s1) && !s1.equals("false") && !s1.equals("null") && !s1.equals("true")) {
                                // String.split drops trailing empty strings, so "A1,B2," gives two
                                // codes. An inner empty entry such as "A1,,B2" stays as an empty
                                // code.
                                String[] split = s1.split(",");
                                ArrayList<String> objects = new ArrayList<>();
                                for (int i = 0; i < split.length; i++) {
                                    objects.add(split[i]);
                                }
                                if (objects.size() > 1) {
                                    isCyclic = true;
                                    ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
                                    layoutParams.height = DensityUtils.dpToPxInt(90);
                                } else {
                                    isCyclic = false;
                                    ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
                                    layoutParams.height = DensityUtils.dpToPxInt(60);
                                }
                                if (objects.size() > 1) {
                                    VhViewAdapter nameAdapter1 = new VhViewAdapter(getList(1, objects));
                                    VhViewAdapter nameAdapter2 = new VhViewAdapter(getList(2, objects));
                                    VhViewAdapter nameAdapter3 = new VhViewAdapter(getList(3, objects));
                                    top1.setAdapter(nameAdapter1, 1);
                                    top1.start();
                                    top2.setAdapter(nameAdapter2, 2);
                                    top2.start();
                                    top3.setAdapter(nameAdapter3, 3);
                                    top3.start();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLettyLoginTop.setVisibility(View.GONE);
                                            fl.setVisibility(View.VISIBLE);

                                        }
                                    }, 1500);
                                } else if (objects.size() == 1) {
                                    top_tv.setText("中奖代码:" + objects.get(0));
                                    mLettyLoginTop.setVisibility(View.VISIBLE);
                                    fl.setVisibility(View.GONE);
                                }
                                if (handler != null) {
                                    handler.sendMessage(new Message());
                                }
                            }
                            // Also redraws the codes held in the objects field from setData. When
                            // getTopData ran because that list was empty, neither case applies and
                            // nothing more is drawn.
                            if (LoginFragment.this.objects.size() > 1) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLettyLoginTop.setVisibility(View.GONE);
                                        fl.setVisibility(View.VISIBLE);

                                    }
                                }, 1500);
                            } else if (LoginFragment.this.objects.size() == 1) {
                                top_tv.setText("中奖代码:" + LoginFragment.this.objects.get(0));
                                mLettyLoginTop.setVisibility(View.VISIBLE);
                                fl.setVisibility(View.GONE);
                            }
                        } else {
                            mLettyLoginTop.setVisibility(View.VISIBLE);
                            fl.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // A non-JSON reply that is a non-empty string other than the screened literals
                    // becomes the single stored code. It is not drawn here; the next onResume or
                    // refreshUI shows it.
                    if (null != s && !TextUtils.isEmpty(s) && !s.equals("false") && !s.equals("null") && !s.equals("true")) {
                        objects = new ArrayList<>();
                        objects.add(s);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // On failure the single-code panel stays visible and fl stays hidden.
                VhLog.d(s);
                mLettyLoginTop.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Binds all views and installs the paging scroll listener and both button listeners. It sizes
     * fl from codes already given to setData, then creates the tick handler and sends its first
     * message.
     */
    private void initView(@NonNull View itemView) {
        mButLogin = itemView.findViewById(R.id.login_but);
        top1 = itemView.findViewById(R.id.top1);
        top2 = itemView.findViewById(R.id.top2);
        top3 = itemView.findViewById(R.id.top3);
        vhScroll = itemView.findViewById(R.id.letty_scroll);
        mLoginCodeLetty = itemView.findViewById(R.id.letty_login_code);
        top_tv = itemView.findViewById(R.id.top_tv);
        mLettyLoginTop = itemView.findViewById(R.id.letty_login_top);
        mLoginCenterLetty = itemView.findViewById(R.id.letty_login_center);
        mLoginCenter2Letty = itemView.findViewById(R.id.letty_login_center2);
        mTitleLeft = itemView.findViewById(R.id.left_title);
        letty_img = itemView.findViewById(R.id.letty_img);
        mDescLetty = itemView.findViewById(R.id.letty_desc);
        mReceiveButLetty = itemView.findViewById(R.id.letty_receive_but);
        mLoginCenter1Letty = itemView.findViewById(R.id.letty_login_center1);
        mLoginTitleLetty = itemView.findViewById(R.id.letty_login_title);
        mBarTitleLetty = itemView.findViewById(R.id.letty_bar_title);
        loading_bg = itemView.findViewById(R.id.loading_bg);
        gujia = itemView.findViewById(R.id.gujia);
        mLoginRecLetty = itemView.findViewById(R.id.letty_login_rec);
        if (getActivity() != null) {
            // The list starts horizontal. initHData casts the layout manager to
            // LinearLayoutManager, so it depends on one being set here while the fragment is
            // attached.
            mLoginRecLetty.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        }
        mLoginRecLetty.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean b = VhSdk.getInstance().pelvadorCallback.checkLogin(getActivity());
                // Paging applies only to the prize list. It is skipped when the lottery has ended
                // or winingType is "2" (either one suffices), and when the login check fails.
                if (!TextUtils.equals(end_lottery_switch, "1")
                        && !TextUtils.equals(winingType, "2")
                        && b
                        && recyclerView != null
                        && recyclerView.getChildCount() > 0) {
                    try {
                        // Takes the adapter position of the first attached child. The next page is
                        // requested when that position is exactly four before the last item, e.g.
                        // with 10 items and the first child at 6, 6 + 3 = 9 = 10 - 1, so page goes
                        // from 1 to 2.
                        int itemPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                        if (itemPosition + 3 == recyclerView.getAdapter().getItemCount() - 1) {
                            page += 1;
                            initHData();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        mLoginRecLetty.setScroll(true);
        // Both adapters start empty; data arrives later through setNewData or addData.
        ArrayList<RecordPrizeBean> strings = new ArrayList<>();
        mBarTitleLetty.setText("抽奖的奖品");
        mBarTitleLetty.setVisibility(View.GONE);
        mLoginRecLetty.setVisibility(View.GONE);
        // spacesItemDecoration4 is added once here to match the initial horizontal mode; initHData
        // and initVData swap it afterwards.
        mLoginRecLetty.addItemDecoration(spacesItemDecoration4);
        List<GetBindListBean.DataBean> horizontalData = new ArrayList<>();
        horizontalAdapter = new HorizontalLetteyLoginAdapter(horizontalData);
        verticalAdapter = new VerticalLetteyLoginAdapter(strings);
        mLoginRecLetty.setAdapter(horizontalAdapter);

        // What a tap does depends on the button's current label, so the texts set in onResume,
        // refreshUI and the checkRecordInfo replies decide the action.
        mReceiveButLetty.setOnClickListener(v -> {
            // The gray label closes the panel, with page reset so the next open starts from page
            // 1.
            if (mReceiveButLetty.getText().toString().equals("到个人中心查看详情")) {
                page = 1;
                if (getActivity() != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(this).commit();
                }
            }
            // Fill-in labels hand record_id and entity to the hosting WatchVerticalLiveActivity's
            // addressFragmet, then remove this panel. Under any other activity the tap does
            // nothing. record_id + "" sends the text "null" when no id was set.
            if (mReceiveButLetty.getText().toString().equals("收下，去填写信息") || mReceiveButLetty.getText().toString().equals("收下，查看领取详情")) {
//                登陆页面跳到  地址填写fragment
                if (getActivity() instanceof WatchVerticalLiveActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("record_id", record_id + "");
                    bundle.putString("is_entity", entity);
                    ((WatchVerticalLiveActivity) getActivity()).addressFragmet(true, bundle);
                    if (getActivity() != null) {
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(this).commit();
                    }
                }
            }
        });
        // Label-driven like the receive button: "登录" calls callBack.login() and closes the panel,
        // "报名参与抽奖" signs the user up, and the signed-up label does nothing.
        mButLogin.setOnClickListener(v -> {
            if (TextUtils.equals("登录", mButLogin.getText().toString())) {
                mButLogin.setBackgroundColor(Color.parseColor("#000000"));
                if (null != callBack) {
                    callBack.login();
                }
                if (getActivity() != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(this).commit();
                }
            }

            if (TextUtils.equals("报名参与抽奖", mButLogin.getText().toString())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("room_id", roomId + "");
                // The reply's lottery_code decides the look. An empty code keeps the sign-up card
                // and masked code; a non-empty code shows the code, the gray signed-up look, a
                // toast and callBack.singUp(code).
                CommonManagerNetWrapper.signUpLottery(params, new CallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        VhLog.d(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String lottery_code = jsonObject.optString("lottery_code");
                            if (TextUtils.isEmpty(lottery_code)) {
                                mLoginTitleLetty.setText("您的抽奖码是");
                                mButLogin.setText("报名参与抽奖");
                                mLoginCodeLetty.setText("*********");
                                mButLogin.setBackgroundColor(Color.parseColor("#000000"));
                                if (getActivity() != null) {
                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.live_coupon_right);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    mButLogin.setCompoundDrawables(null, null, drawable, null);
                                }
                            } else {

                                mLoginCodeLetty.setText("" + lottery_code);
                                mButLogin.setText("已报名参与抽奖");
                                mButLogin.setBackgroundColor(Color.parseColor("#C8CBCC"));
                                mLoginCenterLetty.setBackgroundResource(R.drawable.gray_stoke);
                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                mLoginCenter1Letty.setBackgroundResource(R.drawable.gray_stoke);
                                baseShowToast("成功参与抽奖");
                                if (callBack != null) {
                                    callBack.singUp(lottery_code);
                                }
                                if (getActivity() != null) {
                                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.wining_true);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    mButLogin.setCompoundDrawables(null, null, drawable, null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        VhLog.d(s);
                        if (getActivity() != null) {
                            // Shows the server's message as a toast anchored on the activity's
                            // decor view, only while the fragment is attached.
                            ToastUtil.showToast(getActivity(), s, getActivity().getWindow().getDecorView());
                        }
                    }

                });
            }
            if (TextUtils.equals("已报名参与抽奖", mButLogin.getText().toString())) {
            }
        });
        fl = itemView.findViewById(R.id.fl);

        // fl consumes every touch, so the rotating code rows can be neither dragged nor tapped.
        fl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Sizes fl from codes given through setData before the view existed: dpToPxInt(90) for two
        // or more codes, dpToPxInt(60) otherwise.
        if (objects.size() > 1) {
            isCyclic = true;
            ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPxInt(90);
        } else {
            isCyclic = false;
            ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPxInt(60);
        }
        ArrayList<String> objects = new ArrayList<>();
        if (objects.size() > 1) {
            VhViewAdapter nameAdapter1 = new VhViewAdapter(getList(1, objects));
            VhViewAdapter nameAdapter2 = new VhViewAdapter(getList(2, objects));
            VhViewAdapter nameAdapter3 = new VhViewAdapter(getList(3, objects));
            top1.setAdapter(nameAdapter1, 1);
            top1.start();
            top2.setAdapter(nameAdapter2, 2);
            top2.start();
            top3.setAdapter(nameAdapter3, 3);
            top3.start();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLettyLoginTop.setVisibility(View.GONE);
                    fl.setVisibility(View.VISIBLE);
                }
            }, 1000);
        } else if (objects.size() == 1) {
            top_tv.setText("中奖代码:" + objects.get(0));
            mLettyLoginTop.setVisibility(View.VISIBLE);
            fl.setVisibility(View.GONE);
        }
        // Each message advances position and queues the next one 2000 ms later. A single send
        // therefore starts an endless chain until removeCallbacksAndMessages or onDestroy stops
        // it.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (position > 3) {
                    position = 0;
                }
                position++;
                handler.sendMessageDelayed(new Message(), 2000);

            }
        };
        if (handler != null) {
            // Sends the first tick, starting the chain.
            handler.sendMessage(new Message());
        }
    }

    /**
     * Builds the list for one rotating row: flag 1 returns the given list, flag 2 rotates it by
     * one and any other flag rotates it by two. E.g. [A, B, C, D] gives [B, C, D, A] for 2 and [C,
     * D, A, B] for 3, while [A, B] with flag 3 gives [A, B]. get(0) and get(1) are read, so
     * callers pass at least two codes.
     */
    private ArrayList<String> getList(int flag, ArrayList<String> objects) {
        ArrayList<String> strings = new ArrayList<>();
        if (flag == 1) {
            // Returns the caller's list itself, so row 1 shares it with the fragment's data rather
            // than holding its own copy.
            return objects;
        } else if (flag == 2) {
            for (int i = 0; i < objects.size(); i++) {
                if (i != 0) {
                    strings.add(objects.get(i));
                }
            }
            strings.add(objects.get(0));
        } else {
            for (int i = 0; i < objects.size(); i++) {
                if (i != 1 && i != 0) {
                    strings.add(objects.get(i));
                }
            }
            strings.add(objects.get(0));
            strings.add(objects.get(1));
        }
        return strings;

    }

    /**
     * Stops queued switches and ticks and nulls the handler. getTopData checks for null, so a
     * reply arriving afterwards does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 横向
     */
    private class HorizontalLetteyLoginAdapter extends BaseQuickAdapter<GetBindListBean.DataBean, BaseViewHolder> {
        public HorizontalLetteyLoginAdapter(@Nullable List<GetBindListBean.DataBean> data) {
            super(R.layout.horizontal_lettey_login_rec_item, data);
        }

        /**
         * Each card is a third of the screen width minus dpToPxInt(30), with a square image of the
         * same size. E.g. if dpToPxInt(30) is 90 px on a 1080 px screen, the width is 360 - 90 =
         * 270 px. The first card gets a left margin of dpToPxInt(13) and the last one a right
         * margin of dpToPxInt(16).
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, GetBindListBean.DataBean item) {
            int width = DensityUtils.getScreenWidth();

            View main = helper.getView(R.id.main);
            View letty_login_img = helper.getView(R.id.letty_login_img);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) main.getLayoutParams();
            layoutParams.width = width / 3 - DensityUtils.dpToPxInt(30);
            if (helper.getPosition() == 0) {
                layoutParams.leftMargin = DensityUtils.dpToPxInt(13);
            } else if (helper.getPosition() == getItemCount() - 1) {
                layoutParams.rightMargin = DensityUtils.dpToPxInt(16);
            }
            main.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = letty_login_img.getLayoutParams();
            layoutParams1.width = layoutParams.width;
            layoutParams1.height = layoutParams.width;
            letty_login_img.setLayoutParams(layoutParams1);

            helper.setText(R.id.letty_login_title, item.getPrize_describe() + "");
            // An empty price shows "非卖品" instead of a ￥ amount, and a non-empty price is prefixed
            // with ￥.
            if (!TextUtils.isEmpty(item.getPrize_price())) {
                helper.setText(R.id.letty_login_money, "￥" + item.getPrize_price() + "");
            } else {
                helper.setText(R.id.letty_login_money, "非卖品");
            }
            Glide.with(LoginFragment.this.getContext()).load(item.getPrize_img()).into((ImageView) helper.getView(R.id.letty_login_img));
        }
    }

    /**
     * 垂直
     */
    private class VerticalLetteyLoginAdapter extends BaseQuickAdapter<RecordPrizeBean, BaseViewHolder> {

        public VerticalLetteyLoginAdapter(@Nullable List<RecordPrizeBean> data) {
            super(R.layout.vertical_lettey_login_rec_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, RecordPrizeBean item) {
            Glide.with(M.context).load(item.getPrize_img() + "").into((ImageView) helper.getView(R.id.letty_login_img));
            helper.setText(R.id.letty_login_title, item.getPrize_describe() + "");
            if (TextUtils.isEmpty(item.getPrize_price())) {
                helper.setText(R.id.letty_login_money, "非卖品");
            } else {
                helper.setText(R.id.letty_login_money, "￥" + item.getPrize_price() + "");

            }
            helper.setText(R.id.letty_login_desc, "中奖者：" + item.getCount() + "位幸运观众");
        }
    }

}
