/*
 * Singleton manager that wraps the bound IQuestionAnswerService and builds question-answer views
 * through it for IQuestionAnswerPanelView.
 */
package com.pelvador.appui.baselib.service.questionanswer;

import android.app.Activity;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public class QuestionAnswerManager extends SimpleManager<IQuestionAnswerService> {
    public static QuestionAnswerManager getInstance() {
        return ACCOUNT_MANAGER_SINGLETON.get();
    }

    /**
     * getInstance reads this holder, whose create method supplies the manager; the private
     * constructor below keeps other code from making instances.
     */
    private static final Singleton<QuestionAnswerManager> ACCOUNT_MANAGER_SINGLETON = new Singleton<QuestionAnswerManager>() {
        @Override
        protected QuestionAnswerManager create() {
            return new QuestionAnswerManager();
        }
    };

    private QuestionAnswerManager() {
    }

    public  IQuestionAnswer createQuestionAnswerView(Activity uiContext){
        // Returns null when no service is bound; IQuestionAnswerPanelView only calls this after
        // isLoaded returns true.
        if(service != null){
            return service.createQuestionAnswerView(uiContext);
        }
        return null;
    }

    @Override
    public String getComponentsName() {
        return "question_answer";
    }
}
