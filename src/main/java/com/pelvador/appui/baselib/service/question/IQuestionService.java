/*
 * Question component contract. Each hook defaults to a no-op, and the default judgeQuestion never
 * calls its callback.
 */
package com.pelvador.appui.baselib.service.question;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.vss.CallBack;

public interface IQuestionService extends IBaseService
{

    default void startQuestionViewerList(Context uiContext, Bundle bundle){}

    default void startQuestionMasterList(Context context, Bundle bundle){}

    default void judgeQuestion(Context context, Bundle bundle, CallBack<Boolean> callBack){}
}
