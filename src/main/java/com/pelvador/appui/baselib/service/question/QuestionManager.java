/*
 * Singleton front for the question component, registered as "question". It forwards viewer-list,
 * master-list and judge calls to the inherited service when one is set.
 */
package com.pelvador.appui.baselib.service.question;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;
import com.pelvador.appui.baselib.vss.CallBack;

public class QuestionManager extends SimpleManager<IQuestionService>
{

    public static QuestionManager getInstance()
    {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    private static final Singleton<QuestionManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<QuestionManager>()
    {
        @Override
        protected QuestionManager create()
        {
            return new QuestionManager();
        }
    };

    /**
     * Private, so instances come only from the singleton holder.
     */
    private QuestionManager()
    {

    }

    @Override
    public String getComponentsName()
    {
        return "question";
    }

    /**
     * Passes the arguments through unchanged; nothing happens without a service.
     */
    public void startQuestionViewerList(Context uiContext, Bundle bundle)
    {
        if (null != service)
        {
            service.startQuestionViewerList(uiContext, bundle);
        }
    }

    public void startQuestionMasterList(Context context, Bundle bundle)
    {
        if (null != service)
        {
            service.startQuestionMasterList(context, bundle);
        }
    }

    /**
     * When no service is set the callback is never invoked, so a caller waiting on it gets no
     * answer.
     */
    public void judgeQuestion(Context context, Bundle bundle, CallBack<Boolean> callBack)
    {
        if (null != service)
        {
            service.judgeQuestion(context, bundle, callBack);
        }
    }
}
