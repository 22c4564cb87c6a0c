/*
 * Provides a FrameLayout for layouts that acts as the chat panel, forwarding IChatPanel calls to a
 * proxy picked once during construction. If ChatManager says the chat component is loaded, the
 * proxy is the panel its service creates, attached as a child view. Otherwise the proxy is a
 * SimpleDefaultChatPanel and this frame is set to GONE. Most calls pass straight through, but the
 * new-message callback and click re-check the load state on each call.
 */
package com.pelvador.appui.baselib.service.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.appui.chat.widget.ChatPanelView;

import java.util.List;

public class IChatPanelView extends FrameLayout implements IChatPanel {
    /**
     * Assigned only in init, which each of the three constructors calls right after super.
     */
    private IChatPanel proxy;

    public IChatPanelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IChatPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

    }

    public IChatPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    /**
     * The loaded branch casts the created panel to View for addView, so the service must return a
     * View that also implements IChatPanel.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (ChatManager.getInstance().isLoaded()) {
            proxy = ChatManager.getInstance().createChatPanel(context, attrs, defStyleAttr);
            addView((View) proxy);
        } else {
            proxy = new IChatPanel.SimpleDefaultChatPanel();
            super.setVisibility(View.GONE);
        }
    }

    /**
     * The load check runs on every call, so a callback set while the component isn't loaded is
     * discarded rather than stored.
     */
    @Override
    public void setNewMessage(ChatPanelView.NewMessageCallback newMessageCallback) {
        if (ChatManager.getInstance().isLoaded()) {
            proxy.setNewMessage(newMessageCallback);
        }
    }

    /**
     * Not part of IChatPanel; it triggers the proxy's click under the same load check as
     * setNewMessage.
     */
    public void setNewMessageClick() {
        if (ChatManager.getInstance().isLoaded()) {
            proxy.click();
        }
    }

    @Override
    public void addMessage(IMessage message) {
        proxy.addMessage(message);
    }


    @Override
    public void addMessage(List<IMessage> message) {
        proxy.addMessage(message);
    }

    @Override
    public void addMessage(MessageData message) {
        proxy.addMessage(message);
    }

    @Override
    public void addSpecialMessage(MessageData messageInfo) {
        proxy.addSpecialMessage(messageInfo);
    }

    @Override
    public void removeMessage(IMessage message) {
        proxy.removeMessage(message);
    }

    @Override
    public void setVisible(boolean visible) {
        proxy.setVisible(visible);
    }


    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        proxy.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setOnItemChildLongClickListener(OnItemChildLongClickListener onItemChildLongClickListener) {
        proxy.setOnItemChildLongClickListener(onItemChildLongClickListener);
    }

    @Override
    public void OnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        proxy.OnItemChildClickListener(onItemChildClickListener);

    }


    @Override
    public void setMessageMenuListener(IMessageMenuListener messageMenuListener) {
        proxy.setMessageMenuListener(messageMenuListener);
    }

    @Override
    public void setBottomControl(IChatBottomControl chatBottomControl) {
        proxy.setBottomControl(chatBottomControl);
    }
}
