/*
 * Chat-record container that carries only the nested AtListBean, the parsed form of one mention.
 * fastjson fills the mention through its setters, and VssMessageChatData reads its accountId and
 * nickName to build the receiver ids and the mentioned names.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

/**
 * 聊天记录条目。
 */
public class ResponseChatInfo implements Serializable {

    public static class ContextBean implements Serializable {

        /**
         * context.atList 里的一项：{accountId, nickName, index}。
         */
        public static class AtListBean implements Serializable {
            private String accountId;
            private String nickName;

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
