/*
 * Builds the address of the embedded vote web page and formats second counts as clock text.
 * createVoteUrl reads the SDK app id, the current room from VssRoomManager, the logged-in user
 * from AccountManager and the static vss token, and puts them with the page type into a query
 * string. It picks the path from the base config's platform value, and both overloads end in the
 * String version. getShowTime is independent of the URL code.
 */
package com.pelvador.appui.baselib.service.vote;

import com.pelvador.appui.baselib.CommonManager;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.service.login.AccountManager;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.framework.PelvadorSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VoteConstantsInternal {

    /**
     * Page types for the vote web view; getType supplies the value sent as the "type" query
     * parameter.
     */
    public enum EnumVoteWEB {
        SUBMIT("submit"),
        RESULT("result");
        private String type;
        EnumVoteWEB(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    };

    /**
     * Convenience overload: SUBMIT becomes "submit" and RESULT becomes "result" before delegating
     * to the String version.
     */
    public static String createVoteUrl(String vote_id, VoteConstantsInternal.EnumVoteWEB type){
        return VoteConstantsInternal.createVoteUrl(vote_id, type.getType());
    }

    /**
     * Every value is read at call time, so the room info and account must already be set. A null
     * value is sent as the text "null" because encodeParam goes through String.valueOf.
     */
    public static String createVoteUrl(String vote_id, String type){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("app_id", PelvadorSDK.getInstance().getAPP_ID());
        paramMap.put("channel_id", VssRoomManager.getInstance().getRoomInfo().getChannel_id());
        paramMap.put("paas_access_token", VssRoomManager.getInstance().getRoomInfo().getPaas_access_token());
        paramMap.put("room_id", VssRoomManager.getInstance().getRoomInfo().getRoom_id());
        paramMap.put("third_party_user_id", AccountManager.getInstance().getUserId());
        paramMap.put("token", AccountManager.getInstance().getToken());
        paramMap.put("type", type);
        paramMap.put("vss_token", BasePelvadorVssHttp.vssToken);

        String url = "";
        // Platform "4" uses the vote-management path and any other value uses the shorter path.
        // vote_id is placed in the path as given, since only query values pass through
        // encodeParam.
        if (CommonManager.getInstance(M.context).getBaseConfig().getPlatform().equals("4")){
            url = String.format("%s/mobile/vote-management/vote-embed/%s", CommonManager.getInstance(M.context).getBaseConfig().getWeb_host(), vote_id);//全局host
        }else{
            url=String.format("%s/mobile/vote-embed/%s", CommonManager.getInstance(M.context).getBaseConfig().getWeb_host(), vote_id);//全局host
        }
        // The map is a HashMap, so the parameter order in the query follows its iteration order,
        // not the order of the puts. The first key gets "?" and each later one gets "&".
        StringBuilder builder = new StringBuilder();
        Set<String> set = paramMap.keySet();
        for(String key:set){
            if(builder.length()==0){
                builder.append("?");
            }else{
                builder.append("&");
            }
            builder.append(String.format("%s=%s", key, encodeParam(paramMap.get(key))));
        }
        url = String.format("%s%s", url, builder.toString());
        return url;
    }

    /**
     * URL-encodes with UTF-8, so a space becomes "+" and "&" becomes "%26". If the encoding is
     * reported unsupported, the raw text is returned instead.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Turns seconds into "MM:SS". For example, 125 gives minute 2 and second 5, so "02:05". Zero
     * or a negative value gives "00:00". Minutes above 99 are not capped, so 6000 gives "100:00".
     */
    public static String getShowTime(int time) {
        String strTime = "00:00";
        if (time >= 1) {
            int minute = time / 60;
            int second = time % 60;
            String showTime = "";
            if (minute > 9) {
                showTime = showTime + minute + ":";
            } else {
                showTime = showTime + "0" + minute + ":";
            }
            if (second < 10) {
                showTime = showTime + "0" + second;
            } else {
                showTime = showTime + second;
            }
            strTime = showTime;
        }
        return strTime;
    }

}
