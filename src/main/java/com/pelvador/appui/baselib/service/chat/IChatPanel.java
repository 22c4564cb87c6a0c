/*
 * Declares the chat message panel contract, covering adding and removing messages, visibility,
 * listener registration and a link to a bottom input control. Every method defaults to a no-op.
 * SimpleDefaultChatPanel is an inert implementation that IChatPanelView falls back to when the
 * chat component isn't loaded.
 */
package com.pelvador.appui.baselib.service.chat;

import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.appui.chat.widget.ChatPanelView;

import java.util.List;

/**
 * 聊天面板
 * 注意
 * 如果需要聊天功能请保持内部逻辑不变
 */
public interface IChatPanel {

    /**
     * addMessage is overloaded for IMessage, MessageData and List of IMessage. A bare null
     * argument matches all three and fails to compile unless it is cast to one type.
     */
    default public void addMessage(IMessage message){};

    default public void addMessage(MessageData message){};
    default public void addSpecialMessage(MessageData messageInfo){};


    default public void setNewMessage(ChatPanelView.NewMessageCallback newMessageCallback){};

    default public void addMessage(List<IMessage> message){};

    default public void removeMessage(IMessage message){};

    default public void setVisible(boolean visible){};

    default public void setOnItemClickListener(OnItemClickListener onItemClickListener){};

    default public void setOnItemChildLongClickListener(OnItemChildLongClickListener onItemChildLongClickListener){};

    default public void OnItemChildClickListener(OnItemChildClickListener onItemChildClickListener){};

    default public void setMessageMenuListener(IMessageMenuListener messageMenuListener){};

    default public void setBottomControl(IChatBottomControl chatBottomControl){};

    /**
     * Takes no parameters; IChatPanelView calls it from setNewMessageClick.
     */
    default public void click(){};


    /**
     * @hide
     */
    public static class SimpleDefaultChatPanel implements IChatPanel{

        @Override
        public void addMessage(IMessage message) {

        }

        @Override
        public void addMessage(List<IMessage> messages) {

        }

        @Override
        public void removeMessage(IMessage message) {

        }

        @Override
        public void setVisible(boolean visible) {

        }

        @Override
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        }

        @Override
        public void setOnItemChildLongClickListener(OnItemChildLongClickListener onItemChildLongClickListener) {

        }

        @Override
        public void OnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {

        }


        @Override
        public void setMessageMenuListener(IMessageMenuListener messageMenuListener) {

        }

        @Override
        public void setBottomControl(IChatBottomControl chatBottomControl) {

        }
    }
}
