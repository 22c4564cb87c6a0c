/*
 * Describes a chat message for display: sender, text, images, role, kind, time, id, avatar, an
 * optional jump target and an attached chat processor. Every getter has a default returning null,
 * except the kind (CommonMsg) and image urls (an empty list), so implementers override only what
 * they carry. SimpleMessage is a concrete version built either from every field or from text
 * alone, the latter filling sender, role, time and id from the current session.
 */
package com.pelvador.appui.baselib.vss.service;

import com.pelvador.appui.baselib.service.chat.processor.IChatProcessor;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.vss.data.EnumRoleName;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public interface IMessage {
    /**
     * Kind codes for getMsgType; the default implementation reports CommonMsg.
     */
    int CommonMsg = 0;
    int AtMsg = 1;
    int ReplayMsg = 2;
    int qa = 3;
    default String getUserId(){
        return null;
    }
    default String getNickname(){
        return null;
    }
    default String getText_content(){
        return null;
    }
    default String  getOriginText(){
        return null;
    }
    default List<String> getOriginImage_urls(){
        return null;
    }
    default String getRoleName(){
        return null;
    }
    default int getMsgType(){
        return CommonMsg;
    }
    default String getOperateNickName(){
        return null;
    }
    default String getRoleNameText(){
        return null;
    }
    default String getMsgId(){
        return  null;
    }
    default String getDateTime(){
        return null;
    }
    default String getAvatar(){
        return null;
    }
    default VssMessageChatData.JumpMsgBean getJumpMsgBean(){
        return null;
    }

    /**
     * Unlike the other defaults this returns a new empty list rather than null, so callers can
     * iterate without a null check.
     */
    default List<String> getImage_urls() { return new ArrayList<>(); }

    default IChatProcessor getChatProcessor() {
        return null;
    }

    /**
     * The default ignores the processor, so getChatProcessor keeps returning null unless an
     * implementer stores it.
     */
    default void setChatProcessor(IChatProcessor processor) {
    }


    /**
     * Stores each field privately and returns it from the matching getter; getOperateNickName and
     * getJumpMsgBean give null.
     */
    class SimpleMessage implements IMessage{
        /**
         * Field initializers run before either constructor body, so both constructors read the
         * account and room singletons. The full constructor then overwrites these values, while
         * the text-only one keeps them: current user, room role and its display name, the current
         * time string and a random UUID as id.
         */
        private String usrId = AccountManager.getInstance().getUserId();
        private String nickName = AccountManager.getInstance().getNickName();
        private String textContent;
        private String originText;
        private List<String> images = new ArrayList<>();
        private String roleName = VssRoomManager.getInstance().getRoomInfo().getRole_name();
        private int msgType = IMessage.CommonMsg;
        private String roleNameText = EnumRoleName.getRole(VssRoomManager.getInstance().getRoomInfo().getRole_name()).getName();
        private String dateTime = InternalUtils.getDateCurrentStr();
        private String msgId = UUID.randomUUID().toString();
        /**
         * No initializer, so the text-only constructor leaves the avatar null.
         */
        private String avatar;
        private IChatProcessor mProcessor;

        public SimpleMessage(String usrId,String nickName,String avatar,String textContent, String originText, String roleName, int msgType, String roleNameText, String dateTime, String msgId,List<String> images) {
            this.usrId = usrId;
            this.nickName = nickName;
            this.textContent = textContent;
            this.originText = originText;
            this.roleName = roleName;
            this.msgType = msgType;
            this.roleNameText = roleNameText;
            this.dateTime = dateTime;
            this.msgId = msgId;
            this.avatar = avatar;
            this.images = images;
        }

        /**
         * originText starts equal to textContent, and images stays the empty list from its
         * initializer.
         */
        public SimpleMessage(String textContent) {
            this.textContent = textContent;
            this.originText = textContent;
        }

        @Override
        public String getUserId() {
            return usrId;
        }

        @Override
        public String getNickname() {
            return nickName;
        }

        @Override
        public String getText_content() {
            return textContent;
        }

        @Override
        public String  getOriginText() {
            return originText;
        }

        /**
         * Returns a fresh empty list on each call, independent of the images field.
         */
        @Override
        public List<String> getOriginImage_urls() {
            return new ArrayList<>();
        }

        @Override
        public String getRoleName() {
            return roleName;
        }

        @Override
        public int getMsgType() {
            return msgType;
        }

        @Override
        public String getOperateNickName() {
            return null;
        }

        @Override
        public String getRoleNameText() {
            return roleNameText;
        }

        @Override
        public String getMsgId() {
            return msgId;
        }

        @Override
        public String getDateTime() {
            return dateTime;
        }
        @Override
        public String getAvatar() {
            return avatar;
        }
        @Override
        public VssMessageChatData.JumpMsgBean getJumpMsgBean() {
            return null;
        }

        /**
         * Returns the stored list itself, which the full constructor keeps as passed.
         */
        @Override
        public List<String> getImage_urls() { return images; }

        @Override
        public IChatProcessor getChatProcessor() {
            return mProcessor;
        }

        @Override
        public void setChatProcessor(IChatProcessor processor) {
            this.mProcessor = processor;
        }

    }
}
