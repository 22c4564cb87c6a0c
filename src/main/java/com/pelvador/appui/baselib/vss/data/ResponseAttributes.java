/*
 * Parses a room's attribute object from org.json into flat string flags plus three nested beans:
 * tool settings, stream layout and definition, and tool records. The JSON constructor reads each
 * known key. It builds a nested bean only when that key holds an object, so tool, stream and
 * tool_records otherwise stay null. The no-argument constructors leave every field null or zero,
 * to be filled through setters.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponseAttributes implements Serializable {

    /**
     * Public and also reachable via getTool; null when the source JSON had no "tool" object.
     * tool_records is likewise public but has no accessor, so callers read that field directly.
     */
    public ToolBean tool;
    private String is_board;
    private String is_doc;
    private String is_handsup;
    private String main_screen;
    private String doc_permission;
    private String speaker_list;
    private String start_type;
    private String rebroadcast;
    private String all_banned;
    private String is_desktop;
    private String is_invitecard;
    private String rebroadcast_channel_id;
    private StreamBean stream;
    public ToolRecordsBean tool_records;

    public ResponseAttributes() {
    }

    /**
     * Each optString call stores "" rather than null for a missing key. A numeric value is stored
     * as its text, so {"is_doc":1} stores "1". A null jsonObject throws NullPointerException on
     * the first read. A key that holds a string instead of an object makes optJSONObject return
     * null, which leaves that bean unset.
     */
    public ResponseAttributes(JSONObject jsonObject) {
        is_board = jsonObject.optString("is_board");
        is_doc = jsonObject.optString("is_doc");
        is_handsup = jsonObject.optString("is_handsup");
        main_screen = jsonObject.optString("main_screen");
        doc_permission = jsonObject.optString("doc_permission");
        speaker_list = jsonObject.optString("speaker_list");
        start_type = jsonObject.optString("start_type");
        rebroadcast = jsonObject.optString("rebroadcast");
        all_banned = jsonObject.optString("all_banned");
        is_desktop = jsonObject.optString("is_desktop");
        is_invitecard = jsonObject.optString("is_invitecard");
        rebroadcast_channel_id = jsonObject.optString("rebroadcast_channel_id");
        // StreamBean is a non-static inner class, so creating it here makes this object its
        // enclosing instance.
        JSONObject streamJsonObeject = jsonObject.optJSONObject("stream");
        if (streamJsonObeject != null) {
            stream = new StreamBean(streamJsonObeject);
        }
        JSONObject toolJsonObeject = jsonObject.optJSONObject("tool");
        if (toolJsonObeject != null) {
            tool = new ToolBean(toolJsonObeject);
        }
        JSONObject tool_recordsJsonObeject = jsonObject.optJSONObject("tool_records");
        if (tool_recordsJsonObeject != null) {
            tool_records = new ToolRecordsBean(tool_recordsJsonObeject);
        }
    }

    public ToolBean getTool() {
        return tool;
    }

    public void setTool(ToolBean tool) {
        this.tool = tool;
    }

    public String getIs_board() {
        return is_board;
    }

    public void setIs_board(String is_board) {
        this.is_board = is_board;
    }

    public String getIs_doc() {
        return is_doc;
    }

    public void setIs_doc(String is_doc) {
        this.is_doc = is_doc;
    }

    public String getIs_handsup() {
        return is_handsup;
    }

    public void setIs_handsup(String is_handsup) {
        this.is_handsup = is_handsup;
    }

    public String getMain_screen() {
        return main_screen;
    }

    public void setMain_screen(String main_screen) {
        this.main_screen = main_screen;
    }

    public String getDoc_permission() {
        return doc_permission;
    }

    public void setDoc_permission(String doc_permission) {
        this.doc_permission = doc_permission;
    }

    public String getSpeaker_list() {
        return speaker_list;
    }

    public void setSpeaker_list(String speaker_list) {
        this.speaker_list = speaker_list;
    }

    public String getStart_type() {
        return start_type;
    }

    public void setStart_type(String start_type) {
        this.start_type = start_type;
    }

    public String getRebroadcast() {
        return rebroadcast;
    }

    public void setRebroadcast(String rebroadcast) {
        this.rebroadcast = rebroadcast;
    }

    public String getAll_banned() {
        return all_banned;
    }

    public void setAll_banned(String all_banned) {
        this.all_banned = all_banned;
    }

    public String getIs_desktop() {
        return is_desktop;
    }

    public void setIs_desktop(String is_desktop) {
        this.is_desktop = is_desktop;
    }

    public String getIs_invitecard() {
        return is_invitecard;
    }

    public void setIs_invitecard(String is_invitecard) {
        this.is_invitecard = is_invitecard;
    }

    public String getRebroadcast_channel_id() {
        return rebroadcast_channel_id;
    }

    public void setRebroadcast_channel_id(String rebroadcast_channel_id) {
        this.rebroadcast_channel_id = rebroadcast_channel_id;
    }

    public StreamBean getStream() {
        return stream;
    }

    public void setStream(StreamBean stream) {
        this.stream = stream;
    }

    /**
     * Tool switches parsed from the "tool" object. The integer flags fall back to 0 when a key is
     * absent or not numeric. vote_id and in_exam fall back to "". live_bid_switch_key falls back
     * to "1", so a missing key reads as "1" rather than empty.
     */
    public static class ToolBean implements Serializable {

        public int qa_open;
        public int show_coupon;
        public int qa_also_ask_open;
        public String vote_id;
        public String in_exam;
        public int live_goods_status;
        public String live_bid_switch_key;

        public ToolBean(JSONObject jsonObject) {
            qa_open = jsonObject.optInt("qa_open", 0);
            show_coupon = jsonObject.optInt("show_coupon", 0);
            qa_also_ask_open = jsonObject.optInt("qa_also_ask_open", 0);
            live_goods_status = jsonObject.optInt("live_goods_status", 0);
            vote_id = jsonObject.optString("vote_id", "");
            in_exam = jsonObject.optString("in_exam");
            live_bid_switch_key = jsonObject.optString("live_bid_switch_key", "1");
        }

        /**
         * Leaves the ints at 0 and the strings at null, unlike the JSON constructor, which yields
         * "" and "1". Code comparing these strings has to allow for both.
         */
        public ToolBean() {
        }

        public int getLive_goods_status() {
            return live_goods_status;
        }

        public void setLive_goods_status(int live_goods_status) {
            this.live_goods_status = live_goods_status;
        }

        public int getQa_open() {
            return qa_open;
        }

        public void setQa_open(int qa_open) {
            this.qa_open = qa_open;
        }

        public int getQa_also_ask_open() {
            return qa_also_ask_open;
        }

        public void setQa_also_ask_open(int qa_also_ask_open) {
            this.qa_also_ask_open = qa_also_ask_open;
        }

        public String getVote_id() {
            return vote_id;
        }

        public void setVote_id(String vote_id) {
            this.vote_id = vote_id;
        }
    }

    /**
     * Declared without static, so each instance holds a reference to its enclosing
     * ResponseAttributes, and Java serialization writes that object out too. The no-argument
     * constructor therefore needs an enclosing instance, as in attrs.new StreamBean().
     */
    public class StreamBean implements Serializable {

        private String layout;
        private String definition;

        public StreamBean() {
        }

        public StreamBean(JSONObject jsonObject) {
            layout = jsonObject.optString("layout");
            definition = jsonObject.optString("definition");
        }

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }
    }


    /**
     * Exam and question record flags, each read as a string with "" for a missing key.
     */
    public static class ToolRecordsBean implements Serializable {

        public String has_exam;
        public String is_question;

        public ToolRecordsBean() {
        }

        public ToolRecordsBean( JSONObject jsonObject) {
            has_exam = jsonObject.optString("has_exam");
            is_question = jsonObject.optString("is_question");
        }
    }

}
