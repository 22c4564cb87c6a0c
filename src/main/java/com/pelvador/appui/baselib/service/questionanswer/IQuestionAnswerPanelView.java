/*
 * Layout container that hosts a question-answer view and forwards requests to it. When the
 * QuestionAnswerManager reports loaded at construction, the view it creates is added as a child
 * and becomes the delegate. Otherwise a no-op SimpleDefaultQuestionAnswerView is the delegate and
 * the container starts hidden. Visibility flows both ways: making the container VISIBLE tells the
 * delegate, and the delegate reporting GONE hides the container.
 */
package com.pelvador.appui.baselib.service.questionanswer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class IQuestionAnswerPanelView extends RelativeLayout implements IQuestionAnswer{
    /**
     * Delegate chosen in init that receives the callback, visibility and call requests.
     */
    private IQuestionAnswer proxy;
    public IQuestionAnswerPanelView(Context context) {
        super(context);
        init(context,null,0);
    }

    public IQuestionAnswerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public IQuestionAnswerPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        if(QuestionAnswerManager.getInstance().isLoaded()){
            // Requires an Activity context for the cast, and the returned object must also be a
            // View because it is added as a child.
            proxy = QuestionAnswerManager.getInstance().createQuestionAnswerView((Activity) context);
            addView((View) proxy);
            proxy.setVisibilityListener(new IChangeVisibilityListener() {
                @Override
                public void viewChangeVisibility(int visibility) {
                    // Only GONE is passed up, so the delegate can hide the container but never
                    // show it; showing it again takes an outside setVisibility call.
                    if(visibility == View.GONE){
                        IQuestionAnswerPanelView.this.setVisibility(visibility);
                    }
                }
            });
        }else{
            // Without a loaded service the no-op fallback becomes the delegate, and
            // super.setVisibility hides the container directly.
            proxy = new SimpleDefaultQuestionAnswerView();
            //切换默认视图
            super.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE is forwarded. This also stops the GONE sent by the listener in init from
        // looping back into the delegate.
        if(visibility == View.VISIBLE){
            proxy.changeVisibility(visibility);
        }
    }

    @Override
    public void setQuestionAnswerCallBack(IQuestionAnswerCallBack callBack) {
        proxy.setQuestionAnswerCallBack(callBack);
    }

    /**
     * These two stay empty because the container wires its own listener in init and pushes
     * visibility to the delegate through setVisibility.
     */
    @Override
    public void setVisibilityListener(IChangeVisibilityListener listener) {

    }

    @Override
    public void changeVisibility(int visibility) {

    }

    @Override
    public Bundle call(String action, Bundle bundle) {
        return proxy.call(action, bundle);
    }


}
