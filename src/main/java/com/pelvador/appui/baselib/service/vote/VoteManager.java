/*
 * Singleton front for the "vote" component. It forwards vote queries and the show-vote check to
 * the IVoteService held in the inherited service field, and does nothing when that field is null.
 */
package com.pelvador.appui.baselib.service.vote;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.bean.JudgeBean;
import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;
import com.pelvador.appui.baselib.vss.CallBack;

public class VoteManager extends SimpleManager<IVoteService>{

    public static VoteManager getInstance() {
        return BROAD_CAST_GROUP_MANAGER_SINGLETON.get();
    }

    /**
     * Singleton holder whose create() builds the VoteManager that getInstance returns.
     */
    private static final Singleton<VoteManager> BROAD_CAST_GROUP_MANAGER_SINGLETON = new Singleton<VoteManager>() {
        @Override
        protected VoteManager create() {
            return new VoteManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "vote";
    }


    /**
     * With no service registered the call is dropped and callBack is never invoked, so callers
     * should not wait on it; judgeVote behaves the same way.
     */
    public void getVoteInfo(String voteId, IVoteCallBack callBack) {
        if (service != null) {
            service.getVoteInfo(voteId, callBack);
        }
        return;
    }


    public void judgeVote(Context context, Bundle bundle, CallBack<JudgeBean> callBack) {
        if (service != null) {
            service.judgeVote(context, bundle, callBack);
        }
        return;
    }
}
