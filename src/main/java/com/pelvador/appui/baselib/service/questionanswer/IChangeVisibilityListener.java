/*
 * Callback a question-answer view uses to report its visibility; the default ignores it.
 */
package com.pelvador.appui.baselib.service.questionanswer;

public interface IChangeVisibilityListener {
    default void viewChangeVisibility(int value){

    }
}
