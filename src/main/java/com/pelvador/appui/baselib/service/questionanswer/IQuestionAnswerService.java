/*
 * Service contract for building the question-answer view for an Activity; the default returns
 * null.
 */
package com.pelvador.appui.baselib.service.questionanswer;

import android.app.Activity;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IQuestionAnswerService extends IBaseService {
    default IQuestionAnswer createQuestionAnswerView(Activity activity){
        return null;
    }
}
