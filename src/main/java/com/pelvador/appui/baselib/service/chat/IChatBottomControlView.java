/*
 * Provides a FrameLayout usable in layouts as the chat input control, forwarding each
 * IChatBottomControl call to a proxy chosen once at construction. When ChatManager reports the
 * chat component loaded, the proxy is the view the chat service creates and is added as a child.
 * Otherwise an inert SimpleChatBottomControl is used and the frame hides itself.
 */
package com.pelvador.appui.baselib.service.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IChatBottomControlView extends FrameLayout implements IChatBottomControl {

    /**
     * Set only in init, which every constructor calls, and never reassigned, so later calls always
     * reach the same object.
     */
    private IChatBottomControl proxy;
    public IChatBottomControlView(@NonNull Context context) {
        super(context);
        init(context,null,0);
    }

    public IChatBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public IChatBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    /**
     * The created control is cast to View for addView, so the service must return an object that
     * is both a View and an IChatBottomControl.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        if (ChatManager.getInstance().isLoaded()){
            proxy = ChatManager.getInstance().createChatView(context,attrs,defStyleAttr);
            addView((View)proxy);
        }else {
            proxy = new IChatBottomControl.SimpleChatBottomControl();
            super.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKeyboard() {
        proxy.showKeyboard();
    }

    @Override
    public void hintKeyboard() {
        proxy.hintKeyboard();
    }

    @Override
    public void setChatAble(boolean able, String bannedHint) {
        proxy.setChatAble(able,bannedHint);
    }

    @Override
    public boolean isChatControlVisible() {
        return proxy.isChatControlVisible();
    }

    @Override
    public void setSendMessage(String msg) {
        proxy.setSendMessage(msg);
    }

    @Override
    public void setInputListener(IInputListener inputListener) {
        proxy.setInputListener(inputListener);
    }
}
