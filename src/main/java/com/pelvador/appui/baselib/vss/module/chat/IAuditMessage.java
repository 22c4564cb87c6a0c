/*
 * Defines the chat message contract and two independent builders. Each built message keeps a
 * reference to its AuditMessageBuilder and reads text, context, type and the audit value from it
 * whenever a getter runs, so setter calls made after build() change messages that were already
 * built. AuditMessageContextBuilder works the same way for sender details, and buildJsonContext
 * turns the current values into a fresh JSONObject. Nothing here ties a context object to a
 * message.
 */
package com.pelvador.appui.baselib.vss.module.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天中用到的消息对象
 */
public interface IAuditMessage {

    /**
     * @return 获取到消息的内容
     */
    String getMessageText();

    /**
     * @return 自定义数据的一些扩展内容
     */
    String getContext();

    /**
     * @return 获取到消息的类型
     */
    String getType();

    /**
     * Returns whatever was passed to AuditMessageBuilder.setAudit, or null when that setter was
     * never called.
     */
    String getNoAudit();

    class AuditMessageBuilder {
        private String messageText;
        private String context;
        /**
         * A message's type defaults to "text" unless setType overrides it, while the text, context
         * and audit value stay null until set.
         */
        private String type = "text";
        private String noAudit;

        public AuditMessageBuilder setMessageText(String messageText) {
            this.messageText = messageText;
            return this;
        }

        public AuditMessageBuilder setContext(String context) {
            this.context = context;
            return this;
        }

        public AuditMessageBuilder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Stores the value that getNoAudit later returns; the setter and the getter have different
         * names but share this one field.
         */
        public AuditMessageBuilder setAudit(String noAudit) {
            this.noAudit = noAudit;
            return this;
        }

        public IAuditMessage build() {
            // The anonymous message copies nothing, so if one builder is reused for several
            // messages, every one of them reports the builder's latest values.
            return new IAuditMessage() {
                @Override
                public String getMessageText() {
                    return messageText;
                }

                @Override
                public String getContext() {
                    return AuditMessageBuilder.this.context;
                }

                @Override
                public String getType() {
                    return AuditMessageBuilder.this.type;
                }

                @Override
                public String getNoAudit() {
                    return AuditMessageBuilder.this.noAudit;
                }
            };
        }

    }

    /**
     * deal with contexts
     */
    class AuditMessageContextBuilder {
        /**
         * These JSON keys are written by buildJsonContext; renaming one changes the serialized
         * form of every context.
         */
        static final String KEY_NICK_NAME = "nickname";
        static final String KEY_AVATAR = "avatar";
        static final String KEY_ROLE_NAME = "role_name";
        static final String KEY_REPLAY_MSG = "replyMsg";
        static final String KEY_AT_LIST = "atList";
        static final String KEY_ROLE_NAME_TEXT = "roleNameText";

        private String nickName = "";
        private String avatar = "";
        /**
         * roleName defaults to 0, the strings to empty and the JSON fields to empty containers, so
         * a builder with nothing set still produces all six keys.
         */
        private int roleName;
        private JSONObject replayMsg = new JSONObject();
        private JSONArray atList = new JSONArray();// array
        private JSONObject roleNameText = new JSONObject();

        public AuditMessageContextBuilder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public AuditMessageContextBuilder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public AuditMessageContextBuilder setRoleName(int roleName) {
            this.roleName = roleName;
            return this;
        }

        public AuditMessageContextBuilder setReplayMsg(JSONObject replayMsg) {
            this.replayMsg = replayMsg;
            return this;
        }

        public AuditMessageContextBuilder setAtList(JSONArray atList) {
            this.atList = atList;
            return this;
        }

        public AuditMessageContextBuilder setRoleNameText(JSONObject roleNameText) {
            this.roleNameText = roleNameText;
            return this;
        }

        public AuditMessageContext build() {
            return new AuditMessageContext() {
                @Override
                public String getNickName() {
                    return nickName;
                }

                @Override
                public String getAvatar() {
                    return avatar;
                }

                @Override
                public int getRoleName() {
                    return roleName;
                }

                @Override
                public JSONObject getReplayMsg() {
                    return replayMsg;
                }

                @Override
                public JSONArray getAtList() {
                    return atList;
                }

                @Override
                public JSONObject getRoleNameText() {
                    return roleNameText;
                }

                // Builds a new JSONObject on each call from the builder's current values.
                // Android's org.json removes a key when put receives null, so a setter given null
                // makes that key disappear from the output. A JSONException is only printed, and
                // the object built so far is still returned.
                @Override
                public JSONObject buildJsonContext() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(KEY_NICK_NAME, nickName);
                        jsonObject.put(KEY_AVATAR, avatar);
                        jsonObject.put(KEY_ROLE_NAME, roleName);
                        jsonObject.put(KEY_REPLAY_MSG, replayMsg);
                        jsonObject.put(KEY_AT_LIST, atList);
                        jsonObject.put(KEY_ROLE_NAME_TEXT, roleNameText);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return jsonObject;
                }
            };
        }

    }

    /**
     * The read side of the context builder; buildJsonContext is the only member that combines the
     * fields into one object.
     */
    interface AuditMessageContext {
        String getNickName();

        String getAvatar();

        int getRoleName();

        JSONObject getReplayMsg();

        JSONArray getAtList();

        JSONObject getRoleNameText();

        JSONObject buildJsonContext();
    }
}
