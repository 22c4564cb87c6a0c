/*
 * Builds question page URLs from the current room, account, tokens and SDK app id. Every public
 * entry funnels into the three-argument createQuestionUrl. The entries differ only in the trailing
 * mode segment and an optional answer id.
 */
package com.pelvador.appui.baselib.service.question;

import android.text.TextUtils;

import com.pelvador.appui.baselib.CommonManager;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.framework.PelvadorSDK;

import java.util.HashMap;
import java.util.Map;

public class QuestionConstantsInternal
{

    public static String watchQuestionUrl(String questionId)
    {
        return createQuestionUrl(questionId, "submit");
    }

    /**
     * Viewing a specific answer uses preview mode plus an answerId query.
     */
    public static String watchQuestionUrl(String questionId, String answerId)
    {
        return createQuestionUrl(questionId, answerId, "preview");
    }

    public static String pushQuestionUrl(String questionId)
    {
        return createQuestionUrl(questionId, "preview");
    }

    public static String createQuestionUrl(String questionId, String type)
    {
        return createQuestionUrl(questionId, "", type);
    }

    public static String createQuestionUrl(String questionId, String answerId, String type)
    {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", VssRoomManager.getInstance().getRoomInfo().getRoom_id());
        params.put("accountId", AccountManager.getInstance().getUserId());
        params.put("paas_access_token", VssRoomManager.getInstance().getRoomInfo().getPaas_access_token());
        params.put("vss_token", BasePelvadorVssHttp.vssToken);
        params.put("il_id", VssRoomManager.getInstance().getRoomInfo().getIl_id());
        params.put("app_id", PelvadorSDK.getInstance().getAPP_ID());
        params.put("question_id", questionId);
        StringBuilder builder = new StringBuilder();
        // Only the values become path segments, in HashMap iteration order rather than insertion
        // order, and the keys are dropped. Seven entries give seven segments, such as
        // /v1/v2/.../v7.
        for (String k : params.keySet())
        {
            builder.append("/").append(params.get(k));
        }
        String format = "";
        // Platform "4" selects the survey-embed path and other values select the question path;
        // both end with /type.
        if (CommonManager.getInstance(M.context).getBaseConfig().getPlatform().equals("4")) {
            format = String.format("%s/mobile/survey-management/survey-embed%s/%s", CommonManager.getInstance(M.context).getBaseConfig().getWeb_host(), builder.toString(), type);
        }else {
            format = String.format("%s/mobile/question%s/%s", CommonManager.getInstance(M.context).getBaseConfig().getWeb_host(), builder.toString(), type);
        }
        // The query is added only for a non-empty answerId, so the two-argument overload, which
        // passes "", adds none. Example: watchQuestionUrl("q1", "a9") ends in
        // /preview?answerId=a9.
        if (!TextUtils.isEmpty(answerId))
        {
            format = format + "?answerId=" + answerId;
        }
        return format;
    }
}
