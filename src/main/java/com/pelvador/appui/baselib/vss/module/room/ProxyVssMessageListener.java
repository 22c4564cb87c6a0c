/*
 * Wraps another IVssMessageListener. onMessage parses the raw IM data once as a JSONObject,
 * settles the event type, can drop per-user events aimed at someone else, converts the payload by
 * type and forwards a new MessageData. onError is passed straight through. A message with no raw
 * IM message is forwarded unchanged, and the current user id is read from AccountManager as each
 * message arrives.
 */
package com.pelvador.appui.baselib.vss.module.room;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.vss.data.MessageData;
import com.pelvador.appui.baselib.vss.data.ResponseChatInfo;
import com.pelvador.appui.baselib.vss.data.ResponseImMessageInfo;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.data.VssMessageSignData;
import com.pelvador.appui.baselib.vss.module.room.callback.IVssMessageListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包装 IVssMessageListener，把 VssRoomManager 交来的消息转成各类型监听者要的内容：
 * text/image/service_im/service_custom 的 getT() 是 VssMessageChatData，sign_in_push 是
 * VssMessageSignData，其余是 data 的 JSONObject。
 * 针对单个用户的事件（USER_EVENTS）按 data 里的 target_id、user_id 或 room_join_id 识别对象，
 * 默认只收发给当前用户的，setFilterOtherMsg(false) 后全部都收。
 */
public class ProxyVssMessageListener implements IVssMessageListener {
    /**
     * Matched against the settled type, so these events are filtered only when they arrive as the
     * event name itself.
     */
    private static final List<String> USER_EVENTS = Arrays.asList(
            "vrtc_mute", "vrtc_mute_cancel", "vrtc_frames_forbid", "vrtc_frames_display",
            "vrtc_connect_invite", "vrtc_connect_agree", "vrtc_connect_refused", "vrtc_connect_failure",
            "vrtc_disconnect_success", "vrtc_disconnecting_speak", "kick_out", "forbidden_words", "permit_words");
    /**
     * 自定义消息中以 service_custom 交给监听者的 data.type：商品推送、商品列表开关、挂件、竞拍。
     */
    private static final List<String> CUSTOM_TYPES = Arrays.asList(
            "3001", "4001", "pendant_push_screen", "start_bid", "end_bid", "offer_bid", "bid_switch");

    private final IVssMessageListener delegate;
    /**
     * Read on every onMessage call, so changing it affects only messages that arrive afterwards.
     */
    private boolean filterOtherMsg = true;

    public ProxyVssMessageListener(IVssMessageListener delegate) {
        this.delegate = delegate;
    }

    public void setFilterOtherMsg(boolean filterOtherMsg) {
        this.filterOtherMsg = filterOtherMsg;
    }

    @Override
    public void onMessage(MessageData messageData) {
        if (delegate == null || messageData == null) {
            return;
        }
        ResponseImMessageInfo info = messageData.getImMessageInfo();
        if (info == null) {
            delegate.onMessage(messageData);
            return;
        }
        JSONObject data = null;
        // A null or non-object data makes the constructor throw and leaves data null; the user
        // filter is then skipped and chat types fall back to the raw data text.
        try {
            data = new JSONObject(info.getData());
        } catch (Exception e) {
            // data 不是 JSON 对象
        }
        // At most one rewrite applies. An empty or "-1" event name takes the channel type, so
        // service_im becomes the type. A listed custom event such as "3001" on the service_custom
        // channel is renamed service_custom, which turns its payload into chat data.
        String type = messageData.getType();
        // 没有事件名时用通道类型（service_im / service_custom）
        if ((TextUtils.isEmpty(type) || "-1".equals(type)) && !TextUtils.isEmpty(info.getType())) {
            type = info.getType();
        } else if (MESSAGE_SERVICE_TYPE_CUSTOM.equals(info.getType()) && CUSTOM_TYPES.contains(type)) {
            type = MESSAGE_SERVICE_TYPE_CUSTOM;
        }
        // A per-user event whose data did not parse is always forwarded, because its target cannot
        // be read.
        if (filterOtherMsg && data != null && USER_EVENTS.contains(type) && isForOtherUser(data)) {
            return;
        }
        delegate.onMessage(new MessageData(type, convert(type, info, data), info));
    }

    @Override
    public void onError(int code, String message) {
        if (delegate != null) {
            delegate.onError(code, message);
        }
    }

    /**
     * Takes the first non-empty value among target_id, user_id and room_join_id, and keeps any
     * event that names nobody. Example: target_id missing and user_id "42" while the current user
     * is "7" gives true, so the event is dropped.
     */
    private static boolean isForOtherUser(JSONObject data) {
        String target = data.optString("target_id");
        if (TextUtils.isEmpty(target)) {
            target = data.optString("user_id");
        }
        if (TextUtils.isEmpty(target)) {
            target = data.optString("room_join_id");
        }
        return !TextUtils.isEmpty(target) && !TextUtils.equals(target, AccountManager.getInstance().getUserId());
    }

    /**
     * The default branch falls back to the raw ResponseImMessageInfo when data is not a JSON
     * object, so listeners of other events must check the payload's class.
     */
    private static Object convert(String type, ResponseImMessageInfo info, JSONObject data) {
        switch (type) {
            case "text":
            case "image":
            case MESSAGE_SERVICE_TYPE_IM:
            case MESSAGE_SERVICE_TYPE_CUSTOM:
                return toChatData(type, info, data);
            case "sign_in_push":
                return data == null ? null : new VssMessageSignData(data);
            default:
                return data != null ? data : info;
        }
    }

    /**
     * 文字、图片取自 data，昵称、头像、角色、回复、@ 取自 context，发送者为 sender_id。
     */
    private static VssMessageChatData toChatData(String type, ResponseImMessageInfo info, JSONObject data) {
        VssMessageChatData chat = new VssMessageChatData();
        chat.setType(type);
        chat.setUserId(info.getSender_id());
        chat.setMy(TextUtils.equals(info.getSender_id(), AccountManager.getInstance().getUserId()));
        chat.setMsg_id(info.getMsg_id());
        chat.setTime(info.getDate_time());
        // Starts from the raw data text so a non-JSON data still shows as text; once data has
        // parsed, a missing text_content key gives "" instead.
        String text = info.getData();
        if (data != null) {
            text = data.optString("text_content");
            JSONArray urls = data.optJSONArray("image_urls");
            if (urls != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < urls.length(); i++) {
                    list.add(urls.optString(i));
                }
                chat.setImage_urls(list);
            }
        }
        // Any exception here, such as from a null or non-JSON context, skips the remaining context
        // fields but keeps the fields already set and the text computed so far.
        try {
            JSONObject context = new JSONObject(info.getContext());
            // nickname wins when it is non-empty; otherwise nick_name is used, so either key
            // spelling fills the name.
            chat.setNickname(TextUtils.isEmpty(context.optString("nickname")) ? context.optString("nick_name") : context.optString("nickname"));
            chat.setAvatar(context.optString("avatar"));
            chat.setRoleName(context.optString("role_name"));
            JSONObject replyMsg = context.optJSONObject("replyMsg");
            if (replyMsg != null && replyMsg.length() > 0) {
                chat.setReplyMsg(JSON.parseObject(replyMsg.toString(), VssMessageChatData.ReplyMsgBean.class));
            }
            JSONArray atList = context.optJSONArray("atList");
            if (atList != null && atList.length() > 0) {
                List<ResponseChatInfo.ContextBean.AtListBean> list = JSON.parseArray(atList.toString(), ResponseChatInfo.ContextBean.AtListBean.class);
                chat.setAtlist(list);
                // @ 消息发送时写作 "***昵称"，显示为 "@昵称"
                for (ResponseChatInfo.ContextBean.AtListBean bean : list) {
                    // Example: text "hi ***Ann" with a mention of Ann becomes "hi @Ann", and every
                    // occurrence of each mention is replaced.
                    text = text.replace("***" + bean.getNickName(), "@" + bean.getNickName());
                }
            }
        } catch (Exception e) {
            // 没有 context 或不是 JSON
        }
        chat.setText_content(text);
        return chat;
    }
}
