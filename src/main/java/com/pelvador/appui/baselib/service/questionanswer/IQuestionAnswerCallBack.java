/*
 * Callback through which a question-answer view pushes a show-state string and a keyboard flag;
 * both defaults are no-ops.
 */
package com.pelvador.appui.baselib.service.questionanswer;

public interface IQuestionAnswerCallBack {
    default void setIsShow(String isShow){

    }
    default void setKeyboard(boolean keyboard){

    }
}
