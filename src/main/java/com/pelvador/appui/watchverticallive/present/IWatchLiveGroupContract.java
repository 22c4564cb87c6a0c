/*
 * Pairs a presenter interface with a view interface for the live watch page. The view forwards
 * user actions to the presenter: raising or lowering a hand, switching camera, video or audio, and
 * answering an invite. The presenter pushes results back through the view's callbacks for streams,
 * interactive events, auctions and goods. Both interfaces extend the shared watch contract, and
 * the presenter hands out the IVssMessageListener through which room messages arrive.
 */
package com.pelvador.appui.watchverticallive.present;

import com.pelvador.appui.baselib.bean.GoodsAuctionInfo;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseScrollingInfo;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;
import com.pelvador.appui.watchplayback.present.IBaseWatchGroupContract;
import com.pelvador.appui.watchverticallive.network.bean.ResponsePushGoodsScreenBean;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.vhallrtc.client.Stream;

import java.util.List;

/**
 * Contract between the live watch page (WatchVerticalLiveFragment) and WatchLiveGroupPresenter.
 */
public interface IWatchLiveGroupContract {

    interface IWatchPresenter extends IBaseWatchGroupContract.IBaseWatchPresenter {
        void initPlay();

        void releasePlay();

        void onDownHand();//下麦

        void onUpHand();//举手

        void onSwitchCamera();

        void onSwitchVideo(boolean open);

        void onSwitchAudio(boolean open);

        void getQuestionnaireList();

        void agreeUpHandInvited();

        void disAgreeUpHandInvited();

        void leaveNet();

        /**
         * Exposes the presenter's receiver for room messages so it can be registered elsewhere; a
         * page whose listener is never registered gets none of the view callbacks that messages
         * drive.
         */
        IVssMessageListener getListener();
    }

    interface IWatchLiveView extends IBaseWatchGroupContract.IBaseWatchActView {
        /**
         * The presenter gets the player view from the view side instead of building its own.
         */
        VHVideoPlayerView getPlay();

        void setMarquee(ResponseScrollingInfo scroll);

        void setBps(String bps);

        void setDrawMode(int drawMode, int videoType);

        void hideError();

        void playerError();

        void cancelUpHand();

        void hand();

        void successUpHand();

        void successDownHand();

        void showInvited();

        /**
         * addStream, removeStream and updateStream report each interactive stream as it is added,
         * dropped or changed; updateVideoFrame and updateAudioFrame below take only the new
         * enabled flag.
         */
        void addStream(Stream stream);

        void removeStream(Stream stream);

        void updateStream(Stream stream);

        void updateVideoFrame(boolean enable);

        void updateAudioFrame(boolean enable);

        void switchToHost(String new_host_id);

        void onLiveStart();

        void kickOut();

        void broadcastFinish();

        void setForbidSpeakStates(boolean isForbidSpeak);

        void notifyIMData(MessageData messageData);

        void showNotice(String content);

        void updateLikeNum(int num);

        void updateQuestionAnswer(int changeStatus, boolean isPushNew);

        void updateQuestion(boolean isPushQuestion);

        void onPushVote(String vote_id, int remain_time);

        void onVoteFinish(String vote_id);

        void onPushExam();

        void onExamFinish();

        void updateCoupon(boolean show);

        void photoSignPush(String sign_id, int max_photo_count, int sign_show_time);

        void setWinningType(String data);

        void setTopData(String[] winmingCode);

        void showWiningDialog();

        void switchLottery(boolean isShow);

        void showAuctionView(GoodsAuctionInfo auctionInfo);

        void hideAuctionView();

        void showAuctionOfferView(GoodsAuctionInfo.GoodsInfoBean info);

        void setAuctionStatus(boolean isOpenCarouse);

        void onSetGoodsListState(int isShow);

        void goodsPushScreen(ResponsePushGoodsScreenBean goodsScreenBean);

        /**
         * The pendant arrives as a plain list of strings, while goodsPushScreen receives a typed
         * bean.
         */
        void pendantPushScreen(List<String> getMessage);
    }
}
