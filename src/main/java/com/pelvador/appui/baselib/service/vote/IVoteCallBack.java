package com.pelvador.appui.baselib.service.vote;

import com.pelvador.appui.baselib.vss.data.VoteInfoDataBean;

/**
 * 投票
 */
public interface IVoteCallBack {

    /**
     * 投票信息
     * @param responseVoteInfo
     */
    default void getVoteInfoResult(VoteInfoDataBean responseVoteInfo){};
}
