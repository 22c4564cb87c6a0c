/*
 * Contract for a question-answer view: callers register a callback and a visibility listener, push
 * visibility changes, and send a named action with a Bundle through call. Every default method
 * does nothing, and call returns null, so an implementer overrides only what it needs.
 */
package com.pelvador.appui.baselib.service.questionanswer;

import android.os.Bundle;

public interface IQuestionAnswer {
    default void setQuestionAnswerCallBack(IQuestionAnswerCallBack callBack){

    }
    default void setVisibilityListener(IChangeVisibilityListener listener){

    }
    default void changeVisibility(int visibility){

    }
    default Bundle call(String action, Bundle bundle){
        return null;
    }
    /**
     * Fallback that overrides every method with the same no-op behaviour and returns null from
     * call, so callers can hold a non-null delegate when no real view exists.
     */
    class SimpleDefaultQuestionAnswerView implements IQuestionAnswer{
        @Override
        public void setQuestionAnswerCallBack(IQuestionAnswerCallBack callBack) {

        }

        @Override
        public void setVisibilityListener(IChangeVisibilityListener listener) {

        }

        @Override
        public void changeVisibility(int visibility) {

        }

        @Override
        public Bundle call(String action, Bundle bundle) {
            return null;
        }
    }

}
