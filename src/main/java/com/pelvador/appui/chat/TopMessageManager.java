/*
 * Shows temporary top messages in a fixed list of TextViews, at most two at a time. Each added
 * message gets a delayed main-thread Handler message whose what is the hashCode of the message's
 * id. When it fires, the matching entry is removed. mTopMsgs overrides both remove methods so that
 * every removal refreshes the views; addMessage() refreshes them itself when nothing is evicted.
 */
package com.pelvador.appui.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.service.chat.processor.IChatProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TopMessageManager {
    Handler mUIHandler;

    public static class TopMsg {
        public long duration;
        public CharSequence message;
        public String messageId;
        public IChatProcessor processor;

        public TopMsg(long duration, CharSequence message, IChatProcessor processor) {
            this.duration = duration;
            this.message = message;
            // A random id per message; its hashCode serves as the Handler message code for the
            // delayed removal.
            this.messageId = UUID.randomUUID().toString();
            this.processor = processor;
        }
    }

    public TopMessageManager(List<TextView> uiViews) {
        this.uiViews = uiViews;
        mUIHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Iterates over a copy because removing from mTopMsgs inside a loop over mTopMsgs
                // itself would throw ConcurrentModificationException.
                List<TopMsg> tempMsg = new ArrayList<>(mTopMsgs);
                for (TopMsg topMsg : tempMsg) {
                    if (topMsg.messageId.hashCode() == msg.what) {
                        mTopMsgs.remove(topMsg);
                    }
                }
            }
        };
    }

    private List<TextView> uiViews;

    /**
     * add() is not overridden, so adding alone does not refresh the views.
     */
    List<TopMsg> mTopMsgs = new ArrayList<TopMsg>() {
        @Override
        public boolean remove(@Nullable Object o) {
            boolean remove = super.remove(o);
            notifyDataChanged(mTopMsgs);
            return remove;
        }

        @Override
        public TopMsg remove(int index) {
            TopMsg msg = super.remove(index);
            notifyDataChanged(mTopMsgs);
            return msg;
        }
    };

    public void addMessage(TopMsg msg) {
        mTopMsgs.add(msg);
        // Adding a third message evicts the oldest one: [A,B] plus C becomes [B,C]. The overridden
        // remove refreshes the views, so only the non-evicting branch refreshes them explicitly.
        if (mTopMsgs.size() > 2) {
            mTopMsgs.remove(0);
        } else {
            notifyDataChanged(mTopMsgs);
        }
        // An evicted message's timer still fires later but finds no matching entry.
        mUIHandler.sendEmptyMessageDelayed(msg.messageId.hashCode(), msg.duration);
    }

    public void notifyDataChanged(List<TopMsg> mTopMsgs) {
        for (View view : uiViews) {
            view.setVisibility(View.GONE);
        }
        // All views are hidden first so freed slots disappear. Only min(messages, views) are then
        // filled, so two messages with one view show just the first.
        for (int i = 0; i < Math.min(mTopMsgs.size(), uiViews.size()); i++) {
            final TopMsg msg = mTopMsgs.get(i);
            TextView textView = uiViews.get(i);
            textView.setText(msg.message);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg.processor != null) {
                        msg.processor.doAction(v);
                    }
                }
            });
        }
    }
}
