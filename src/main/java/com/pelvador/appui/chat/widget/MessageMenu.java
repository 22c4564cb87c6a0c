/*
 * Inflates a three-button menu view and reports each tap to a listener given at construction. A
 * tap is mapped to the action string "kick_ta", "replay_msg" or "cancel", and passed with an empty
 * Bundle to onAction.
 */
package com.pelvador.appui.chat.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.service.chat.IMessageMenuListener;

public class MessageMenu extends FrameLayout implements View.OnClickListener {
    /**
     * Receives every action; if null, taps are dropped.
     */
    private IMessageMenuListener messageMenu;
    private TextView kick_ta;
    private TextView replay_msg;
    private TextView btn_cancel;
    public MessageMenu(@NonNull Context context, IMessageMenuListener messageMenuListener) {
        super(context);
        messageMenu=messageMenuListener;
        init();
    }

    private void setMessageMenuListener(IMessageMenuListener messageMenuListener) {
        messageMenu =messageMenuListener;
    }
    private void init(){
        // Passing this as the root attaches the layout as children, so the findViewById calls
        // below can find the three buttons.
        LayoutInflater.from(getContext()).inflate(R.layout.chat_message_menu_layout,this);
        kick_ta=findViewById(R.id.kick_ta);
        replay_msg=findViewById(R.id.replay_msg);
        btn_cancel=findViewById(R.id.btn_cancel);
        replay_msg.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        kick_ta.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Library R.id values are not constants, so ids are compared one by one; anything else counts as cancel
        int id = view.getId();
        String action = "cancel";
        if (id == R.id.kick_ta) {
            action = "kick_ta";
        } else if (id == R.id.replay_msg) {
            action = "replay_msg";
        }
        // With no listener, the tap is ignored and no Bundle is built.
        if (messageMenu != null) {
            // No extras are put in, so listeners get an empty Bundle and only the action string
            // tells them apart.
            Bundle bundle=new Bundle();
            messageMenu.onAction(action,bundle);
        }
    }
}
