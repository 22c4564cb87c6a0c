/*
 * Chat message model implementing IMessage. ProxyVssMessageListener fills it through setters, and
 * the IMessage getters derive what a chat list needs. getMsgType picks one kind by priority: a
 * business notice first, then a mention, then a reply, otherwise a common message. The mention
 * list feeds both getReceiver_id and getOperateNickName, and getImage_urls never returns null.
 */
package com.pelvador.appui.baselib.vss.data;

import com.pelvador.appui.baselib.vss.service.IMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息：收到的 text/image 消息、本地回显，以及主持人通知（问卷、投票、考试等）。
 */
public class VssMessageChatData implements IMessage {
    /**
     * 事件标记，例如上下线提示为 "online"。
     */
    public String event;

    private String userId;
    private String nickname;
    private String avatar;
    private String roleName;
    private String room_id;
    private String type;
    private String text_content;
    private List<String> image_urls;
    private String time;
    private String msg_id;
    /**
     * True when the sender id equals the logged-in user's id, as set by the proxy listener; this
     * class has no getter for it.
     */
    private boolean my;
    private boolean isQAMsg;
    private ReplyMsgBean replyMsg;
    private List<ResponseChatInfo.ContextBean.AtListBean> atlist;
    private JumpMsgBean jumpMsgBean;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMy(boolean my) {
        this.my = my;
    }

    /**
     * 业务通知（问答、问卷、投票、考试），getMsgType 返回 qa。
     */
    public void setQAMsg(boolean QAMsg) {
        isQAMsg = QAMsg;
    }

    public ReplyMsgBean getReplyMsg() {
        return replyMsg;
    }

    public void setReplyMsg(ReplyMsgBean replyMsg) {
        this.replyMsg = replyMsg;
    }

    public void setAtlist(List<ResponseChatInfo.ContextBean.AtListBean> atlist) {
        this.atlist = atlist;
    }

    public void setJumpMsgBean(JumpMsgBean jumpMsgBean) {
        this.jumpMsgBean = jumpMsgBean;
    }

    /**
     * 被@的用户 id，每个 id 两侧各有一个 "*"，例如 "*12*34*"；没有@时为空串。
     */
    public String getReceiver_id() {
        StringBuilder sb = new StringBuilder();
        // The leading "*" is added only when there is at least one mention, so an empty or null
        // list gives "" rather than "*"; a null accountId is appended as the text "null".
        if (atlist != null && !atlist.isEmpty()) {
            sb.append("*");
            for (ResponseChatInfo.ContextBean.AtListBean bean : atlist) {
                sb.append(bean.getAccountId()).append("*");
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getText_content() {
        return text_content;
    }

    @Override
    public String getRoleName() {
        return roleName;
    }

    @Override
    public int getMsgType() {
        // Order matters: a business notice that also has mentions or a reply is still qa, and a
        // message with both mentions and a reply counts as AtMsg.
        if (isQAMsg) {
            return qa;
        }
        if (atlist != null && !atlist.isEmpty()) {
            return AtMsg;
        }
        if (replyMsg != null) {
            return ReplayMsg;
        }
        return CommonMsg;
    }

    /**
     * 被@的昵称，用 "@" 连接，例如 "a@b"。
     */
    @Override
    public String getOperateNickName() {
        // Returns null rather than "" when nobody is mentioned, unlike getReceiver_id; the "@"
        // separator goes only before the second and later names.
        if (atlist == null || atlist.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ResponseChatInfo.ContextBean.AtListBean bean : atlist) {
            if (sb.length() > 0) {
                sb.append("@");
            }
            sb.append(bean.getNickName());
        }
        return sb.toString();
    }

    @Override
    public String getMsgId() {
        return msg_id;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public JumpMsgBean getJumpMsgBean() {
        return jumpMsgBean;
    }

    @Override
    public List<String> getImage_urls() {
        // When no list is set, a new empty list comes back on each call, so adding to it stores
        // nothing in this message.
        return image_urls == null ? new ArrayList<>() : image_urls;
    }

    /**
     * 回复的原消息，fastjson 从 context.replyMsg 解析。
     */
    public static class ReplyMsgBean {
        private String sendId;

        public String getSendId() {
            return sendId;
        }

        public void setSendId(String sendId) {
            this.sendId = sendId;
        }
    }

    /**
     * 聊天里可点击的跳转：msgType 1 问卷，3 投票，4 考试。
     */
    public static class JumpMsgBean {
        /**
         * jumpMsg has a default label; url and id stay null and msgType stays 0 until the creator
         * sets them.
         */
        public String jumpMsg = " 点击查看";
        public String url;
        public String id;
        public int msgType;
    }
}
