/*
 * Holds a questionnaire message as public fields with no parsing of its own, plus a nested list of
 * accounts that have not answered, each paired with a role name.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;
import java.util.List;

public class VssMessageQuestionnaireData implements Serializable {

    /**
     * type : 26
     * questionnaire_id : 72ea0910-9db8-42a4-94de-9fc864b480cd
     * account_id : 21
     * info_url :
     * unanswer_joins : [{"account_id":"88","role_name":"助理"}]
     */

    public String type;
    public String questionnaire_id;
    /**
     * An Integer, so it can be null, unlike the String account_id inside UnanswerJoinsBean.
     */
    public Integer account_id;
    public String info_url;
    public List<UnanswerJoinsBean> unanswer_joins;

    public static class UnanswerJoinsBean implements Serializable{
        /**
         * account_id : 88
         * role_name : 助理
         */

        public String account_id;
        public String role_name;
    }
}
