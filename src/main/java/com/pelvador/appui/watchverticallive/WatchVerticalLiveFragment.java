/*
 * Runs the vertical live-watch screen. onCreateView reads the room from the arguments, wires every
 * button and push helper, starts the lottery, goods and notice requests, and builds a
 * WatchLiveGroupPresenter with this fragment as its live, chat and document view. From then on the
 * presenter drives the screen through the view callbacks: player progress and errors, hand raising
 * and stage changes, RTC streams kept in streamsMap, votes, exams, goods and lottery pushes. Going
 * on stage discards the VHVideoPlayerView and draws RTC streams, and performDownHandsImpl builds a
 * fresh player on the way back. The flags allowPicture, isSpeak and isDoc decide in opratePicture
 * whether a floating picture-in-picture window opens when the user leaves.
 */
package com.pelvador.appui.watchverticallive;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.VhSdk;
import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.bean.GoodsAuctionInfo;
import com.pelvador.appui.baselib.bean.LotteryBean;
import com.pelvador.appui.baselib.bean.NoiceBean;
import com.pelvador.appui.baselib.bean.User;
import com.pelvador.appui.baselib.bean.UserInfo;
import com.pelvador.appui.baselib.bean.WinningBean;
import com.pelvador.appui.baselib.dialog.RtcRequestDialog;
import com.pelvador.appui.baselib.net.ApiCallBack;
import com.pelvador.appui.baselib.net.bean.GoodsResultBean;
import com.pelvador.appui.baselib.net.utils.CoreNetCallback;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.service.auction.AuctionManager;
import com.pelvador.appui.baselib.service.auction.AuctionShowPanelView;
import com.pelvador.appui.baselib.service.auction.AuctionUserOfferPricePanelView;
import com.pelvador.appui.baselib.service.broadcast.IChatContract;
import com.pelvador.appui.baselib.service.chat.ChatManager;
import com.pelvador.appui.baselib.service.chat.IChatPanelView;
import com.pelvador.appui.baselib.service.chat.IInputListener;
import com.pelvador.appui.baselib.service.chat.OnItemChildClickListener;
import com.pelvador.appui.baselib.service.coupon.CouponManager;
import com.pelvador.appui.baselib.service.danmaku.IBaseDanmaku;
import com.pelvador.appui.baselib.service.danmaku.IDanmakuCallback;
import com.pelvador.appui.baselib.service.danmaku.IDanmakuView;
import com.pelvador.appui.baselib.service.document.IDocumentContract;
import com.pelvador.appui.baselib.service.exam.ExamManager;
import com.pelvador.appui.baselib.service.like.LikeManager;
import com.pelvador.appui.baselib.service.like.IPressLikePanelView;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.service.notice.NoticeManager;
import com.pelvador.appui.baselib.service.pendant.IPendantFixedPanelView;
import com.pelvador.appui.baselib.service.pendant.IPendantPushScreenPanelView;
import com.pelvador.appui.baselib.service.pendant.PendantManager;
import com.pelvador.appui.baselib.service.photosign.PhotoSignManager;
import com.pelvador.appui.baselib.service.pictureinpicture.IPictureInPictureListener;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureConstance;
import com.pelvador.appui.baselib.service.pictureinpicture.PictureInPictureManager;
import com.pelvador.appui.baselib.service.question.QuestionManager;
import com.pelvador.appui.baselib.service.questionanswer.IQuestionAnswerCallBack;
import com.pelvador.appui.baselib.service.questionanswer.IQuestionAnswerPanelView;
import com.pelvador.appui.baselib.service.vote.IVoteCallBack;
import com.pelvador.appui.baselib.service.vote.VoteConstantsInternal;
import com.pelvador.appui.baselib.service.vote.VoteManager;
import com.pelvador.appui.baselib.utils.AsyncManager;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.DialogUtils;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.utils.KeyboardManager;
import com.pelvador.appui.baselib.utils.LogUtils;
import com.pelvador.appui.baselib.utils.UserUtils;
import com.pelvador.appui.baselib.utils.VHMMKV;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.InavGetRoomInfo;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseRoomInfo;
import com.pelvador.appui.baselib.vss.data.ResponseScrollingInfo;
import com.pelvador.appui.baselib.vss.data.VoteInfoDataBean;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.appui.baselib.webview.PelvadorWebviewActivity;
import com.pelvador.appui.baselib.widget.ChatBottomControlView;
import com.pelvador.appui.baselib.widget.ChooseTypeDialog;
import com.pelvador.appui.baselib.widget.MarqueeView;
import com.pelvador.appui.baselib.widget.StreamItem;
import com.pelvador.appui.baselib.widget.VhGoodsListView;
import com.pelvador.appui.baselib.widget.pushView.PushViewUtils;
import com.pelvador.appui.chat.widget.ChatPanelView;
import com.pelvador.appui.chat.widget.GoodsPushView;
import com.pelvador.appui.loginview.UserManager;
import com.pelvador.appui.lottey.LoginCallBack;
import com.pelvador.appui.lottey.LoginFragment;
import com.pelvador.appui.main.network.MainListWrapper;
import com.pelvador.appui.watchverticallive.dialog.DownHandDialog;
import com.pelvador.appui.watchverticallive.network.WatchLiveNetWrapper;
import com.pelvador.appui.watchverticallive.network.bean.RequestPendantFixedDateBean;
import com.pelvador.appui.watchverticallive.network.bean.ResponsePendantFixedMessageBean;
import com.pelvador.appui.watchverticallive.network.bean.ResponsePushGoodsScreenBean;
import com.pelvador.appui.watchplayback.present.IBaseWatchGroupContract;
import com.pelvador.appui.watchverticallive.present.IWatchLiveGroupContract;
import com.pelvador.appui.watchverticallive.present.WatchLiveGroupPresenter;
import com.pelvador.appui.watchverticallive.widget.CountDownPopu;
import com.pelvador.appui.watchverticallive.widget.WatchDocWidget;
import com.pelvador.document.DocumentView;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

/**
 * 观看直播页面
 */
public class WatchVerticalLiveFragment extends BaseFragment implements View.OnClickListener,
        IWatchLiveGroupContract.IWatchLiveView, IChatContract.IChatView, IDocumentContract.IDocumentView, WatchDocWidget.BackListener {
    /**
     * Key under which a granted floating-window permission is stored in VHMMKV. openPicture opens
     * a floating window only when the stored value for this key is true.
     */
    private static final String PICTURE_PERMISSION = "picture_permission";
    private IPendantPushScreenPanelView     pendant_push_screen;
    private IPendantFixedPanelView          pendant_fixed_panel_view;
    /**
     * Set to true when a floating-permission check succeeds from the goods card, the goods list or
     * openPicture. Reset to false in onResume and when the floating window is hidden.
     * opratePicture and hideDoc read it.
     */
    private boolean                         allowPicture;
    /**
     * Set to true by successUpHand and to false by successDownHand. opratePicture uses it to tell
     * on-stage from watching.
     */
    private boolean                         isSpeak;
    /**
     * Set to true by refreshWatchLayout while the document widget is shown, and to false again by
     * hideDoc.
     */
    private boolean                         isDoc;
    private ImageView                       camera, ivCheckPicture;

    /**
     * 推送的商品消息
     */
    private GoodsPushView goods_push_view;

    /**
     * 加载失败
     */
    private View player_error_view;

    /**
     * 加载中
     */
    private View player_loading_view;
    private TextView tv_picture;
    /**
     * Set when the login callback hands control to the host app's login. The next onResume
     * consumes it once and rebuilds the room for the newly logged-in user.
     */
    private boolean isClickLogin = false;

    private TextView welcome_tv;

    /**
     * 被踢下线
     */
    private boolean isKickOut = false;
    /**
     * Timestamp in milliseconds of the last accepted chat-button tap. Only the iv_chat branch of
     * onClick updates it, and avoidRepeatClick compares against it.
     */
    private long    lastClickTime;
    /**
     * Set in onResume when a login triggers a room refresh. onDestroy then skips its own
     * leaveRoom, because onResume already left the room.
     */
    private boolean isRefresh;
    private ImageView icon_red_packname;
    private Dialog    dialog;
    /**
     * Root view of the fragment layout. Many methods look children up from it by id at the moment
     * they need them instead of caching them.
     */
    private View      inflate;
    /**
     * The bundle must carry a serialized ResponseRoomInfo under "extra". onCreateView also reads
     * "ilId", "vssToken", "lottery_switch", "end_lottery_switch", "start_image", "is_screen_ad",
     * "welcome_words" and the boolean "floatingClick" from it.
     */
    public static WatchVerticalLiveFragment getInstance(Bundle bundle) {
        WatchVerticalLiveFragment fragment = new WatchVerticalLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Builds the whole view tree and the helpers around it. The order matters: roomInfo must be
     * read before anything that dereferences it, and the player must be added to flPlayView before
     * the presenter is created at the end, because the presenter is the only thing that starts
     * playback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VhSdk.getInstance().lastActivity=true;
        inflate     = inflater.inflate(R.layout.fragment_watch_live_group, container, false);
        Bundle bundle = getArguments();
        // Arguments are required. roomInfo taken from "extra" is later dereferenced without null
        // checks, for example in updateLikeNum(roomInfo.getLike()) and in the role-name
        // comparisons.
        assert bundle != null;
        roomInfo    = (ResponseRoomInfo) bundle.getSerializable("extra");
        ilId        = bundle.getString("ilId");
        vssToken    = bundle.getString("vssToken");
        inflate.findViewById(R.id.iv_camera).setOnClickListener(this);
        inflate.findViewById(R.id.iv_wen_juan).setOnClickListener(this);
        inflate.findViewById(R.id.iv_chat).setOnClickListener(this);
        inflate.findViewById(R.id.cb_clear).setOnClickListener(this);
        inflate.findViewById(R.id.iv_close).setOnClickListener(this);
        inflate.findViewById(R.id.cb_video).setOnClickListener(this);
        inflate.findViewById(R.id.cb_audio).setOnClickListener(this);
        inflate.findViewById(R.id.cb_hand).setOnClickListener(this);
        inflate.findViewById(R.id.question_answer).setOnClickListener(this);
        inflate.findViewById(R.id.question).setOnClickListener(this);
        inflate.findViewById(R.id.vote).setOnClickListener(this);
        inflate.findViewById(R.id.exam).setOnClickListener(this);
        inflate.findViewById(R.id.notice).setOnClickListener(this);
        lotter_tv = inflate.findViewById(R.id.lotter_tv);
        lotter_iv = inflate.findViewById(R.id.lotter_iv);
        // Share is ignored while the activity's AddressFragment is visible. The same guard
        // protects close, picture-in-picture, chat, goods and like, so taps cannot reach the
        // screen behind that overlay.
        inflate.findViewById(R.id.iv_watch_live_share).setOnClickListener(v -> {

            if (getActivity() instanceof WatchVerticalLiveActivity) {
                WatchVerticalLiveActivity activity = (WatchVerticalLiveActivity) getActivity();
                if (activity != null) {
                    AddressFragment addressFragment = activity.getAddressFragment();
                    if (addressFragment != null&&addressFragment.isVisible()) {
                        return;
                    }
                }
            }

            //判断分享回调是否为null，
            if (VhSdk.getInstance().pelvadorCallback != null && roomInfo != null) {
                if (null != getActivity()) {
                    VhSdk.getInstance().pelvadorCallback.share(roomInfo.getCover_image() + "", roomInfo.getSubject() + "", roomInfo.getRoom_id() + "", getActivity());
                }

            }
        });
        // Callback handed to every LoginFragment instance. login delegates to the host app and
        // marks isClickLogin so that onResume can re-enter the room. singUp redraws the lottery
        // badge after the user signs up.
        loginCallBack = new LoginCallBack() {
            @Override
            public void login() {
                if (null != getActivity() && VhSdk.getInstance().pelvadorCallback != null) {
                    VhSdk.getInstance().pelvadorCallback.login(getActivity());
                    isClickLogin = true;
                }
            }

            @Override
            public void singUp(String code) {
                // With no winning code yet, the badge switches to the waiting state, using 6/5/14
                // dp top, bottom and left margins around the gift icon.
                if (TextUtils.isEmpty(winningCode)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                    layoutParams.topMargin = DensityUtils.dpToPxInt(6);
                    layoutParams.bottomMargin = DensityUtils.dpToPxInt(5);
                    layoutParams.leftMargin = DensityUtils.dpToPxInt(14);
                    lotter_iv.setLayoutParams(layoutParams);

                    lotter_tv.setText("等待开奖");
                    lotter_iv.setImageResource(R.drawable.iv_watch_live_gift1);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                    layoutParams.topMargin = DensityUtils.dpToPxInt(4);
                    layoutParams.bottomMargin = DensityUtils.dpToPxInt(6);
                    layoutParams.leftMargin = DensityUtils.dpToPxInt(13);
                    lotter_iv.setLayoutParams(layoutParams);

                    lotter_tv.setText("中奖码" + winningCode);
                    lotter_iv.setImageResource(R.drawable.iv_watch_live_gift1);
                }
            }
        };
        // Initial instance only. The gift button, setTopData, setWinningType, refreshRoom and
        // showWiningDialog all replace this field with a fresh LoginFragment carrying the latest
        // lottery data.
        loginFragment = LoginFragment.getInstance(loginCallBack);

        inflate.findViewById(R.id.iv_watch_live_goods).setOnClickListener(this);
        player_error_view = inflate.findViewById(R.id.player_error_view);
        player_loading_view = inflate.findViewById(R.id.player_loading_view);
        // Tapping the error overlay asks the presenter to start playback again. hideProgress or
        // hideError later clear the overlay.
        player_error_view.setOnClickListener(v -> livePresenter.initPlay());
        
        auction_show_view = inflate.findViewById(R.id.auction_show_view);
        auction_push_view = inflate.findViewById(R.id.auction_push_view);
        iv_auction = inflate.findViewById(R.id.iv_auction);
        iv_auction.setOnClickListener(this);
        // The auction button appears only when the auction module is loaded and the room tool's
        // live_bid_switch_key is not "-1". When the module is missing, the auction panel is hidden
        // as well.
        if (AuctionManager.getInstance().isLoaded()) {
            if(roomInfo.getResponseAttributes() != null && roomInfo.getResponseAttributes().getTool() != null && TextUtils.equals("-1",roomInfo.getResponseAttributes().getTool().live_bid_switch_key)){
                iv_auction.setVisibility(View.GONE);
            }else {
                iv_auction.setVisibility(View.VISIBLE);
            }
        }else{
            iv_auction.setVisibility(View.GONE);
            auction_show_view.setVisibility(View.GONE);
        }
        // The show callback below casts showData to GoodsAuctionInfo.GoodsInfoBean, so anything
        // passed to intoShowEnter on this helper must be of that type. showAuctionOfferView is the
        // caller that passes it.
        auctionPushView = new PushViewUtils(getContext(), 0, 10 * 1000);
        auctionPushView.setDismissCallBack(new PushViewUtils.DismissCallBack() {
            @Override
            public void viewDismiss() {
                auction_push_view.setVisibility(View.GONE);
            }
        });
        auctionPushView.setShowCallBack(new PushViewUtils.ShowCallBack() {
            @Override
            public void viewShow(View view, Object showData) {
                GoodsAuctionInfo.GoodsInfoBean goodsInfoBean = (GoodsAuctionInfo.GoodsInfoBean) showData;
                auction_push_view.setVisibility(View.VISIBLE);
                auction_push_view.initUserData(goodsInfoBean.name, goodsInfoBean.price);
            }
        });

        pressLikeView=inflate.findViewById(R.id.press_like_view);
        flLike=inflate.findViewById(R.id.fl_like);
        flLike.setOnClickListener(this);
        notice=inflate.findViewById(R.id.notice);
        tvNotice=inflate.findViewById(R.id.tv_notice);
        ivNoticeClose=inflate.findViewById(R.id.iv_notice_close);
        tvLikeNum=inflate.findViewById(R.id.tv_like_num);
        // Goes through the overload that shows the count only when LikeManager is loaded.
        updateLikeNum(roomInfo.getLike());
        // Drawables the like animation picks from. pressLikeView.show(4) in the like click handler
        // plays them.
        ArrayList<Integer> likeImages= new ArrayList<>();
        likeImages.add(R.drawable.icon_live_heart1);
        likeImages.add(R.drawable.icon_live_heart2);
        likeImages.add(R.drawable.icon_live_heart3);
        likeImages.add(R.drawable.icon_live_heart4);
        likeImages.add(R.drawable.icon_live_heart6);
        likeImages.add(R.drawable.icon_live_heart7);
        pressLikeView.setImageResources(likeImages);
        // Like controls are made visible only when the like module is loaded. Otherwise they keep
        // the visibility set in the layout.
        if(LikeManager.getInstance().isLoaded()){
            pressLikeView.setVisibility(View.VISIBLE);
            flLike.setVisibility(View.VISIBLE);
        }


        notice_push_view = inflate.findViewById(R.id.fl_notice_push_view);
        // Helper for notice banners. The show callback expects showData to be a String and wires
        // the banner's close icon to dismissTask. The dismiss callback hides the container.
        noticePushView = new PushViewUtils(getContext());
        noticePushView.setDismissCallBack(new PushViewUtils.DismissCallBack() {
            @Override
            public void viewDismiss() {
                notice_push_view.setVisibility(View.GONE);
            }
        });
        noticePushView.setShowCallBack(new PushViewUtils.ShowCallBack() {
            @Override
            public void viewShow(View view, Object showData) {
                notice_push_view.setVisibility(View.VISIBLE);
                tvNotice.setText((String) showData);
                view.findViewById(R.id.iv_notice_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                noticePushView.dismissTask();
                            }
                        });
                    }
                });
        camera              = inflate.findViewById(R.id.iv_camera);
        ivCheckPicture      = inflate.findViewById(R.id.iv_check_picture);
        watchDocWidget      = inflate.findViewById(R.id.ops_container);
        iv_coupon = inflate.findViewById(R.id.iv_coupon);
        icon_red_packname   = inflate.findViewById(R.id.icon_red_packname);
        iv_coupon.setOnClickListener(this);
        // The coupon button needs the room's show_coupon flag, the coupon module and role name
        // "2". The next check hides it for any other role, the same rule updateCoupon applies
        // later.
        iv_coupon.setVisibility(isShowCouponBtn()?View.VISIBLE:View.GONE);
        if(!TextUtils.equals("2", roomInfo.getRole_name())){
            iv_coupon.setVisibility(View.GONE);

        }
        tvVoteTime=inflate.findViewById(R.id.tv_vote_time);
        btn_danmaku         = inflate.findViewById(R.id.btn_danmaku);
        iv_chat             = inflate.findViewById(R.id.iv_chat);
        iv_watch_live_goods_num= inflate.findViewById(R.id.iv_watch_live_goods_num);
        scrollingTextView   = inflate.findViewById(R.id.tv_scroll);
        goods_push_view     = inflate.findViewById(R.id.goods_push_view);
        // Keeps the goods card's original layout params in the field so the normal layout can be
        // restored when clear-screen mode ends. The local variable of the same name further down
        // does not touch this field.
        layoutParams=goods_push_view.getLayoutParams();
        flPlayView          = inflate.findViewById(R.id.fl_play_view);
        // Tapping the video toggles clearScreen. The first tap hides the overlay views and pins
        // the goods card above the goods button with its alternate background. The second tap
        // brings the views back.
        flPlayView.setOnClickListener(v -> {
            if (!clearScreen) {
                clearScreen = true;
                inflate.findViewById(R.id.iv_watch_live_share).setVisibility(View.GONE);
                inflate.findViewById(R.id.fl_like).setVisibility(View.GONE);
                inflate.findViewById(R.id.recycle_view_chat).setVisibility(View.GONE);
                inflate.findViewById(R.id.tv_notice).setVisibility(View.GONE);
                inflate.findViewById(R.id.icon_red_packname).setVisibility(View.GONE);
                inflate.findViewById(R.id.iv_check_picture).setVisibility(View.GONE);
                inflate.findViewById(R.id.tv_like_num).setVisibility(View.GONE);
                inflate.findViewById(R.id.iv_chat).setVisibility(View.GONE);
                inflate.findViewById(R.id.welcome_tv).setVisibility(View.GONE);
                inflate.findViewById(R.id.vh_live_et_bg).setVisibility(View.GONE);
                inflate.findViewById(R.id.press_like_view).setVisibility(View.GONE);
                if (goods_push_view != null) {
                    goods_push_view.setBackGround(R.drawable.live_goods_bg1);
                    // Inside a lambda, this is the fragment, so this.layoutParams is the saved
                    // field and not the local being built. The card gets its saved size with a 14
                    // dp right and 8 dp bottom margin.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.layoutParams.width, this.layoutParams.height);
                    layoutParams.rightToRight=0;
                    layoutParams.bottomToTop=R.id.iv_watch_live_goods;
                    layoutParams.rightMargin=DensityUtils.dpToPxInt(14);
                    layoutParams.bottomMargin=DensityUtils.dpToPxInt(8);
                    goods_push_view.setLayoutParams(layoutParams);
                }
            } else {
                clearScreen = false;
                inflate.findViewById(R.id.iv_watch_live_share).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.fl_like).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.recycle_view_chat).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bundle.getString("start_image"))) {
                    icon_red_packname.setVisibility(View.VISIBLE);
                }
                inflate.findViewById(R.id.iv_check_picture).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.press_like_view).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tvLikeNum.getText().toString())) {
                    inflate.findViewById(R.id.tv_like_num).setVisibility(View.VISIBLE);
                }
                inflate.findViewById(R.id.iv_chat).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.vh_live_et_bg).setVisibility(View.VISIBLE);
                if (goods_push_view != null) {
                    goods_push_view.setBackGround(R.drawable.live_goods_bg);
                    goods_push_view.setLayoutParams(layoutParams);
                }
            }

        });
        exam                = inflate.findViewById(R.id.exam);
        // A tap on the pushed goods card first reports the click with goodsClick, then checks the
        // floating-window permission. The host app's fullScreenGoods runs whatever the result.
        // When permission is granted, the flag is persisted and openPicture(false) opens the
        // floating window without finishing the activity.
        goods_push_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods_push_view != null && goods_push_view.getGoodsInfo() != null) {
                    goodsClick(goods_push_view.getGoodsInfo().getArticle_id());
                }
                // The permission callback reads goods_push_view.getGoodsInfo() again, so a null
                // info at callback time skips the host call.
                PictureInPictureManager.getInstance().checkFloatingPermission(new IPictureInPictureListener.CheckFloatPermissionCallback() {
                    @Override
                    public void callback(boolean isOpen) {
                        if (VhSdk.getInstance().pelvadorCallback != null && goods_push_view.getGoodsInfo() != null) {
                            if (null != getActivity()) {
                                VhSdk.getInstance().pelvadorCallback.fullScreenGoods(goods_push_view.getGoodsInfo().getArticle_id() + "", roomInfo.getSubject() + "", roomInfo.getRoom_id() + "", getActivity());
                                if (isOpen) {
                                    VHMMKV.share().put(PICTURE_PERMISSION, isOpen);
                                    openPicture(false);
                                    allowPicture = true;
                                }
                            }
                        }

                    }
                },getActivity());
            }
        });
        danmaku             = inflate.findViewById(R.id.danmaku);
        video               = inflate.findViewById(R.id.cb_video);
        audio               = inflate.findViewById(R.id.cb_audio);
        hand                = inflate.findViewById(R.id.cb_hand);
        clear               = inflate.findViewById(R.id.cb_clear);
        cb_word             = inflate.findViewById(R.id.cb_word);
        questionAnswer      = inflate.findViewById(R.id.qa_an_view);
        chatPanelView       = inflate.findViewById(R.id.recycle_view_chat);
        // Tapping the "new messages" badge hides it and lets the chat panel jump to the new
        // messages.
        inflate.findViewById(R.id.new_msg).setOnClickListener(v -> {
            inflate.findViewById(R.id.new_msg).setVisibility(View.GONE);
            chatPanelView.setNewMessageClick();
        });
        chatPanelView.setNewMessage(new ChatPanelView.NewMessageCallback() {
            @Override
            public void hide() {
                inflate.findViewById(R.id.new_msg).setVisibility(View.GONE);
            }

            @Override
            public void show(int count) {
                // Counts above 99 collapse to "99+". For example, 150 unread shows "99+" and 42
                // shows "42".
                String content = String.valueOf(count);
                if (count > 99) {
                    content = String.format("%s+", 99);
                }
                ((TextView) inflate.findViewById(R.id.new_msg)).setText(M.getString(R.string.chat_new_msg_format, content));
                inflate.findViewById(R.id.new_msg).setVisibility(View.VISIBLE);
            }

            @Override
            public void click() {
                inflate.findViewById(R.id.new_msg).setVisibility(View.GONE);
            }
        });
        ViewGroup.LayoutParams layoutParams = chatPanelView.getLayoutParams();

        // The chat list is sized to the screen width divided by 2.25. For example, a 1080 px wide
        // screen gives (int)(1080 / 2.25) = 480 px.
        layoutParams.width = (int) (DensityUtils.getScreenWidth() / 2.25);
        chatPanelView.setLayoutParams(layoutParams);
        mChatBottomControl  = inflate.findViewById(R.id.chat_view);
        // Messages the user sends locally go through notifyDataChangedChat, the same path as
        // received messages, so the fixed pendant is re-measured too.
        mChatBottomControl.setSendMsgCallBack(new ChatBottomControlView.SendMsgCallBack() {
            @Override
            public void addChatMsg(VssMessageChatData msg) {
                notifyDataChangedChat(msg);
            }
        });
        iv_watch_live_goods=inflate.findViewById(R.id.iv_watch_live_goods);
        pendant_push_screen = inflate.findViewById(R.id.pendant_push_screen);
        pendant_fixed_panel_view = inflate.findViewById(R.id.pendant_fixed_panel_view);
        tv_picture          = inflate.findViewById(R.id.tv_picture);
        roomInfo            = (ResponseRoomInfo) bundle.getSerializable("extra");
        ilId                = bundle.getString("ilId");
        vssToken            = bundle.getString("vssToken");
        camera.setOnClickListener(this);
        inflate.findViewById(R.id.iv_wen_juan).setOnClickListener(this);
        iv_chat.setOnClickListener(this);
        inflate.findViewById(R.id.cb_clear).setOnClickListener(this);
        inflate.findViewById(R.id.iv_close).setOnClickListener(this);
        ivCheckPicture.setOnClickListener(this);
        inflate.findViewById(R.id.cb_video).setOnClickListener(this);
        inflate.findViewById(R.id.cb_audio).setOnClickListener(this);
        inflate.findViewById(R.id.cb_hand).setOnClickListener(this);
        inflate.findViewById(R.id.question_answer).setOnClickListener(this);
        inflate.findViewById(R.id.question).setOnClickListener(this);
        inflate.findViewById(R.id.vote).setOnClickListener(this);
        inflate.findViewById(R.id.exam).setOnClickListener(this);
        fragment_layout=inflate.findViewById(R.id.fragment_layout);
        end_lottery_switch=getArguments().getString("end_lottery_switch");

        // The gift button opens the lottery panel. It makes the container visible, builds a fresh
        // LoginFragment from the current lottery fields, and adds it to fragment_layout unless it
        // is already added.
        inflate.findViewById(R.id.iv_gift).setOnClickListener(v -> {
            fragment_layout.setVisibility(View.VISIBLE);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            loginFragment = LoginFragment.getInstance(loginCallBack);
                loginFragment.setData(roomInfo.getRoom_id(), objects, type, winingType, entity,lottery_id,record_id,end_lottery_switch);
                if (!loginFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_layout, loginFragment);
                    fragmentTransaction.show(loginFragment).commit();
                }else{
                    fragmentTransaction.show(loginFragment).commit();
                }
            });
        // Preloads the lottery fields and badge with no completion callback, so the first gift tap
        // has data to pass along.
        getLotteey(null);
        String lottery_switch = getArguments().getString("lottery_switch");
        // The gift icon shows only when lottery_switch is "1". Otherwise it is INVISIBLE, which
        // keeps its space in the layout. switchLottery applies the same rule for pushes.
        if ( TextUtils.equals("1",lottery_switch)){
            inflate.findViewById(R.id.iv_gift).setVisibility(View.VISIBLE);
        }else{
            inflate.findViewById(R.id.iv_gift).setVisibility(View.INVISIBLE);
        }

        inflate.findViewById(R.id.iv_watch_live_goods).setOnClickListener(this);
        welcome_tv=inflate.findViewById(R.id.welcome_tv);
        watchDocWidget.setListener(this);
        btn_danmaku.setOnClickListener(this::onClick);
        cb_word.setOnClickListener(this::onClick);
        exam.setVisibility(isShowExamBtn() ? View.VISIBLE : View.GONE);
        inflate.findViewById(R.id.question).setVisibility(isShowQuestionBtn() ? View.VISIBLE : View.GONE);
        // -1 is MATCH_PARENT. These centered params are reused each time the player is reattached
        // to flPlayView.
        playerViewLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        playerViewLayoutParams.gravity = Gravity.CENTER;
        // The player created here lives until successUpHand releases it and sets it to null.
        // performDownHandsImpl creates a new one.
        videoPlayerView = new VHVideoPlayerView(getContext());
        flPlayView.addView(videoPlayerView, playerViewLayoutParams);

        chatPanelView.setBottomControl(mChatBottomControl);
        mChatBottomControl.setInputListener(mInputListener);
        // The red-packet icon reopens the coupon dialog with the start image. Success and error
        // both hide the view_bg2 overlay.
        icon_red_packname.setOnClickListener(v -> {
            dialog=DialogUtils.showLiveCoupons(mContext, bundle.getString("start_image"), new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    inflate.findViewById(R.id.view_bg2).setVisibility(View.GONE);
                }

                @Override
                public void onError(int eventCode, String msg) {
                    inflate.findViewById(R.id.view_bg2).setVisibility(View.GONE);

                }
            });

        });
        String is_screen_ad = bundle.getString("is_screen_ad");
        if (!TextUtils.isEmpty(bundle.getString("start_image"))) {
            icon_red_packname.setVisibility(View.VISIBLE);
        }
        // When is_screen_ad is "0", the overlay and the coupon dialog come first, and the welcome
        // banner appears only after the dialog reports success. Any other value shows the welcome
        // banner at once.
        if (TextUtils.equals(is_screen_ad,"0")){
            inflate.findViewById(R.id.view_bg2).setVisibility(View.VISIBLE);
            dialog=DialogUtils.showLiveCoupons(mContext, bundle.getString("start_image"), new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    showWelcome(bundle);
                    inflate.findViewById(R.id.view_bg2).setVisibility(View.GONE);
                }

                @Override
                public void onError(int eventCode, String msg) {
                    inflate.findViewById(R.id.view_bg2).setVisibility(View.GONE);

                }
            });
            // The screen-ad request is made only when a start image exists. Its result is only
            // logged.
            if (!TextUtils.isEmpty(bundle.getString("start_image"))) {
                HashMap<String, String> params = new HashMap<>();
                params.put("room_id",roomInfo.getRoom_id());
                CommonManagerNetWrapper.getScreenAD(params, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        VhLog.d(result);

                    }

                    @Override
                    public void onError(int eventCode, String msg) {
                        VhLog.d(msg);
                    }
                });
            }

        }else{
            showWelcome(bundle);
            inflate.findViewById(R.id.view_bg2).setVisibility(View.GONE);
        }


        // The Q&A button appears only when the room tool reports qa_open == 1.
        if (roomInfo.getResponseAttributes() != null && roomInfo.getResponseAttributes().getTool() != null && roomInfo.getResponseAttributes().getTool().qa_open == 1) {
            inflate.findViewById(R.id.question_answer).setVisibility(View.VISIBLE);
        } else {
            inflate.findViewById(R.id.question_answer).setVisibility(View.GONE);
        }
        // With a vote_id on the room tool and the vote module loaded, the vote is fetched. Without
        // a vote_id, the vote button is hidden.
        if (roomInfo != null&&roomInfo.getResponseAttributes() != null &&roomInfo.getResponseAttributes().getTool()!=null&&!TextUtils.isEmpty(roomInfo.getResponseAttributes().getTool().vote_id)) {
            if (VoteManager.getInstance().isLoaded()) {
                VoteManager.getInstance().getVoteInfo(roomInfo.getResponseAttributes().getTool().vote_id, new IVoteCallBack() {
                    @Override
                    public void getVoteInfoResult(VoteInfoDataBean voteInfo) {
                        // A fetched vote is shown only while more than 1 second remains. The
                        // countdown then hides the button when time runs out.
                        if (voteInfo != null && voteInfo.remain_time > 1) {
                            inflate.findViewById(R.id.vote).setVisibility(View.VISIBLE);
                            initVoteTimeTask(voteInfo.remain_time);
                            voteId = voteInfo.vote_id;
                        }
                    }
                });
            }
        }else{
            inflate.findViewById(R.id.vote).setVisibility(View.GONE);
        }
        config();
        // Avatar taps in chat do nothing for role name "2". For other roles, the reply/@ chooser
        // opens only for someone else's message whose type is not 3.
        chatPanelView.OnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View viewId, int position) {
                if (TextUtils.equals("2",roomInfo.getRole_name())) {
                    return;
                }
                IMessage chatData= (IMessage) adapter.getItem(position);
                if (viewId.getId() == R.id.tv_avatar) {
                    if (chatData != null&&!TextUtils.equals(AccountManager.getInstance().getUserId(),chatData.getUserId())) {
                        if (chatData.getMsgType() !=3 ) {
                            showUserMessage(chatData);
                        }
                    }
                }
            }
        });
        // When the floating window reports it was hidden (showOrHide false), the player moves back
        // into flPlayView and the in-page picture-in-picture button returns.
        if(PictureInPictureManager.getInstance().isLoaded()){
            IPictureInPictureListener.getInstance().registListenerToPip(new IPictureInPictureListener.PipOnclicCallback() {
                @Override
                public void callback(boolean showOrHide) {
                    if (livePresenter!=null&&!showOrHide) {
                        if (videoPlayerView != null) {
                            // A view can have only one parent, and addView throws
                            // IllegalStateException otherwise, so the player is detached first.
                            if (videoPlayerView.getParent() != null) {
                                ((ViewGroup) videoPlayerView.getParent()).removeView(videoPlayerView);
                            }
                            flPlayView.addView(videoPlayerView, playerViewLayoutParams);
                        }
                        ivCheckPicture.setVisibility(View.VISIBLE);
                        tv_picture.setVisibility(View.GONE);
                        allowPicture = false;
                    }

                }
            });
        }
        // These two messages tell the picture-in-picture side that this screen is now active.
        // onStop sends sendMessageToPip(true) and onResume sends false again.
        IPictureInPictureListener.getInstance().sendNewRoomMessageToPip(true);
        IPictureInPictureListener.getInstance().sendMessageToPip(false);
        getGoodsData();
        getNoiceLlist();
        // The fragment is passed as live, chat and document view. livePresenter and
        // chatPanelPresenter are assigned only through the setPresenter overloads, so the
        // presenter has to deliver itself there before onActivityCreated calls initLive.
        new WatchLiveGroupPresenter(getActivity(), this, this, this, roomInfo);
        return inflate;
    }
    /**
     * flag1 and flag2 are set by two independent request chains in getLotteey. The caller's
     * callback runs only once both are true.
     */
    boolean flag1=false;//判断抽奖结果接口是否调用完毕
    boolean flag2=false;//判断中奖接口是否调用完毕
    /**
     * Two chains run here. getlastLotteryid sets lotteyId and type, and for type "2" it also calls
     * checkWinning, ending in flag1. Separately, checkSignUpStatus sets the badge and then
     * getWinningRecord fills winningCode and objects, ending in flag2. If checkSignUpStatus fails,
     * the result is null, or the type is neither "1" nor "2", one flag stays false and the
     * callback does not run.
     */
    private void getLotteey(CallBack  callBack){
        flag1=false;
        flag2=false;
        HashMap<String, String> params1= new HashMap<>();
        params1.put("room_id", roomInfo.getRoom_id()+"");
        CommonManagerNetWrapper.getlastLotteryid(params1, new CallBack<LotteryBean>() {
            @Override
            public void onSuccess(LotteryBean result) {
                if (result != null) {
                    lotteyId = result.id;
                    // Type "1" needs no winning check, so flag1 is set immediately. Any other type
                    // leaves the previous value in the type field.
                    if (TextUtils.equals("1",result.type)) {
                        type="1";
                        flag1=true;
                    } else if (TextUtils.equals("2",result.type)){
                        type="2";

                        HashMap<String, String> params= new HashMap<>();
                        params.put("room_id", ""+roomInfo.getRoom_id());
                        params.put("lottery_id", lotteyId+"");
                        params.put("member_id", VhSdk.getInstance().member_id+"");
                        // The winning check is keyed by room, the last lottery id and the SDK's
                        // member_id. Its result fills entity, record_id, lottery_id and winingType
                        // for LoginFragment.setData.
                        CommonManagerNetWrapper.checkWinning(params, new CallBack<WinningBean>() {
                            @Override
                            public void onSuccess(WinningBean result) {
                                entity = result.is_entity;
                                record_id=result.record_id;
                                lottery_id=result.lottery_id;
                                // winingType becomes "1" only when the result type is "1". Every
                                // other value, including null, becomes "2".
                                if (TextUtils.equals(result.type,"1")) {
                                    winingType="1";
                                }else{
                                    winingType="2";
                                }
                                flag1=true;
                                if (flag1 && flag2 && callBack != null) {
                                    callBack.onSuccess("");

                                }
                            }

                            @Override
                            public void onError(int eventCode, String msg) {
                                VhLog.d(msg);
                                flag1=true;
                                if (flag1 && flag2 && callBack != null) {
                                    callBack.onSuccess("");
                                
                                }

                            }
                        });
                    }   
                    // The sign-up status request starts once the last lottery id returns non-null,
                    // in parallel with checkWinning.
                    HashMap<String, String> params= new HashMap<>();
                    params.put("room_id", roomInfo.getRoom_id()+"");
                    CommonManagerNetWrapper.checkSignUpStatus(params, new CallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The three checks run in sequence, so a later one overrides an
                            // earlier one. For example, result "1" with end_lottery_switch "1"
                            // first sets "等待开奖" and is then overwritten with "抽奖结束".
                            if (TextUtils.equals("1",result)) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                                layoutParams.topMargin = DensityUtils.dpToPxInt(6);
                                layoutParams.bottomMargin = DensityUtils.dpToPxInt(5);
                                layoutParams.leftMargin = DensityUtils.dpToPxInt(14);
                                lotter_iv.setLayoutParams(layoutParams);

                                lotter_tv.setText("等待开奖");
                                lotter_iv.setImageResource(R.drawable.iv_watch_live_gift1);
                            }
                            if (TextUtils.equals("0",result)){
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                                layoutParams.topMargin = DensityUtils.dpToPxInt(4);
                                layoutParams.bottomMargin = DensityUtils.dpToPxInt(6);
                                layoutParams.leftMargin = DensityUtils.dpToPxInt(13);
                                lotter_iv.setLayoutParams(layoutParams);

                                lotter_tv.setText("参与抽奖");
                                lotter_iv.setImageResource(R.drawable.iv_watch_live_gift);
                            }
                            // The ended state overrides the sign-up state whatever the server
                            // returned.
                            if (TextUtils.equals(end_lottery_switch,"1")) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                                layoutParams.topMargin = DensityUtils.dpToPxInt(4);
                                layoutParams.bottomMargin = DensityUtils.dpToPxInt(6);
                                layoutParams.leftMargin = DensityUtils.dpToPxInt(13);
                                lotter_iv.setLayoutParams(layoutParams);

                                lotter_tv.setText("抽奖结束");
                                lotter_iv.setImageResource(R.drawable.iv_watch_live_gift);
                            }

                            HashMap<String, String> params= new HashMap<>();
                            params.put("room_id", ""+roomInfo.getRoom_id());
                            // The winning record is requested only after the sign-up status
                            // succeeds, so the winning badge always overrides the sign-up badge.
                            CommonManagerNetWrapper.getWinningRecord(params, new CallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        if (null != result) {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // optString returns "" when "data" is missing. The
                                            // literal strings "false", "null" and "true" also
                                            // count as no code.
                                            winningCode = jsonObject.optString("data");

                                            if (null != winningCode && !TextUtils.isEmpty(winningCode) && !winningCode.equals("false") && !winningCode.equals("null") && !winningCode.equals("true")) {
                                                // Codes arrive comma-separated. For example, "A1,B2"
                                                // gives objects [A1, B2], while the badge shows the
                                                // whole string "中奖码A1,B2".
                                                String[] split = winningCode.split(",");
                                                objects = new ArrayList<>();
                                                for (int i = 0; i < split.length; i++) {
                                                    objects.add(split[i]);
                                                }

                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                                                layoutParams.topMargin = DensityUtils.dpToPxInt(6);
                                                layoutParams.bottomMargin = DensityUtils.dpToPxInt(5);
                                                layoutParams.leftMargin = DensityUtils.dpToPxInt(14);
                                                lotter_iv.setLayoutParams(layoutParams);

                                                lotter_tv.setText("中奖码" + winningCode);
                                                lotter_iv.setImageResource(R.drawable.iv_watch_live_gift1);
                                                if (TextUtils.equals(end_lottery_switch,"1")) {
                                                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                                                    layoutParams1.topMargin = DensityUtils.dpToPxInt(4);
                                                    layoutParams1.bottomMargin = DensityUtils.dpToPxInt(6);
                                                    layoutParams1.leftMargin = DensityUtils.dpToPxInt(13);
                                                    lotter_iv.setLayoutParams(layoutParams1);

                                                    lotter_tv.setText("抽奖结束");
                                                    lotter_iv.setImageResource(R.drawable.iv_watch_live_gift);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if (null != result && !TextUtils.isEmpty(result) && !result.equals("false") && !result.equals("null") && !result.equals("true")) {
                                            objects = new ArrayList<>();
                                            objects.add(result);
                                        }
                                    }
                                    // flag2 is set on both success and error of the winning
                                    // record, so its failure does not block the callback.
                                    flag2=true;
                                    if (flag1 && flag2 && callBack != null) {
                                        callBack.onSuccess("");
                                    }
                                }

                                @Override
                                public void onError(int eventCode, String msg) {
                                    flag2=true;
                                    if (flag1 && flag2 && callBack != null) {
                                        callBack.onSuccess("");
                                    }
                                    VhLog.d(msg);
                                }
                            });
                        }
                        @Override
                        public void onError(int eventCode, String msg) {
                            VhLog.d(msg);
                        }
                    });
                }
            }
            // A failed last-lottery request still sets flag1. Only flag2 then decides whether the
            // callback runs.
            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d(msg);
                flag1=true;
                if (flag1 && flag2 && callBack != null) {
                    callBack.onSuccess("");
                }
            }
        });

    }

    /**
     * Reports a goods click for the current room. The response is only logged, and nothing happens
     * without roomInfo.
     */
    private void goodsClick(String article_id) {
        if (roomInfo == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("room_id", roomInfo.getRoom_id());
        param.put("article_id", article_id);

        MainListWrapper.getGoodsClick(param, new CoreNetCallback<>(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                VhLog.d(result );
            }

            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d(msg);
            }
        }));
    }

    /**
     * Skipped when the screen was opened with floatingClick true, and also when there are no
     * welcome words. The banner slides in from one full width to the left over 300 ms, stays 3000
     * ms, then slides out over 300 ms.
     */
    private void showWelcome(Bundle bundle) {
        if (!bundle.getBoolean("floatingClick", false)) {

        if (!TextUtils.isEmpty(getArguments().getString("welcome_words"))) {
            welcome_tv.setText(getArguments().getString("welcome_words") + "");
            // RELATIVE_TO_SELF -1.0 on the x axis starts the view one full view-width to the left
            // of its position.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(300);
            welcome_tv.startAnimation(translateAnimation);
            welcome_tv.setVisibility(View.VISIBLE);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // new Handler() binds to the current thread's looper. Animation callbacks run
                    // on the UI thread, so the delayed slide-out also runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, -1,
                                    Animation.RELATIVE_TO_SELF, 0f,
                                    Animation.RELATIVE_TO_SELF, 0f);
                            translateAnimation.setDuration(300);
                            welcome_tv.startAnimation(translateAnimation);
                            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // The banner is set GONE as the slide-out starts, so it does
                                    // not reappear at its final position after the animation.
                                    welcome_tv.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    }, 3000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
    }

    /**
     * Fetches only the first page of 10 notices and uses just the first entry. Its content is
     * itself a JSON string whose "content" field becomes a chat message.
     */
    private void getNoiceLlist() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomInfo.getRoom_id());
        params.put("page", "1");
        params.put("page_size", "10");
        MainListWrapper.getNoticeList(params, new CoreNetCallback<>(new CallBack<NoiceBean>() {
            @Override
            public void onSuccess(NoiceBean result) {
                // Empty or missing lists, empty content, invalid JSON and an empty "content" field
                // all add nothing to chat.
                if (result != null && result.list != null && result.list.size() > 0) {
                    String content = result.list.get(0).getContent();
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            // The message uses msg_id "notice_tips" and role name "5", the same
                            // shape showNotice builds for live pushes.
                            JSONObject jsonObject = new JSONObject(content);
                            String string = jsonObject.optString("content");
                            if (!TextUtils.isEmpty(string)) {
                                VssMessageChatData messageChatData = new VssMessageChatData();
                                messageChatData.setMsg_id("notice_tips");
                                messageChatData.setRoleName("5");
                                messageChatData.setText_content(string);
                                notifyDataChangedChat(messageChatData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d(msg);
            }
        }, NoiceBean.class));
    }

    /**
     * Fetches the goods list only for its total. When roomInfo is null, the request goes out
     * without a room_id.
     */
    private void getGoodsData() {
        HashMap<String, String> params = new HashMap<>();
        if (roomInfo != null) {
            params.put("room_id", roomInfo.getRoom_id());
        }
        CommonManagerNetWrapper.getGoodsList(params, new CallBack<GoodsResultBean>() {
            @Override
            public void onSuccess(GoodsResultBean result) {
                // The badge is shown only for a positive total. A zero or failed result leaves it
                // as the layout set it.
                if (result != null && result.getTotal() > 0) {
                    iv_watch_live_goods_num.setVisibility(View.VISIBLE);
                    iv_watch_live_goods_num.setText("" + result.getTotal());
                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                VhLog.d( msg);

            }
        });

    }

    /**
     * 头像的弹窗
     */
    private void showUserMessage(IMessage chatData) {
        // The chooser lists reply first and @ second. Option 1 opens the input with show type 3
        // and option 2 with show type 2, in both cases only if the input bar is not already open.
        List<String> strings=new ArrayList<>();
        strings.add(getString(R.string.reply));
        strings.add(getString(R.string.at));
        ChooseTypeDialog chooseTypeDialog = new ChooseTypeDialog(mContext,strings);
        chooseTypeDialog.setOnItemClickLister(new ChooseTypeDialog.onItemClickLister() {
            @Override
            public void onItemClick(int option) {
                switch (option) {
                    case 1:
                        if (!mChatBottomControl.isChatControlVisible()) {
                            mChatBottomControl.showKeyboard();
                            mChatBottomControl.setShowData(3, chatData);
                        }
                        break;
                    case 2:
                        if (!mChatBottomControl.isChatControlVisible()) {
                            mChatBottomControl.showKeyboard();
                            mChatBottomControl.setShowData(2, chatData);
                        }
                        break;
                }
            }
        });
        chooseTypeDialog.show();
    }

    /**
     * 問答输入框的监听 (通讯给qa问答)
     */
    private IInputListener mInputListener = new IInputListener() {
        // Keyboard open and close events from the chat input are forwarded to the Q&A panel as
        // "open" and "close" calls with empty bundles. The args and bundle received here are not
        // passed on.
        @Override
        public void onKeyBordOpen(String args, Bundle bundle) {
            questionAnswer.call("open", new Bundle());

        }

        @Override
        public void onKeyBordClose(String args, Bundle bundle) {
            questionAnswer.call("close", new Bundle());

        }
    };


    private long beginLiveTime;
    /**
     * 每秒的标识
     */
    private final static int SECOND_MSG = 1;
    /**
     * 返回时需要刷新布局
     */
    private boolean requiredRefreshLayout;
    /**
     * Checked state of these boxes is driven from both sides: the user taps them, and the
     * presenter or the stage methods set them (updateVideoFrame, performDownHandsImpl,
     * successUpHand).
     */
    private CheckBox video, audio,hand,clear;
    private VHRenderView maxRenderView;
    private String ilId, vssToken;
    private ResponseRoomInfo roomInfo;
    /**
     * Assigned only through setPresenter. Most lifecycle methods dereference it without a null
     * check, so it must be set by the time onActivityCreated runs.
     */
    private IWatchLiveGroupContract.IWatchPresenter livePresenter;
    private IChatContract.IChatPresenter chatPanelPresenter;
    private WatchDocWidget watchDocWidget;
    private TextView iv_chat;
    private ImageView cb_word;
    /**
     * 发表评论
     */
    private ChatBottomControlView mChatBottomControl;
    private VHVideoPlayerView videoPlayerView;
    private FrameLayout flPlayView;
    private IChatPanelView chatPanelView;
    private TextView iv_watch_live_goods_num;
    /**
     * 倒计时
     */
    CountDownPopu mCountPopu;
    private FrameLayout.LayoutParams playerViewLayoutParams;
    /**
     * True while watching through the player. successUpHand runs its body only while true and then
     * clears it. successDownHand runs only while false, and performDownHandsImpl sets it back to
     * true.
     */
    private boolean isLive = true;
    private MarqueeView scrollingTextView;
    private IDanmakuView danmaku;
    private ImageView btn_danmaku, exam,iv_coupon,notice;
    private TextView tvVoteTime;
    private IQuestionAnswerPanelView questionAnswer;
    /**
     * Vote currently shown. It is filled from getVoteInfo or onPushVote, used to build the vote
     * URL on click, and reset to "" by onVoteFinish.
     */
    private String voteId = "";
    private CountDownTimer countDownTimer;
    private ImageView iv_watch_live_goods;

    private IPressLikePanelView pressLikeView;
    private FrameLayout flLike;
    private TextView tvNotice;
    private TextView tvLikeNum;
    private ImageView ivNoticeClose;
    private boolean clearScreen=false;
    private PushViewUtils noticePushView;
    private FrameLayout notice_push_view;

    private ImageView iv_auction;
    private AuctionShowPanelView auction_show_view;
    private AuctionUserOfferPricePanelView auction_push_view;
    private PushViewUtils auctionPushView;


    /**
     * Lottery state passed to LoginFragment.setData. The defaults ("1", "2", "2", "", "") hold
     * until getLotteey, setTopData or setWinningType overwrite them.
     */
    private String type="1",lotteyId;
    private String winingType = "2";
    private String entity="2";
    private String record_id="";
    private String lottery_id="";
    private String end_lottery_switch;
    private TextView lotter_tv;
    private ImageView lotter_iv;
    private LoginFragment loginFragment;
    private LoginCallBack loginCallBack;
    private FrameLayout fragment_layout;
    private String winningCode;
    /**
     * Winning codes handed to LoginFragment. It may be replaced with a new list instead of being
     * cleared, so the previously passed list is not updated afterwards.
     */
    private ArrayList<String> objects = new ArrayList<>();
    /**
     * Original layout params of the goods card, captured in onCreateView and reapplied when
     * clear-screen mode is off.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * 是否显示考试按钮
     */
    private boolean isShowExamBtn() {
        // Any null along the room-info chain throws, and the catch turns that into false. So the
        // exam button needs both the has_exam record and a loaded exam module.
        try {
            return InternalUtils.convertBoolean(VssRoomManager.getInstance().getInfo().getResponseAttributes().tool_records.has_exam) && ExamManager.getInstance().isLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否显示问卷按钮
     */
    private boolean isShowQuestionBtn() {
        try {
            return InternalUtils.convertBoolean(VssRoomManager.getInstance().getInfo().getResponseAttributes().tool_records.is_question) && QuestionManager.getInstance().isLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否显示优惠券按钮
     */
    private boolean isShowCouponBtn() {
        // Same pattern as the exam check, but it reads tool.show_coupon and requires the coupon
        // module.
        try {
            return InternalUtils.convertBoolean(VssRoomManager.getInstance().getInfo().getResponseAttributes().tool.show_coupon) && CouponManager.getInstance().isLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Falls back to the localized "unknown" string when the room has no host nickname.
     */
    private String getHostNickName() {
        String UNKNOWN = M.getString(R.string.watch_vertical_unknown);
        String nickName = UNKNOWN;
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getHostNickName())) {
            nickName = roomInfo.getHostNickName();
        }
        return nickName;
    }

    private void showTime(long time) {
        watchDocWidget.onTrick();
    }


    private void configDanmaku() {
        danmaku.setCallback(new IDanmakuCallback.SimpleCallback() {
            @Override
            public void prepared() {
                danmaku.start();
            }
        });
        danmaku.prepare();
        danmaku.showFPS(false);
        danmaku.enableDanmakuDrawingCache(true);
        danmaku.hide();
    }


    private void addDanmaku(String msg) {
        IBaseDanmaku iDanmaku = new IBaseDanmaku.Builder().addText(msg).build();
        danmaku.addDanmaku(iDanmaku);
    }

    private void config() {
        // The chat and picture-in-picture buttons follow whether their modules are loaded. The
        // fixed pendant is requested by the room's account id only when the pendant module is
        // loaded.
        iv_chat.setVisibility(ChatManager.getInstance().isLoaded() ? View.VISIBLE : View.GONE);
        ivCheckPicture.setVisibility(PictureInPictureManager.getInstance().isLoaded() ? View.VISIBLE : View.GONE);
        if (PendantManager.getInstance().isLoaded()) {
            loadPendantFixedMessage(String.valueOf(roomInfo.getAccount_id()));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Playback starts here rather than in onCreateView, after the presenter has registered
        // itself through setPresenter.
        livePresenter.initLive();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The marquee is stopped only if it is visible, mirroring onResume, which restarts it
        // under the same condition.
        if (scrollingTextView != null && scrollingTextView.getVisibility() == View.VISIBLE)
            scrollingTextView.stopScroll();
        if (danmaku != null) {
            danmaku.pause();
        }
        // hand.isChecked() is true after performDownHandsImpl and false after successUpHand or
        // hand(). Pausing in the unchecked state without a floating window leaves the stage and
        // sets requiredRefreshLayout, so onResume rebuilds the player.
        if (!hand.isChecked() && !PictureInPictureConstance.havePicture) {
            livePresenter.onDownHand();
            requiredRefreshLayout = true;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the floating window the page is in the background. onResume sends the opposite
        // value.
        livePresenter.onStop();
        IPictureInPictureListener.getInstance().sendMessageToPip(true);
    }

    @Override
    public void refreshRoom() {
        super.refreshRoom();
        // Re-runs both lottery requests. Once both finish and a LoginFragment is attached, it is
        // replaced with a fresh instance carrying the new data, and refreshUI runs when it is
        // visible.
        getLotteey(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                if (loginFragment.isAdded()&&roomInfo!=null) {
                    loginFragment = LoginFragment.getInstance(loginCallBack);
                    loginFragment.setData(roomInfo.getRoom_id()+"", objects, type, winingType, entity,lottery_id,record_id,end_lottery_switch);
                    if (loginFragment.isVisible()){
                        loginFragment.refreshUI();
                    }

                }

            }

            @Override
            public void onError(int eventCode, String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The room status is checked on every resume, so a room that reached status 2 while the
        // app was in the background closes the screen.
        getRoomData();
        isRefresh = false;

        // Coming back from the host app's login with a non-empty loginId restarts the room as that
        // user and returns before any of the normal resume work.
        if (isClickLogin) {
            isClickLogin = false;
            if (VhSdk.getInstance().pelvadorCallback != null) {
                UserInfo userInfo = VhSdk.getInstance().pelvadorCallback.getUserInfo();
                if (userInfo != null) {
                    VhLog.d( userInfo.toString());
                }
                if (userInfo != null && !TextUtils.isEmpty(userInfo.loginId)) {
                    // isRefresh stops onDestroy from leaving the room a second time. isKickOut
                    // stops it from opening a floating window.
                    isRefresh = true;
                    isKickOut = true;
                    VhSdk.getInstance().setUserInfo(userInfo.loginId, userInfo.phone);
                    UserManager.exit();
                    if (roomInfo != null) {
                        VssRoomManager.getInstance().leaveRoom(roomInfo.getChannel_id(), livePresenter.getListener());
                    } else {
                        VssRoomManager.getInstance().leaveRoom(null, livePresenter.getListener());
                    }
                    VhSdk.getInstance().refreshRoom(((WatchVerticalLiveActivity) getActivity()), roomInfo.getIl_id(), userInfo.loginId, userInfo.phone);
                    // Returning here skips livePresenter.onResume, the marquee and danmaku resume,
                    // and the layout rebuild, because the refreshed room replaces this screen.
                    return;
                }
            }
        }
        // Each resume starts with picture-in-picture not allowed. Only a new permission grant on
        // this screen sets it again.
        allowPicture = false;
        livePresenter.onResume();
        if (scrollingTextView != null && scrollingTextView.getVisibility() == View.VISIBLE) {
            scrollingTextView.startScroll();
        }
        if (danmaku != null) {
            danmaku.resume();
        }
        // Set by onPause when it forced the user off stage. The player is released and rebuilt so
        // viewing continues after the return.
        if (requiredRefreshLayout) {
            requiredRefreshLayout = false;
            livePresenter.releasePlay();
            performDownHandsImpl();
        }
        IPictureInPictureListener.getInstance().sendMessageToPip(false);

    }

    private void getRoomData() {
        // The request always sends role_name "2" with the room's il_id, and is skipped when there
        // is no room id.
        if (roomInfo != null && roomInfo.getRoom_id() != null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("il_id", roomInfo.getIl_id());
            param.put("role_name", "2");
            MainListWrapper.getRoomInfo(param, new CoreNetCallback<>(new CallBack<InavGetRoomInfo>() {
                @Override
                public void onSuccess(InavGetRoomInfo inavGetRoomInfo) {
                    // Status 2 marks isKickOut before finishing, so onDestroy calls leaveNet
                    // instead of opening a floating window.
                    if (inavGetRoomInfo.room_info.getStatus() == 2) {

                        isKickOut = true;
                        Objects.requireNonNull(getActivity()).finish();
                    }
                }

                @Override
                public void onError(int eventCode, String msg) {
                    VhLog.d( msg);
                }
            }, InavGetRoomInfo.class));
        }
    }

    @Override
    public void onBack() {
        // Called from the document widget's back action. It moves the player back into the play
        // area, restores the document button, redraws the layout and then re-evaluates
        // picture-in-picture.
        watchDocWidget.hide();
        docToWatchVideo();
        cb_word.setVisibility(View.VISIBLE);
        refreshWatchLayout();
        opratePicture();
    }

    /**
     * 将文档移动到观看
     */

    private void docToWatchVideo() {
        if (videoPlayerView != null) {
            // Acts only when the document widget still holds a child view. Otherwise the player is
            // left where it is.
            if (watchDocWidget.getChildView() != null) {
                flPlayView.setVisibility(View.INVISIBLE);
                flPlayView.addView(videoPlayerView, playerViewLayoutParams);
                // The play area stays invisible for 50 ms after the player is reattached and then
                // shows with draw mode 1.
                AsyncManager.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        flPlayView.setVisibility(View.VISIBLE);
                        videoPlayerView.setDrawMode(1);
                    }
                }, 50);
            }
        }
    }

    public Observable<String> createRequestPermission() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // Below API 23 (M), runtime permissions do not exist, so the action proceeds
                // immediately.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    emitter.onNext("");
                    return;
                }
                // This only checks RECORD_AUDIO and CAMERA and never asks the system for them. If
                // either is missing, a toast appears and the stream completes without emitting, so
                // the doOnNext action of the caller does not run.
                if ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    emitter.onNext("");
                } else {
                    VHToast.showShortToast(R.string.base_please_open_camera_permission);
                    emitter.onComplete();
                }
            }
        });
    }

    private boolean avoidRepeatClick() {
        boolean flag;
        // Returns true when less than 500 ms have passed since the last accepted tap. For example,
        // a previous tap at 10,000 ms and a new one at 10,300 ms gives 300 < 500, so the tap is
        // ignored.
        long currentClickTime = System.currentTimeMillis();
        flag = currentClickTime - lastClickTime < 500;
        return flag;
    }

    /**
     * Used only to reset the like button image. Each like tap clears its pending messages before
     * posting a new reset.
     */
    private Handler handler=new Handler();
    @Override
    public void onClick(View v) {
        // Most branches match on view id. The goods, coupon and auction branches compare the view
        // object itself instead.
        int i = v.getId();
        if (i == R.id.cb_video) {
            livePresenter.onSwitchVideo(video.isChecked());
        } else if (i == R.id.cb_audio) {
            livePresenter.onSwitchAudio(audio.isChecked());
        } else if (i == R.id.cb_hand) {
            // CompoundButton toggles its checked state before onClick runs. Checked here means the
            // tap moved the box from unchecked to checked, so the dialog asks whether to step
            // down. The box is unchecked again until the user confirms.
            if (hand.isChecked()) {
                mCancelHostTip = true;
                hand.setChecked(false);
                new DownHandDialog(getActivity()) {
                    @Override
                    public void downHand() {
                        livePresenter.onDownHand();
                        ivCheckPicture.setVisibility(View.GONE);
                        hand.setChecked(true);
                    }
                }.show();
            } else {
                // An unchecked box after the tap means a request to raise the hand. It reaches the
                // presenter only after the camera and microphone check emits.
                Disposable subscribe = createRequestPermission().doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        livePresenter.onUpHand();
                    }
                }).subscribe();
                addSubscribe(subscribe);
            }

        } else if (i == R.id.iv_camera) {
            livePresenter.onSwitchCamera();
        } else if (i == R.id.iv_close) {
            // Close is ignored while the AddressFragment overlay is visible.
            if (getActivity() instanceof WatchVerticalLiveActivity) {
                WatchVerticalLiveActivity activity = (WatchVerticalLiveActivity) getActivity();
                if (activity != null) {
                    AddressFragment addressFragment = activity.getAddressFragment();
                    if (addressFragment != null&&addressFragment.isVisible()) {
                        return;
                    }
                }
            }

            // With floating permission, havePicture is set before finishing, so onPause does not
            // force the user off stage, and onDestroy can open the floating window.
            if (PermissionUtils.checkPermission(getActivity())) {
                PictureInPictureConstance.havePicture = true;
            }
            Objects.requireNonNull(getActivity()).finish();
        } else if (i == R.id.iv_check_picture) {
            if (getActivity() instanceof WatchVerticalLiveActivity) {
                WatchVerticalLiveActivity activity = (WatchVerticalLiveActivity) getActivity();
                if (activity != null) {
                    AddressFragment addressFragment = activity.getAddressFragment();
                    if (addressFragment != null&&addressFragment.isVisible()) {
                        return;
                    }
                }
            }
            // The picture-in-picture button finishes the activity once permission is confirmed.
            // The floating window itself is opened later by onDestroy through openPicture(false).
            PictureInPictureManager.getInstance().checkFloatingPermission(new IPictureInPictureListener.CheckFloatPermissionCallback() {
                @Override
                public void callback(boolean isOpen) {
                    if (isOpen) {
                        PictureInPictureConstance.havePicture = true;
                        VHMMKV.share().put(PICTURE_PERMISSION, isOpen);
                        getActivity().finish();
                        allowPicture = true;

                    }

                }
            }, getActivity());

        } else if (i == R.id.cb_clear) {
            if (clear.isChecked()) {
            }
        } else if (i == R.id.iv_chat) {
            if (getActivity() instanceof WatchVerticalLiveActivity) {
                WatchVerticalLiveActivity activity = (WatchVerticalLiveActivity) getActivity();
                if (activity != null) {
                    AddressFragment addressFragment = activity.getAddressFragment();
                    if (addressFragment != null&&addressFragment.isVisible()) {
                        return;
                    }
                }
            }

            // Taps on the chat button less than 500 ms apart are dropped. lastClickTime advances
            // only for accepted taps.
            if (avoidRepeatClick()) {
                VhLog.d("连续点击 iv_chat");
                return;
            }
            lastClickTime = System.currentTimeMillis();
            AddressFragment addressFragment = null;
            if (getActivity() instanceof WatchVerticalLiveActivity) {
                addressFragment = ((WatchVerticalLiveActivity) getActivity()).getAddressFragment();
            }
            // While the AddressFragment overlay is visible, a chat tap only hides the keyboard.
            if (addressFragment != null && addressFragment.isVisible()) {
                mChatBottomControl.hintKeyboard();
                return;
            }
            // A getCanSpeak value of "1" from the chat presenter blocks the input and shows the
            // banned toast.
            if (chatPanelPresenter != null && chatPanelPresenter.getCanSpeak().equals("1")) {
                showToast(M.getString(R.string.watch_vertical_you_haved_banned));
                return;
            }
            // The chat input toggles: it opens in show type 0 if hidden and closes otherwise.
            if (!mChatBottomControl.isChatControlVisible()) {
                mChatBottomControl.showKeyboard();
                mChatBottomControl.setShowType(0);
            } else {
                mChatBottomControl.hintKeyboard();
            }

        } else if (i == R.id.btn_danmaku) {
            // Danmaku visibility toggles, and the button icon is switched to match.
            if (danmaku.isShown()) {
                danmaku.hide();
                btn_danmaku.setImageResource(R.drawable.watchlive_danmaku_close);
            } else {
                danmaku.show();
                btn_danmaku.setImageResource(R.drawable.watchlive_danmaku_open);
            }
        } else if (i == R.id.cb_word) {
            showDocInternal();
        } else if (i == R.id.exam) {
            ExamManager.getInstance().startExamViewerList(getActivity(), new Bundle());
        }else if (i == R.id.vote) {
            // Opens the vote submit page for the current voteId in the web view, only when the
            // vote module is loaded.
            if (VoteManager.getInstance().isLoaded()) {
                Bundle bundle = new Bundle();
                bundle.putString("load_url", VoteConstantsInternal.createVoteUrl(voteId, VoteConstantsInternal.EnumVoteWEB.SUBMIT));
                PelvadorWebviewActivity.startActivity(mContext, bundle);
            }
        } else if (i == R.id.question) {
            if (QuestionManager.getInstance().isLoaded()) {
                QuestionManager.getInstance().startQuestionViewerList(getActivity(), new Bundle());
            }
        } else if (i == R.id.question_answer) {
            // Opening Q&A clears the unread dot and installs callbacks that let the panel drive
            // the chat input's visibility and keyboard. Show type 1 routes the input to Q&A.
            inflate.findViewById(R.id.qa_an_point).setVisibility(View.GONE);
            questionAnswer.setVisibility(View.VISIBLE);
            questionAnswer.setQuestionAnswerCallBack(new IQuestionAnswerCallBack() {
                @Override
                public void setIsShow(String qaIsShow) {
                    mChatBottomControl.setQaIsShow(qaIsShow);
                }

                @Override
                public void setKeyboard(boolean show) {
                    if (show) {
                        mChatBottomControl.showKeyboard();
                    } else {
                        mChatBottomControl.hintKeyboard();
                    }
                }
            });
            mChatBottomControl.setShowType(1);
        }else if(v==iv_watch_live_goods){
            if (getActivity() instanceof WatchVerticalLiveActivity) {
                WatchVerticalLiveActivity activity = (WatchVerticalLiveActivity) getActivity();
                if (activity != null) {
                    AddressFragment addressFragment = activity.getAddressFragment();
                    if (addressFragment != null&&addressFragment.isVisible()) {
                        return;
                    }
                }
            }
            // A goods-list dialog is created on every tap. Its count callback refreshes the badge
            // only for positive counts.
            VhGoodsListView vhGoodsListView = new VhGoodsListView(mContext, roomInfo, getActivity());
            vhGoodsListView.setNumCallBack(new VhGoodsListView.NumCallback() {
                @Override
                public void callback(int num) {
                    if (num > 0) {
                        iv_watch_live_goods_num.setText(num + "");
                    }
                }
                @Override
                public void openFloat(GoodsResultBean.ListBean item) {
                    // Same flow as tapping the pushed goods card: the host app's goods page always
                    // opens, and a granted permission also opens the floating window without
                    // finishing.
                    PictureInPictureManager.getInstance().checkFloatingPermission(new IPictureInPictureListener.CheckFloatPermissionCallback() {
                        @Override
                        public void callback(boolean isOpen) {
                            if (null != getActivity() && VhSdk.getInstance().pelvadorCallback != null) {
                                VhSdk.getInstance().pelvadorCallback.fullScreenGoods(item.getArticle_id() + "", roomInfo.getSubject() + "", roomInfo.getRoom_id() + "", getActivity());
                                if (isOpen) {
                                    VHMMKV.share().put(PICTURE_PERMISSION, isOpen);
                                    openPicture(false);
                                    allowPicture = true;
                                }
                            }

                        }
                    },getActivity());
                }
            });
            vhGoodsListView.show();
        }else if(v== iv_coupon){
            CouponManager.getInstance().popUserCouponDialog(getActivity(),new Bundle());
        } else if (i == R.id.fl_like) {
            if (getActivity() instanceof WatchVerticalLiveActivity) {
                WatchVerticalLiveActivity activity = (WatchVerticalLiveActivity) getActivity();
                if (activity != null) {
                    AddressFragment addressFragment = activity.getAddressFragment();
                    if (addressFragment != null&&addressFragment.isVisible()) {
                        return;
                    }
                }
            }
            // Taps are counted locally and shown at once as likeNum + 1. Restarting the 2-second
            // timer sends the whole batch only after 2 s without a tap. For example, five quick
            // taps produce one sendLike("5").
            clickLikeNumber++;
            updateLikeNum(likeNum, true);
            pressLikeView.show(4);
            // Cancelling before start makes every tap restart the full 2000 ms.
            likeNumTimer.cancel();
            likeNumTimer.start();

            ((ImageView)inflate.findViewById(R.id.like_img)).setImageResource(R.drawable.watch_live_like_btn_bg);
            // The like button shows its highlighted image for 500 ms. Clearing pending callbacks
            // first means rapid taps keep it highlighted until 500 ms after the last one.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ImageView)inflate.findViewById(R.id.like_img)).setImageResource(R.drawable.un_watch_live_like_btn_bg);
                    }
                },500);
            }
        }else if (i == R.id.notice) {
                NoticeManager.getInstance().startExamViewerList(getActivity(), new Bundle());
            }else if (v == iv_auction) {
            // Role names "2" and "4" get the user auction list. Every other role gets the master
            // list.
            if (TextUtils.equals("2", roomInfo.getRole_name())||TextUtils.equals("4", roomInfo.getRole_name())) {
                AuctionManager.getInstance().showUserAuctionList(getActivity());
            } else {
                AuctionManager.getInstance().showMasterAuctionList(getActivity());
            }
        }
    }

    @Override
    public void showAuctionView(GoodsAuctionInfo auctionInfo) {
        auction_show_view.setVisibility(View.VISIBLE);
        auction_show_view.initData(auctionInfo);
    }

    @Override
    public void showAuctionOfferView(GoodsAuctionInfo.GoodsInfoBean info) {
        // Hands the offer to the push helper, whose show callback casts it back to GoodsInfoBean.
        auctionPushView.intoShowEnter(auction_push_view, info);
    }

    @Override
    public void hideAuctionView() {
        auction_show_view.setVisibility(View.GONE);
    }

    @Override
    public void setAuctionStatus(boolean isOpenCarouse) {
        if (isOpenCarouse) {
            iv_auction.setVisibility(View.VISIBLE);
        } else {
            iv_auction.setVisibility(View.GONE);
        }
    }

    private int clickLikeNumber = 0;
    /**
     * Fires once, 2000 ms after the last start. The 1000 ms tick does nothing. onFinish sends the
     * batched count and resets it to zero.
     */
    private CountDownTimer likeNumTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // roomInfo is read when the timer finishes, not when the taps happened.
            pushLikeNum(clickLikeNumber,roomInfo.getRoom_id() );
            clickLikeNumber = 0;
        }
    };

    private void pushLikeNum(int num,String room_id) {
        // The count goes out as a string. Failures are shown as a toast and the taps are not
        // retried.
        LikeManager.getInstance().sendLike(String.valueOf(num),room_id , new CallBack() {
            @Override
            public void onSuccess(Object result) {
            }
            @Override
            public void onError(int eventCode, String msg) {
                showToast(msg);
            }
        });
    }

    boolean pausePicture;

    /**
     * 打开画中画
     */
    private void openPicture(boolean finish) {
        // Needs both the loaded picture-in-picture module and the stored permission flag.
        // Otherwise nothing happens, and even finish=true leaves the activity open.
        if (PictureInPictureManager.getInstance().isLoaded() && VHMMKV.share().decodeBoolean(PICTURE_PERMISSION)) {
            allowPicture = true;
            Bundle bundle = new Bundle();
            if (roomInfo != null) {
                bundle.putBoolean("pause", pausePicture);
                bundle.putString("roomId", roomInfo.getRoom_id());
                // Room id, access token, il_id and role name are copied into
                // PictureInPictureConstance static fields before the floating window starts. The
                // bundle carries only "pause" and "roomId".
                PictureInPictureConstance.PIP_ROOM_ID = roomInfo.getRoom_id() + "";
                PictureInPictureConstance.PIP_ACCESS_TOKEN = roomInfo.getPaas_access_token() + "";
                PictureInPictureConstance.PIP_IL_ID = roomInfo.getIl_id() + "";
                PictureInPictureConstance.ROLE_NAME = roomInfo.getRole_name() + "";
            }
            PictureInPictureConstance.havePicture = true;
            PictureInPictureManager.getInstance().startFloating(getActivity(), bundle);
            // openPicture(true) closes the activity after starting the floating window.
            // openPicture(false) keeps it.
            if(finish) {
                Objects.requireNonNull(getActivity()).finish();
            }
        }

    }

    private void showDocInternal() {
        // Showing the document hides the document button. onBack restores it.
        cb_word.setVisibility(View.GONE);
        if (videoPlayerView != null) {
            // removeAllViews empties the player's whole parent, normally flPlayView, not just the
            // player, before the document widget takes the player.
            if (videoPlayerView.getParent() != null) {
                ((ViewGroup) videoPlayerView.getParent()).removeAllViews();
            }
            watchDocWidget.show(videoPlayerView);
        } else {
            watchDocWidget.show(getMainStream());
        }
        refreshWatchLayout();
    }

    @Override
    public void showChat(int visible) {
        iv_chat.setVisibility(visible);
        chatPanelView.setVisibility(visible);
    }

    @Override
    public void onLiveStart() {
        // A live start rebuilds the player only while watching through the player. It clears
        // requiredRefreshLayout so onResume does not rebuild it again.
        if (videoPlayerView != null) {
            requiredRefreshLayout = false;
            livePresenter.releasePlay();
            performDownHandsImpl();
        }
    }

    @Override
    public void pendantPushScreen(List<String> getMessage) {
      LogUtils.e("/////收到消息了getMessage");
        // Role name "3" never shows the pushed pendant.
        if(!roomInfo.getRole_name().equals("3")) {
            pendant_push_screen.setVisibility(View.VISIBLE);
            pendant_push_screen.getPendantPushScreenMessage(getMessage, true);
        }
    }

    private void loadPendantFixedMessage(String account_id) {
        // The disposable is registered through addSubscribe in onSubscribe. Only a type 2
        // response, for a role other than "3", shows the fixed pendant.
        WatchLiveNetWrapper.getPendantFixedMessage(new RequestPendantFixedDateBean(account_id))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribe(new ApiCallBack<ResponsePendantFixedMessageBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addSubscribe(disposable);
            }

            @Override
            public void onNext(ResponsePendantFixedMessageBean requestPendantFixedDateBean) {
                super.onNext(requestPendantFixedDateBean);
                int type = requestPendantFixedDateBean.getType();
                LogUtils.e("请求成功");
                // The pendant receives a list ordered icon, name, pic.
                if (type == 2&&!roomInfo.getRole_name().equals("3")) {
                    ArrayList<String> penantMessage = new ArrayList<>();
                    penantMessage.add(requestPendantFixedDateBean.getIcon());
                    penantMessage.add(requestPendantFixedDateBean.getName());
                    penantMessage.add(requestPendantFixedDateBean.getPic());
                    pendant_fixed_panel_view.setVisibility(View.VISIBLE);
                    pendant_fixed_panel_view.getPendantFixedMessage(penantMessage, true);
                    // After the pendant appears, its drag bounds are computed with isConsole
                    // false. Later re-measures triggered by pushes pass true.
                    getPendantFixedMovedNeedMessage(false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    private void getPendantFixedMovedNeedMessage(boolean isConsole) {
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        // post runs after the next layout pass, so getLocationOnScreen sees measured positions.
        iv_close.post(new Runnable() {
            @Override
            public void run() {
                // The pendant's drag range is [top of the close button on screen, highest visible
                // side button], passed as a two-element list.
                int[] p = new int[2];
                iv_close.getLocationOnScreen(p);
                LogUtils.e(String.format("left %d  top %s ////", p[0], p[1]));
                int bottom = getBottomLocation();
                ArrayList<Integer> PendantLocation = new ArrayList<>();
                PendantLocation.add(p[1]);
                PendantLocation.add(bottom);
                LogUtils.e(bottom + "////bottom--vote");
                pendant_fixed_panel_view.getDragTouchMessage(PendantLocation, isConsole);
            }
        });
    }

    private int getBottomLocation() {
        // Candidate lower bounds for the pendant. getViewTopLocation keeps the smallest on-screen
        // y among the visible ones.
        ArrayList<View> views = new ArrayList<>();
        views.add(inflate.findViewById(R.id.vote));
        views.add(inflate.findViewById(R.id.question_answer));
        views.add(inflate.findViewById(R.id.question));
        views.add(inflate.findViewById(R.id.exam));
        views.add(inflate.findViewById(R.id.cb_hand));
        return getViewTopLocation(views);
    }

    /**
     * Example: vote at y=1400 and exam at y=1500 both visible, the rest hidden, gives min = 1400.
     * With none visible, the fallback is cb_hand.getTop(), which is measured relative to its
     * parent rather than the screen.
     */
    private int getViewTopLocation(ArrayList<View> views) {
        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View child_View = views.get(i);
            LogUtils.e("////", (child_View.getVisibility() == 0) + "//");
            if (child_View.getVisibility() == View.VISIBLE) {
                int[] p = new int[2];
                child_View.getLocationOnScreen(p);
                LogUtils.e("////getViewTopLocation", p[0] + "////");
                integers.add(p[1]);
            }
        }
        if (integers.size() > 0) {
            return Collections.min(integers);
        }
        else {
            return  inflate.findViewById(R.id.cb_hand).getTop();
        }
    }

    @Override
    public void onSetGoodsListState(int isShow){

    }
    /**
     * Controls only the goods card's auto-hide timer. Each new push clears the previous timer.
     */
    private Handler pushHandler=new Handler(){};

    @Override
    public void goodsPushScreen(ResponsePushGoodsScreenBean goodsScreenBean) {
        // The card is laid out to match the current clear-screen state, with the same params the
        // toggle in onCreateView applies.
        goods_push_view.setVisibility(View.VISIBLE);
        goods_push_view.setGoodsInfo(goodsScreenBean);
        if (clearScreen) {
            if (goods_push_view != null) {
                goods_push_view.setBackGround(R.drawable.live_goods_bg1);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.layoutParams.width, this.layoutParams.height);
                layoutParams.rightToRight=0;
                layoutParams.bottomToTop=R.id.iv_watch_live_goods;
                layoutParams.rightMargin=DensityUtils.dpToPxInt(14);
                layoutParams.bottomMargin=DensityUtils.dpToPxInt(8);
                goods_push_view.setLayoutParams(layoutParams);
            }
        }else{
            if (goods_push_view != null) {
                goods_push_view.setBackGround(R.drawable.live_goods_bg);
                goods_push_view.setLayoutParams(layoutParams);
            }
        }
        // Only the newest push's timer survives, so each push stays for its own full duration.
        pushHandler.removeCallbacksAndMessages(null);
        // Screen_second is in seconds. For example, "5" hides the card after 5000 ms.
        // Integer.parseInt throws NumberFormatException for a null or non-numeric value.
        pushHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goods_push_view.setVisibility(View.GONE);
            }
        },(Integer.parseInt(goodsScreenBean.getScreen_second())) * 1000);
        VhLog.d (  (Integer.parseInt(goodsScreenBean.getScreen_second())) * 1000+"");
    }

    @Override
    public void showProgress() {
        // Shows the loading overlay together with its rate label. playerError hides just that
        // label.
        player_loading_view.setVisibility(View.VISIBLE);
        player_loading_view.findViewById(R.id.net_bps).setVisibility(View.VISIBLE);
    }

    @Override
    public void setDrawMode(int drawMode, int videoType) {
    }

    /**
     * The label is set to fixed loading text and the bps argument is not shown.
     */
    @Override
    public void setBps(String bps) {
        ((TextView)player_loading_view.findViewById(R.id.net_bps)).setText("加载中...");
    }

    @Override
    public void updateVideoFrame(boolean enable) {
        video.setChecked(enable);
    }

    @Override
    public void updateAudioFrame(boolean enable) {
        audio.setChecked(enable);
    }

    @Override
    public void switchLottery(boolean isShow) {
        // INVISIBLE rather than GONE, the same choice onCreateView makes for lottery_switch.
        if (isShow){
            inflate.findViewById(R.id.iv_gift).setVisibility(View.VISIBLE);
        }else{
            inflate.findViewById(R.id.iv_gift).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTopData(String[] winmingCode){
        // Expects at least one code. winmingCode[0] throws ArrayIndexOutOfBoundsException on an
        // empty array. Only the first code goes on the badge, while all codes go into objects.
        if (!TextUtils.isEmpty(winmingCode[0])) {
            lotter_tv.setText("中奖码" + winmingCode[0]);
        }
        // A push of winning codes forces the lottery type to "2" regardless of what getLotteey
        // stored.
        type="2";
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dpToPxInt(6);
        layoutParams.bottomMargin = DensityUtils.dpToPxInt(5);
        layoutParams.leftMargin = DensityUtils.dpToPxInt(14);
        lotter_iv.setLayoutParams(layoutParams);
        lotter_iv.setImageResource(R.drawable.iv_watch_live_gift1);
        // The existing list is cleared in place here, unlike getLotteey, which swaps in a new
        // list.
        if (objects != null) {
            objects.clear();
        } else {
            objects = new ArrayList<>();
        }
        for (int i = 0; i < winmingCode.length; i++) {
            objects.add(winmingCode[i]);
        }
        // Only an already attached LoginFragment is refreshed. A fresh instance gets the data, and
        // commitAllowingStateLoss lets the show go through even after the activity saved its
        // state.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (loginFragment.isAdded()) {
            loginFragment = LoginFragment.getInstance(loginCallBack);
                loginFragment.setData(roomInfo.getRoom_id()+"", objects, type, winingType, entity,lottery_id,record_id,end_lottery_switch);
                if (loginFragment.isVisible()) {
                    loginFragment.refreshUI();
                } else {
                    fragment_layout.setVisibility(View.VISIBLE);
                    fragmentTransaction.show(loginFragment).commitAllowingStateLoss();
                }
        }
    }
    @Override
    public void setWinningType(String data){
        // The pushed value becomes the new end_lottery_switch. "1" means the ended badge, and "2"
        // with a known winningCode restores the code badge.
        end_lottery_switch=data;
        if (TextUtils.equals(end_lottery_switch, "1")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPxInt(4);
            layoutParams.bottomMargin = DensityUtils.dpToPxInt(6);
            layoutParams.leftMargin = DensityUtils.dpToPxInt(13);
            lotter_iv.setLayoutParams(layoutParams);

            lotter_tv.setText("抽奖结束");
            lotter_iv.setImageResource(R.drawable.iv_watch_live_gift);
        }
        else{
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPxInt(6);
            layoutParams.bottomMargin = DensityUtils.dpToPxInt(5);
            layoutParams.leftMargin = DensityUtils.dpToPxInt(14);
            lotter_iv.setLayoutParams(layoutParams);
            // Any other case asks the server again, repeating getLotteey's sign-up then
            // winning-record chain without touching flag1 or flag2.
            if (TextUtils.equals("2",data)&&!TextUtils.isEmpty(winningCode)) {
                lotter_tv.setText("中奖码" +winningCode);
                lotter_iv.setImageResource(R.drawable.iv_watch_live_gift1);
            }else {
                HashMap<String, String> params = new HashMap<>();
                params.put("room_id", roomInfo.getRoom_id() + "");
                CommonManagerNetWrapper.checkSignUpStatus(params, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.equals("1", result)) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPxInt(6);
                            layoutParams.bottomMargin = DensityUtils.dpToPxInt(5);
                            layoutParams.leftMargin = DensityUtils.dpToPxInt(14);
                            lotter_iv.setLayoutParams(layoutParams);

                            lotter_tv.setText("等待开奖");
                            lotter_iv.setImageResource(R.drawable.iv_watch_live_gift1);
                        }
                        if (TextUtils.equals("0", result)) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPxInt(4);
                            layoutParams.bottomMargin = DensityUtils.dpToPxInt(6);
                            layoutParams.leftMargin = DensityUtils.dpToPxInt(13);
                            lotter_iv.setLayoutParams(layoutParams);

                            lotter_tv.setText("参与抽奖");
                            lotter_iv.setImageResource(R.drawable.iv_watch_live_gift);
                        }
                        if (TextUtils.equals(end_lottery_switch, "1")) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPxInt(4);
                            layoutParams.bottomMargin = DensityUtils.dpToPxInt(6);
                            layoutParams.leftMargin = DensityUtils.dpToPxInt(13);
                            lotter_iv.setLayoutParams(layoutParams);

                            lotter_tv.setText("抽奖结束");
                            lotter_iv.setImageResource(R.drawable.iv_watch_live_gift);
                        }
                        // Runs only after the sign-up status succeeds. A winning code, when
                        // present, replaces whichever sign-up badge was just drawn.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("room_id", "" + roomInfo.getRoom_id());
                        CommonManagerNetWrapper.getWinningRecord(params, new CallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    if (null != result) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        winningCode = jsonObject.optString("data");
                                        if (null != winningCode && !TextUtils.isEmpty(winningCode) && !winningCode.equals("false") && !winningCode.equals("null") && !winningCode.equals("true")) {
                                            String[] split = winningCode.split(",");
                                            objects = new ArrayList<>();
                                            for (int i = 0; i < split.length; i++) {
                                                objects.add(split[i]);
                                            }

                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                                            layoutParams.topMargin = DensityUtils.dpToPxInt(6);
                                            layoutParams.bottomMargin = DensityUtils.dpToPxInt(5);
                                            layoutParams.leftMargin = DensityUtils.dpToPxInt(14);
                                            lotter_iv.setLayoutParams(layoutParams);

                                            lotter_tv.setText("中奖码" + winningCode);
                                            lotter_iv.setImageResource(R.drawable.iv_watch_live_gift1);
                                            if (TextUtils.equals(end_lottery_switch, "1")) {
                                                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) lotter_iv.getLayoutParams();
                                                layoutParams1.topMargin = DensityUtils.dpToPxInt(4);
                                                layoutParams1.bottomMargin = DensityUtils.dpToPxInt(6);
                                                layoutParams1.leftMargin = DensityUtils.dpToPxInt(13);
                                                lotter_iv.setLayoutParams(layoutParams1);

                                                lotter_tv.setText("抽奖结束");
                                                lotter_iv.setImageResource(R.drawable.iv_watch_live_gift);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A non-JSON body becomes the single entry of objects.
                                    // winningCode keeps its earlier value.
                                    if (null != result && !TextUtils.isEmpty(result) && !result.equals("false") && !result.equals("null") && !result.equals("true")) {
                                        objects = new ArrayList<>();
                                        objects.add(result);
                                    }
                                }
                            }

                            @Override
                            public void onError(int eventCode, String msg) {
                                VhLog.d(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int eventCode, String msg) {
                        VhLog.d(msg);
                    }
                });
            }
        }
            // This update runs before the requests above answer, so the LoginFragment receives the
            // values held at call time.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                if (loginFragment.isAdded()) {
                    loginFragment = LoginFragment.getInstance(loginCallBack);
                    loginFragment.setData(roomInfo.getRoom_id()+"", objects, type, winingType, entity,lottery_id,record_id,end_lottery_switch);
                    if (loginFragment.isVisible()) {
                        loginFragment.refreshUI();
                    }
                        else{
                        fragment_layout.setVisibility(View.VISIBLE);
                        fragmentTransaction.show(loginFragment).commitAllowingStateLoss();
                    }
                }
            }

    @Override
    public void showWiningDialog() {
        // Needs roomInfo for both the lottery requests and setData.
        if (roomInfo == null) {
            return;
        }
        // The panel opens only after both lottery chains finish, so setData receives the refreshed
        // fields.
        getLotteey(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                if (getActivity() != null){
                    fragment_layout.setVisibility(View.VISIBLE);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    if (loginFragment.isAdded()) {
                        loginFragment = LoginFragment.getInstance(loginCallBack);
                            loginFragment.setData(roomInfo.getRoom_id()+"", objects, type, winingType, entity,lottery_id,record_id,end_lottery_switch);
                            if (loginFragment.isVisible()) {
                                loginFragment.refreshUI();
                                }
                            else{
                                fragmentTransaction.show(loginFragment).commitAllowingStateLoss();
                            }
                    }else{
                        // When the current instance is not attached, a fresh one is created. If
                        // the FragmentManager already lists it, it is removed and re-added in the
                        // same transaction.
                        loginFragment = LoginFragment.getInstance(loginCallBack);
                        loginFragment.setData(roomInfo.getRoom_id()+"", objects, type, winingType, entity,lottery_id,record_id,end_lottery_switch);
                        if (!getActivity().getSupportFragmentManager().getFragments().contains(loginFragment)) {
                            fragmentTransaction.add(R.id.fragment_layout, loginFragment);
                        }else{
                            fragmentTransaction.remove(loginFragment);
                            fragmentTransaction.add(R.id.fragment_layout, loginFragment);
                        }
                        fragmentTransaction.show(loginFragment).commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onError(int eventCode, String msg) {

            }
        });


    }

    @Override
    public void hideProgress() {
        // Also hides the error overlay, so a successful load clears an earlier failure.
        hideLoadProgress();
        player_loading_view.setVisibility(View.GONE);
        player_error_view.setVisibility(View.GONE);
    }

    @Override
    public void kickOut() {
        // isKickOut makes onDestroy call leaveNet instead of opening a floating window.
        isKickOut = true;
        getActivity().finish();

    }

    @Override
    public void playerError() {
        player_error_view.setVisibility(View.VISIBLE);
        player_loading_view.findViewById(R.id.net_bps).setVisibility(View.GONE);
    }

    @Override
    public void hideError() {
        player_error_view.setVisibility(View.GONE);
    }

    @Override
    public void switchToHost(String new_host_id) {
        // If the new host is this account, the user is told and mSetHost is set. Another host id
        // matters only when this user held host before.
        if (TextUtils.equals(new_host_id, String.valueOf(User.getFromLocal(mContext).getAccountId()))) {
            VHToast.showShortToast(mContext.getString(R.string.watch_vertical_host_is_my));
            mSetHost = true;
        } else {
            // This early return also skips refreshWatchLayout.
            if (!mSetHost) {
                return;
            } else {
                // When the user lowered the hand locally first, the cb_hand branch set
                // mCancelHostTip, so the "host is someone else" toast is suppressed once and the
                // flag is cleared.
                if (!mCancelHostTip) {
                    VHToast.showShortToast(mContext.getString(R.string.watch_vertical_host_is_other));
                }
                mCancelHostTip = false;
            }
            mSetHost = false;
        }
        // Redraws the streams after any host change that reached this point.
        refreshWatchLayout();
    }

    @Override
    public void onPushExam() {
        exam.setVisibility(View.VISIBLE);
        // The exam button may have taken space near the pendant, so its drag bounds are
        // re-measured while it is shown. The vote, Q&A, question and chat updates do the same.
        if (pendant_fixed_panel_view.getVisibility() == View.VISIBLE) {
            getPendantFixedMovedNeedMessage(true);
        }
    }

    @Override
    public void onExamFinish() {

    }

    @Override
    public void showNotice(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Same message shape as getNoiceLlist: msg_id "notice_tips", role name "5". Empty
            // content adds nothing.
            VssMessageChatData messageChatData = new VssMessageChatData();
            messageChatData.setMsg_id("notice_tips");
            messageChatData.setRoleName("5");
            messageChatData.setText_content(content);
            notifyDataChangedChat(messageChatData);

        }
    }

    @Override
    public void onPushVote(String vote_id, int remain_time) {
        // Without the vote module, a pushed vote is ignored entirely.
        if (VoteManager.getInstance().isLoaded()) {
            this.voteId = vote_id;
            inflate.findViewById(R.id.vote).setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            // A pushed vote opens its submit page immediately, then starts the countdown with the
            // pushed remaining seconds.
            bundle.putString("load_url", VoteConstantsInternal.createVoteUrl(vote_id, VoteConstantsInternal.EnumVoteWEB.SUBMIT));
            PelvadorWebviewActivity.startActivity(mContext, bundle);
            initVoteTimeTask(remain_time);
            if (pendant_fixed_panel_view.getVisibility() == View.VISIBLE) {
                getPendantFixedMovedNeedMessage(true);
            }
        }
    }

    private void initVoteTimeTask(long remain_time) {
        // remain_time is in seconds. Values below 1 hide the vote button without starting a timer.
        if (remain_time < 1) {
            inflate.findViewById(R.id.vote).setVisibility(View.GONE);
            return;
        }
        // Only one vote countdown runs at a time. A new vote cancels the previous timer first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // For example, remain_time 90 gives a 90,000 ms timer ticking every 1000 ms. The first
        // tick arrives at start with about 90,000 ms left, shown as 90 s after integer division,
        // and onFinish hides the button.
        countDownTimer = new CountDownTimer(remain_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the seconds, so 89,600 ms shows as 89.
                tvVoteTime.setText(VoteConstantsInternal.getShowTime((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                inflate.findViewById(R.id.vote).setVisibility(View.GONE);

            }
        };
        countDownTimer.start();
    }

    @Override
    public void onVoteFinish(String vote_id) {
        // Ending a vote cancels its countdown, hides the button and clears voteId, so later taps
        // have no vote to open.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        inflate.findViewById(R.id.vote).setVisibility(View.GONE);
        voteId = "";
    }

    @Override
    public void updateCoupon(boolean show) {
        // Same rule as at startup: the coupon button shows only for role name "2".
        if(show&&TextUtils.equals("2", roomInfo.getRole_name())){
            iv_coupon.setVisibility(View.VISIBLE);
        }else{
            iv_coupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void photoSignPush(String sign_id, int max_photo_count, int sign_show_time) {
        Bundle bundle = new Bundle();
        bundle.putString(PhotoSignManager.BUNDLE_KEY_PHOTO_SIGN_ID, sign_id);
        bundle.putInt(PhotoSignManager.BUNDLE_KEY_PHOTO_SIGN_NUM, max_photo_count);
        bundle.putInt(PhotoSignManager.BUNDLE_KEY_PHOTO_SIGN_TIME, sign_show_time);
    }

    /**
     * Streams keyed by streamId. addStream and updateStream replace entries with the same id, and
     * performDownHandsImpl clears the map.
     */
    private Map<String, Stream> streamsMap = new HashMap<>();

    public Stream getMainStream() {
        Stream stream = null;
        // Returns the first stream whose userId equals the room's main-screen id, or null when
        // none matches.
        for (Stream s : streamsMap.values()) {
            if (TextUtils.equals(s.userId, VssRoomManager.getInstance().getMainScreenId())) {
                return s;
            }
        }
        return stream;
    }

    @Override
    public void addStream(Stream stream) {
        // Null streams are ignored. A stream reusing an existing streamId replaces the earlier one
        // before the layout is redrawn.
        if (stream == null) {
            return;
        }
        streamsMap.put(stream.streamId, stream);
        refreshWatchLayout();
    }

    private int likeNum = 0;

    public void updateLikeNum(int num, boolean add) {
        // The tap path passes add=true to show one more than the last known count without waiting
        // for the server.
        if (add) {
            num = num + 1;
        }
        this.likeNum = num;
        String showNum;
        int h = 20;
        // Below 1000 the number is shown as is. For example, 999 shows "999赞".
        if (num < 1000) {
            showNum = String.valueOf(num);
            if (num < 100) {
                h = 20;
            } else {
                h = 22;
            }
        } else if (num < 10000) {
            // Integer division truncates to one decimal. For example, 1234 gives 1234/100 = 12,
            // then 12/10.0 = 1.2, so "1.2k". 1999 gives "1.9k".
            h = 22;
            showNum = (num / 100) / 10.0 + "k";
        } else if (num < 100000) {
            h = 22;
            showNum = (num / 1000) / 10.0 + "w";
        } else if (num < 1000000) {
            h = 22;
            showNum = num / 10000 + "w";
        } else {
            // From 1,000,000 up the text is the fixed cap "99w+".
            h = 25;
            showNum = "99w+";
        }
        // Zero or negative counts hide the label.
        if (num <= 0) {
            tvLikeNum.setVisibility(View.GONE);//数量不大于0时，点赞数隐藏
        } else {
            tvLikeNum.setText(showNum+"赞");
            // A positive count stays hidden while clear-screen mode is on. Leaving that mode
            // restores the label because it now has text.
            if (!clearScreen) {
                tvLikeNum.setVisibility(View.VISIBLE);//可见
            }

        }
    }

    @Override
    public void updateLikeNum(int num) {
        // Server-side counts are applied only when the like module is loaded. The tap path calls
        // the two-argument overload directly.
        if(LikeManager.getInstance().isLoaded()) {
            updateLikeNum(num, false);
        }
    }

    /**
     * Holds the small tile so the next layout pass or onDestroy can release it.
     */
    private StreamItem smallStreamItem;

    /**
     * Draws RTC streams only while there is no player, which is after going on stage. The
     * main-screen user's stream gets a fresh full-size render view with "dual" set to 1 in its
     * options. Every other stream replaces smallStreamItem, added as a 120x160 dp tile, so only
     * the last one iterated keeps it, and HashMap iteration order is not fixed.
     */
    private void refresh1v1Layout(Map<String, Stream> streamsMap) {
        // 默认全屏
        if (videoPlayerView == null) {
            // The play area is emptied before the streams are added again, so repeated refreshes
            // do not stack views.
            flPlayView.removeAllViews();
            for (Stream stream : streamsMap.values()) {
                if (TextUtils.equals(stream.userId, VssRoomManager.getInstance().getMainScreenId())) {
                    // The previous big render view is released before it is replaced.
                    InternalUtils.releaseVHRenderView(maxRenderView);
                    maxRenderView = new VHRenderView(getContext());

                    maxRenderView.init(null, null);
                    maxRenderView.setScalingMode(SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeAspectFit);

                    try {
                        // The option is written into the stream's JSON options. A JSONException is
                        // only printed, and the rendering continues.
                        stream.streamOption.put("dual", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Clearing earlier render views makes the stream draw only into the new
                    // full-size view.
                    stream.removeAllRenderView();
                    stream.addRenderView(maxRenderView);
                    flPlayView.addView(maxRenderView);

                } else {
                    // The previous small tile is released each time, so at most one tile stays in
                    // the play area.
                    InternalUtils.releaseVHRenderView(smallStreamItem);
                    smallStreamItem = new StreamItem(getActivity());
                    smallStreamItem.setStream(stream);
                    // The tile is sized 120 x 160 dp.
                    flPlayView.addView(smallStreamItem.getView(), DensityUtils.dpToPxInt(120), DensityUtils.dpToPxInt(160));
                }
            }
        }
    }


    @Override
    public void removeStream(Stream stream) {
        // When the stream belongs to the room's own third-party user id, only the big render view
        // is released. The stream stays in streamsMap and no relayout happens.
        if (TextUtils.equals(String.valueOf(roomInfo.getThird_party_user_id()), stream.userId)) {
            InternalUtils.releaseVHRenderView(maxRenderView);
            return;
        }
        // If the main-screen user's stream leaves, that id is handed to removeMainScreenId on the
        // room manager.
        if (TextUtils.equals(stream.userId, VssRoomManager.getInstance().getMainScreenId())) {
            VssRoomManager.getInstance().removeMainScreenId(stream.userId);
        }
        // Streams not in the map trigger no relayout.
        if (streamsMap.containsKey(stream.streamId)) {
            streamsMap.remove(stream.streamId);
            refreshWatchLayout();
        }
    }

    private void refreshWatchLayout() {
        // While the document widget is shown, the play area is emptied, isDoc is set and the
        // picture-in-picture controls are hidden. The stream layout below is skipped.
        if (watchDocWidget.isShown()) {
            // On stage there is no player, so the document widget is fed the main-screen stream.
            if (videoPlayerView == null) {
                watchDocWidget.show(getMainStream());
            }
            // Views in the play area would otherwise stay visible behind the document.
            flPlayView.removeAllViews();
            IPictureInPictureListener.getInstance().sendNewRoomMessageToPip(true);
            isDoc = true;
            ivCheckPicture.setVisibility(View.GONE);
            tv_picture.setVisibility(View.GONE);
            return;
        }

        // 不超过2个流时按1v1布局
        if (streamsMap.size() <= 2) {
            refresh1v1Layout(streamsMap);

        } else {
            // With more than two streams, the play area is cleared and given a 47 dp top margin.
            flPlayView.removeAllViews();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flPlayView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPxInt(47);

        }
    }

    @Override
    public void updateStream(Stream stream) {
        // Replaces the entry without redrawing. The next refreshWatchLayout picks up the change.
        streamsMap.put(stream.streamId, stream);
    }

    /*
     * 是否主持人设置的自己
     */
    private boolean mSetHost;
    /*
    标记 先本地取消举手的数据 再收到Host 消息
     */
    private boolean mCancelHostTip;

    @Override
    public void showInvited() {
        // The invitation dialog names the room's account id and host nickname.
        RtcRequestDialog requestDialog = new RtcRequestDialog(getActivity());
        requestDialog.show();
        UserUtils userUtils=new UserUtils(roomInfo.getAccount_id() + "",getHostNickName());
        requestDialog.setData(userUtils, M.getString(R.string.watch_vertical_host_invited_rtc), M.getString(R.string.watch_vertical_reject), M.getString(R.string.watch_vertical_agree_format));
        requestDialog.setListener(new RtcRequestDialog.RtcRequestListener() {
            @Override
            public void onReject(UserUtils userUtils) {
                // Rejecting tells the presenter the invitation was declined.
                livePresenter.disAgreeUpHandInvited();
            }

            @Override
            public void onAgree(UserUtils userUtils) {
                // Agreeing is passed on only after the camera and microphone check emits. With a
                // permission missing, the user sees the toast and the presenter is not told
                // anything.
                createRequestPermission().doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        livePresenter.agreeUpHandInvited();
                    }
                }).subscribe();
            }
        });
    }

    @Override
    public void successUpHand() {
        // The floating window is notified even when the guard below stops the rest.
        IPictureInPictureListener.getInstance().sendNewRoomMessageToPip(true);
        isSpeak = true;
        // A repeated success while already on stage does nothing further.
        if (!isLive) return;
        hideProgress();
        // The playback stream is released and the player destroyed. refreshWatchLayout and getPlay
        // then see null, and RTC streams draw instead.
        livePresenter.releasePlay();
        if (videoPlayerView != null) {
            videoPlayerView.release();
        }
        // A null player is what refresh1v1Layout and showDocInternal test to know the user is on
        // stage.
        videoPlayerView = null;

        if (mCountPopu != null && mCountPopu.isShowing()) {
            mCountPopu.dismiss();
        }
        // Unchecking hand marks the on-stage state that onPause and the cb_hand branch read.
        hand.setChecked(false);
        isLive = false;
        // Camera, video and audio toggles are shown only while on stage. successDownHand hides
        // them again.
        video.setVisibility(View.VISIBLE);
        audio.setVisibility(View.VISIBLE);
        camera.setVisibility(View.VISIBLE);
        tv_picture.setVisibility(View.GONE);
        ivCheckPicture.setVisibility(View.GONE);

    }

    @Override
    public void successDownHand() {
        // Runs only when on stage, so a stray notice while watching does not rebuild the player.
        if (isLive) return;
        performDownHandsImpl();
        isSpeak = false;
        // Picture-in-picture is re-evaluated after the player is back, because isSpeak has just
        // turned false.
        opratePicture();
        video.setVisibility(View.GONE);
        audio.setVisibility(View.GONE);
        camera.setVisibility(View.GONE);
    }

    private void opratePicture() {
        // opratePicture starts by hiding the in-page picture-in-picture button. Only the branches
        // that are not allowed and not speaking bring it back.
        ivCheckPicture.setVisibility(View.GONE);
        // Allowed, not on stage and no document: the floating window opens and the activity
        // finishes.
        if (allowPicture && !isSpeak && !isDoc) {
            openPicture(true);
            IPictureInPictureListener.getInstance().sendNewRoomMessageToPip(false);
        } else if (allowPicture && isSpeak && !isDoc) {
            tv_picture.setVisibility(View.GONE);
            IPictureInPictureListener.getInstance().sendNewRoomMessageToPip(true);
        } else if (!allowPicture || !isSpeak) {
            // Allowed with a document: the floating window opens only if the widget has actually
            // closed.
            if (allowPicture) {
                tv_picture.setVisibility(View.GONE);
                // If the widget is still on screen, the floating window is not opened.
                if (!watchDocWidget.isShown()) {//判断是否打开文档
                    openPicture(true);
                    IPictureInPictureListener.getInstance().sendMessageToPip(false);
                    tv_picture.setVisibility(View.VISIBLE);
                }
            } else {
                // Not allowed and on stage: the label stays hidden and so does the button.
                if (isSpeak && !isDoc) {
                    tv_picture.setVisibility(View.GONE);
                } else if (isSpeak) {
                    tv_picture.setVisibility(View.GONE);
                } else if (isDoc) {
                    tv_picture.setVisibility(View.GONE);
                    ivCheckPicture.setVisibility(View.VISIBLE);
                } else {
                    tv_picture.setVisibility(View.GONE);
                    ivCheckPicture.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void performDownHandsImpl() {
        // Rebuilds the watching state in order: release stage views, reset toggles, create a new
        // player, clear streams, place the player, start playback and redraw.
        hideProgress();
        if (maxRenderView != null) {
            InternalUtils.releaseVHRenderView(maxRenderView);
        }
        // Video and audio boxes return to checked, ready for the next stage session.
        audio.setChecked(true);
        video.setChecked(true);
        maxRenderView = null;
        // Removes the RTC render views drawn while on stage.
        flPlayView.removeAllViews();
        hand.setChecked(true);
        // The old player was released in successUpHand, so a new one is built.
        videoPlayerView = new VHVideoPlayerView(getContext());
        // Streams from the stage session are dropped so they are not drawn again.
        streamsMap.clear();
        // With the document open, the player goes into the document widget instead of the play
        // area.
        if (watchDocWidget.isShown()) {
            watchDocWidget.show(videoPlayerView);
            tv_picture.setVisibility(View.VISIBLE);
            ivCheckPicture.setVisibility(View.VISIBLE);
        } else {
            // 观看视频时候才显示视频
            flPlayView.addView(videoPlayerView, playerViewLayoutParams);
        }
        // Playback restarts through the presenter before isLive is restored.
        livePresenter.initPlay();
        isLive = true;
        // With a player present and the map empty, this call only handles the document state.
        // refresh1v1Layout draws nothing while a player exists.
        refreshWatchLayout();
    }

    @Override
    public void cancelUpHand() {
        hideProgress();
        // If the countdown popup is showing, dismissing it re-checks hand through its dismiss
        // listener. Otherwise hand is checked here directly.
        if (mCountPopu != null && mCountPopu.isShowing()) {
            mCountPopu.dismiss();
        } else {
            hand.setChecked(true);
        }
    }

    private void showCountDown() {
        // The popup is created once and reused. Its dismiss listener re-checks hand.
        if (mCountPopu == null) {
            mCountPopu = new CountDownPopu(getActivity());
            // Every dismissal, whether by cancelUpHand or successUpHand, goes through this
            // listener.
            mCountPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hand.setChecked(true);
                }
            });
        }
        mCountPopu.show(hand);
    }

    @Override
    public void hand() {
        // Unchecking hand marks the request as pending, and the countdown popup is anchored to the
        // hand box.
        hand.setChecked(false);
        showCountDown();
    }

    @Override
    public VHVideoPlayerView getPlay() {
        return videoPlayerView;
    }

    @Override
    public void setPresenter(IBaseWatchGroupContract.IBaseWatchPresenter presenter) {
        // The live presenter arrives typed as the base contract and is cast to the live presenter
        // interface. Any other implementation would throw ClassCastException here.
        livePresenter = (IWatchLiveGroupContract.IWatchPresenter) presenter;
    }

    @Override
    public void showToast(String msg) {
        baseShowToast(msg);
    }

    @Override
    public void notifyDataChangedChat(VssMessageChatData data) {
        // Every chat message also re-measures the pendant's drag bounds while the pendant is
        // shown, since the chat list may have grown.
        chatPanelView.addMessage(data);
        if (pendant_fixed_panel_view.getVisibility() == View.VISIBLE) {
            getPendantFixedMovedNeedMessage(true);
        }
    }

    @Override
    public void notifyIMData(MessageData messageData) {
        // Special messages go to the panel's separate addSpecialMessage path and do not re-measure
        // the pendant.
        chatPanelView.addSpecialMessage(messageData);
    }

    @Override
    public void updateQuestionAnswer(int changeStatus, boolean isPushNew) {
        // changeStatus 1 hides the Q&A button and 2 shows it. Other values leave it alone.
        if (changeStatus == 1) {
            inflate.findViewById(R.id.question_answer).setVisibility(View.GONE);

        } else if (changeStatus == 2) {
            inflate.findViewById(R.id.question_answer).setVisibility(View.VISIBLE);
            if (pendant_fixed_panel_view.getVisibility() == View.VISIBLE) {
                getPendantFixedMovedNeedMessage(true);
            }
        }
        // For a new Q&A push, the unread dot shows only while the Q&A panel is not open.
        if (isPushNew) {
            if (questionAnswer.getVisibility() == View.VISIBLE) {
                inflate.findViewById(R.id.qa_an_point).setVisibility(View.GONE);
            } else {
                inflate.findViewById(R.id.qa_an_point).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateQuestion(boolean isPushQuestion) {
        // The question button is shown only when the question module is loaded, and then the
        // pendant bounds are re-measured.
        if (QuestionManager.getInstance().isLoaded()) {
            inflate.findViewById(R.id.question).setVisibility(View.VISIBLE);
            if (pendant_fixed_panel_view.getVisibility() == View.VISIBLE) {
                getPendantFixedMovedNeedMessage(true);
            }
        }
    }

    @Override
    public void broadcastFinish() {
        // Marking a kick-out stops onDestroy from opening a floating window. The existing floating
        // service is stopped and playback released.
        isKickOut = true;
        IPictureInPictureListener.getInstance().sendNewRoomMessageToPip(true);
        PictureInPictureManager.getInstance().stopService(getActivity());
        livePresenter.releasePlay();
        // The activity finishes 500 ms later, and only if roomInfo is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomInfo != null) {
                    getActivity().finish();
                }
            }
        }, 500);
    }

    @Override
    public void setMarquee(ResponseScrollingInfo scroll) {
        // A null scroll info leaves the marquee as it is. A non-null one makes it visible, which
        // is what onPause and onResume check.
        if (scroll != null) {
            scrollingTextView.setVisibility(View.VISIBLE);
            scrollingTextView.setScrollingInfo(scroll);
        }
    }

    @Override
    public void setPresenter(IChatContract.IChatPresenter presenter) {
        this.chatPanelPresenter = presenter;
    }

    @Override
    public void upDateStatus(boolean canchat, String canSpeak) {
        // Chat permissions are forwarded to the input bar once it exists.
        if (mChatBottomControl != null) {
            mChatBottomControl.setChatAble(canchat, canSpeak);
        }
    }

    @Override
    public void onDestroy() {
        // The LoginFragment obtained through getInstance with the same callback is released before
        // anything else.
        LoginFragment.getInstance(loginCallBack).release();
        if (mCountPopu != null && mCountPopu.isShowing()) {
            mCountPopu.dismiss();
        }
        // The presenter leaves its room first. The VSS channel is left next, unless onResume
        // already did that for a login refresh.
        if (livePresenter != null) {
            livePresenter.leaveRoom();
        }
        // isRefresh is true only after the login path in onResume, which called leaveRoom itself.
        if (!isRefresh) {
            if (roomInfo != null) {
                VssRoomManager.getInstance().leaveRoom(roomInfo.getChannel_id(), livePresenter.getListener());
            } else {
                VssRoomManager.getInstance().leaveRoom(null, livePresenter.getListener());
            }
        }
        // A normal exit with floating permission hands playback to a floating window and keeps the
        // presenter's network. A kick-out, a finished broadcast or missing permission calls
        // leaveNet instead.
        if (!isKickOut && PermissionUtils.checkPermission(getActivity())) {
            isKickOut = false;
            openPicture(false);
        } else {
            // leaveNet runs only when no floating window is opened.
            livePresenter.leaveNet();
        }
        // Render views, the player and the danmaku are released after the room is left. The chat
        // input's subscriptions are dropped before super.onDestroy.
        hideProgress();
        if (maxRenderView != null) {
            InternalUtils.releaseVHRenderView(maxRenderView);
        }
        if (videoPlayerView != null) {
            videoPlayerView.release();
        }
        if (danmaku != null) {
            danmaku.release();
        }
        // mChatBottomControl is dereferenced without a check, so onCreateView must have run.
        mChatBottomControl.unSubscribe();
        InternalUtils.releaseVHRenderView(smallStreamItem);
        super.onDestroy();
    }

    @Override
    public void setPresenter(IDocumentContract.IDocumentPresent presenter) {
    }

    @Override
    public void back() {
        // With floating permission, back goes through openPicture(true), which finishes only when
        // openPicture's own conditions hold. Without permission, it finishes directly.
        if (PermissionUtils.checkPermission(getActivity())) {
            openPicture(true);
        } else {
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Override
    public void showDoc() {
        // showDocInternal needs the widget, so the call is skipped until it exists.
        if (watchDocWidget == null) {
            return;
        }
        showDocInternal();
    }

    @Override
    public void hideDoc() {
        // The document button is hidden even when the widget is missing.
        cb_word.setVisibility(View.GONE);
        if (watchDocWidget == null) {
            return;
        }
        // The widget is destroyed before the player is moved back into the play area.
        watchDocWidget.destroyed();
        // When picture-in-picture is allowed, the player is not moved back, so it can stay with
        // the floating window.
        if (!allowPicture) {
            docToWatchVideo();
        }
        // isDoc is cleared only after the layout refresh, so opratePicture below sees the document
        // as closed.
        refreshWatchLayout();
        isDoc = false;
        opratePicture();
    }

    @Override
    public void setDocView(DocumentView docView) {
        // Null widget or document view is ignored.
        if (watchDocWidget == null || docView == null) {
            return;
        }
        watchDocWidget.setData(docView);
    }

    @Override
    public Bundle call(String method, @Nullable String arg, @Nullable Bundle extra) {
        // A "back" call runs back(). An auction-show call with a serialized GoodsAuctionInfo shows
        // the auction panel.
        if (TextUtils.equals("back", method)) {
            back();
        } else if (TextUtils.equals(AuctionManager.BUNDLE_KEY_SHOW_AUCTION_VIEW, method)
                && extra != null && extra.getSerializable(AuctionManager.BUNDLE_KEY_AUCTION_INFO) != null) {
            // The panel is shown through runOnUiThread, which runs immediately when already on the
            // UI thread and posts otherwise.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAuctionView((GoodsAuctionInfo) extra.getSerializable(AuctionManager.BUNDLE_KEY_AUCTION_INFO));
                }
            });
        }
        // Every call is also passed to the base class, and its result is returned.
        return super.call(method, arg, extra);
    }

    /**
     * 是否被禁言
     */
    @Override
    public void setForbidSpeakStates(boolean isForbidSpeak) {
        // Only a ban acts, by hiding the keyboard while the activity is still alive. Lifting a ban
        // does nothing here.
        if (isForbidSpeak && getActivity() != null && !(getActivity().isFinishing()))
            KeyboardManager.hintKeyboard(getActivity().getCurrentFocus(), getActivity());
    }
}
