/*
 * Describes one room as a flat record: identifiers, subject, timing, status counters, the user's
 * role, kick and ban flags, nested attributes and an advert. Instances come from setters or from
 * the static getResponseRoomInfo, which copies values out of an InavGetRoomInfo and its nested
 * RoomInfo. Only AdvertInfoBean parses itself from JSON. Fields the converter does not touch keep
 * Java defaults, except hostNickName, which starts as "".
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponseRoomInfo implements Serializable {

    private String room_id;
    private String subject;
    /**
     * Stored as an int. getResponseRoomInfo also turns it into the host id string, so an account
     * id of 1024 gives a host id of "1024".
     */
    private int account_id;
    private String inav_id;
    private String channel_id;
    private String record_id;
    private String start_time;
    private String introduction;
    private int category;
    private String cover_image;
    private String topics;
    private int layout;
    private int status;
    private int is_delete;
    private int message_approval;
    private String created_at;
    private String updated_at;
    private String app_id;
    private int like;
    private String third_party_user_id;
    private String paas_access_token;
    /**
     * Role code as a string. The converter copies it from the top level of the entry response, not
     * from room_info.
     */
    private String role_name;
    private String sign_id;
    private int sign_life_time;
    /**
     * Begin and end live times are kept as the strings RoomInfo supplies, with no parsing.
     */
    private String begin_live_time;
    private String end_live_time;
    /**
     * Starts as "" so the getter returns empty rather than null until setHostNickName is called.
     * getResponseRoomInfo never sets it.
     */
    private String hostNickName = "";
    private String hostId;
    /**
     * Package-private and stored as text. The converter writes the decimal form of the kick and
     * block ints, so 0 becomes "0", and checks must compare strings.
     */
    String is_kicked;
    String is_banned;
    /**
     * Filled only through setResponseAttributes; getResponseRoomInfo leaves it null.
     */
    private ResponseAttributes responseAttributes;
    private AdvertInfoBean advert_info;
    /**
     * Read-only from outside through getIl_id, since there is no setter; getResponseRoomInfo fills
     * it.
     */
    private String il_id;

    public ResponseAttributes getResponseAttributes() {
        return responseAttributes;
    }

    public void setResponseAttributes(ResponseAttributes responseAttributes) {
        this.responseAttributes = responseAttributes;
    }

    /**
     * Plain holder of two boolean flags, kept apart from the string fields is_kicked and
     * is_banned. Nothing in this class converts between the two forms.
     */
    public static class InRoomUserInfo {
        public boolean isKicked;
        public boolean isBanned;
    }

    public String getIl_id() {
        return il_id;
    }

    public String getHostNickName() {
        return hostNickName;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostNickName(String hostNickName) {
        this.hostNickName = hostNickName;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getBegin_live_time() {
        return begin_live_time;
    }

    public void setBegin_live_time(String begin_live_time) {
        this.begin_live_time = begin_live_time;
    }

    public String getEnd_live_time() {
        return end_live_time;
    }

    public void setEnd_live_time(String end_live_time) {
        this.end_live_time = end_live_time;
    }

    public String getIs_banned() {
        return is_banned;
    }

    public void setIs_banned(String is_banned) {
        this.is_banned = is_banned;
    }

    public String getIs_kicked() {
        return is_kicked;
    }

    public void setIs_kicked(String is_kicked) {
        this.is_kicked = is_kicked;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getInav_id() {
        return inav_id;
    }

    public void setInav_id(String inav_id) {
        this.inav_id = inav_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getMessage_approval() {
        return message_approval;
    }

    public void setMessage_approval(int message_approval) {
        this.message_approval = message_approval;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public void setThird_party_user_id(String third_party_user_id) {
        this.third_party_user_id = third_party_user_id;
    }

    public String getPaas_access_token() {
        return paas_access_token;
    }

    public void setPaas_access_token(String paas_access_token) {
        this.paas_access_token = paas_access_token;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getSign_id() {
        return sign_id;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public int getSign_life_time() {
        return sign_life_time;
    }

    public void setSign_life_time(int sign_life_time) {
        this.sign_life_time = sign_life_time;
    }

    public AdvertInfoBean getAdvert_info() {
        return advert_info;
    }

    public void setAdvert_info(AdvertInfoBean advert_info) {
        this.advert_info = advert_info;
    }

    /**
     * Advert record parsed from JSON. optInt gives 0 and optString gives "" for any missing key,
     * so an id of 0 can mean the key was absent. A null jsonObject throws NullPointerException in
     * the constructor.
     */
    public static class AdvertInfoBean implements Serializable {

        private int id;
        private String room_id;
        private int status;
        private int alert_type;
        private String img_src;
        private String created_at;
        private String updated_at;
        private String deleted_at;

        public AdvertInfoBean(JSONObject jsonObject) {
            this.id = jsonObject.optInt("id");
            this.room_id = jsonObject.optString("room_id");
            this.status = jsonObject.optInt("status");
            this.alert_type = jsonObject.optInt("alert_type");
            this.img_src = jsonObject.optString("img_src");
            this.created_at = jsonObject.optString("created_at");
            this.updated_at = jsonObject.optString("updated_at");
            this.deleted_at = jsonObject.optString("deleted_at");
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAlert_type() {
            return alert_type;
        }

        public void setAlert_type(int alert_type) {
            this.alert_type = alert_type;
        }

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }
    }

    /**
     * Builds a record from an entry response. Room-level values come from room_info; role_name,
     * third_party_user_id and the kick and block flags come from the top level. Both
     * inavGetRoomInfo and its room_info must be non-null, or a NullPointerException is thrown at
     * the first read. Introduction, topics, layout, message approval, access token, sign fields,
     * attributes and advert are not copied, so they stay null or 0.
     */
    public static ResponseRoomInfo getResponseRoomInfo(InavGetRoomInfo inavGetRoomInfo) {
        ResponseRoomInfo responseRoomInfo = new ResponseRoomInfo();
        RoomInfo roomInfo = inavGetRoomInfo.getRoom_info();
        responseRoomInfo.setAccount_id(roomInfo.account_id);
        responseRoomInfo.setChannel_id(roomInfo.channel_id);
        responseRoomInfo.setApp_id(roomInfo.app_id);
        responseRoomInfo.setRoom_id(roomInfo.room_id);
        responseRoomInfo.setRecord_id(roomInfo.record_id);

        responseRoomInfo.setRole_name(inavGetRoomInfo.role_name);
        responseRoomInfo.setInav_id(roomInfo.inav_id);
        responseRoomInfo.setStatus(roomInfo.status);
        responseRoomInfo.setThird_party_user_id(inavGetRoomInfo.third_party_user_id);

        responseRoomInfo.setCreated_at(roomInfo.created_at);
        responseRoomInfo.setUpdated_at(roomInfo.updated_at);
        // String.valueOf turns an is_kick_out of 1 into "1" and 0 into "0". is_block_speek is
        // stored into is_banned the same way on the next line.
        responseRoomInfo.setIs_kicked(String.valueOf(inavGetRoomInfo.is_kick_out));
        responseRoomInfo.setIs_banned(String.valueOf(inavGetRoomInfo.is_block_speek));
        responseRoomInfo.setIs_delete(roomInfo.is_delete);
        responseRoomInfo.setCover_image(roomInfo.cover_image);

        responseRoomInfo.setSubject(roomInfo.subject);
        responseRoomInfo.setLike(roomInfo.like);
        responseRoomInfo.setStart_time(roomInfo.start_time);
        responseRoomInfo.setCategory(roomInfo.category);
        responseRoomInfo.setBegin_live_time(roomInfo.begin_live_time);
        responseRoomInfo.setEnd_live_time(roomInfo.end_live_time);

        // the host is identified by the room's account id
        responseRoomInfo.setHostId(roomInfo.getAccount_id()+"");
        // il_id has no setter, so the private field is assigned directly, which a static method
        // inside the class is allowed to do.
        responseRoomInfo.il_id = roomInfo.getIl_id();
        return responseRoomInfo;
    }
}
