package com.pelvador.appui.baselib.service.vote;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.bean.JudgeBean;
import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.vss.CallBack;

/**
 * 投票
 */
public interface IVoteService extends IBaseService {

    /**
     * 查询投票
     * @param voteId  投票ID
     * @param callBack 投票信息回调
     */
    default void getVoteInfo(String voteId, IVoteCallBack callBack) {};

    /**
     * 判断是否需要显示投票
     * @param context
     * @param bundle    包含参数room_id,channel_id,paas_access_token,vss_token
     *                  paas_access_token VssRoomManager.getInstance().getRoomInfo().getPaas_access_token()
     *                  vss_token BasePelvadorVssHttp.vssToken
     *
     * @param callBack 结果回调
     */
    default void  judgeVote(Context context, Bundle bundle, CallBack<JudgeBean> callBack){};

}
