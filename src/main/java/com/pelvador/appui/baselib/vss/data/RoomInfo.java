/*
 * Carries the room details used by the vss layer as a mutable bean with no parsing of its own: the
 * only constructor leaves every String null and every int 0. Values arrive through the public
 * fields or through the matching setters, which do nothing beyond assignment, and each getter
 * returns its field unchanged, so fields and accessors can be mixed freely. toString renders most
 * fields on one line for logging and debugging. No serialVersionUID is declared, so Java derives
 * one from the class shape, and adding, removing or retyping a field makes previously serialized
 * copies fail to deserialize.
 */
package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

/**
 * 房间信息 中vss相关的所有信息
 */
public class RoomInfo implements Serializable {
    /**
     * welcome_words, end_lottery_switch and start_image are the three fields toString leaves out,
     * so they never appear in its output.
     */
    public String welcome_words;
    public String end_lottery_switch;
    public String start_image;
    /**
     * The switch values here and in end_lottery_switch are strings, so any on/off test is a string
     * comparison, and an unset switch is null rather than false.
     */
    public String lottery_switch;
    public String nify_channel;//融合cdn 上使用?
    public String il_id;//活动拓展id
    public String vss_token;//vss 相关的token
    public String room_id;
    public String subject;
    /**
     * An int here, while VssMessageQuestionnaireData stores account_id as an Integer and the sign
     * classes keep creator ids as strings, so comparing ids across these types needs a conversion;
     * 0 means it was never set.
     */
    public int account_id;
    public String inav_id;//vss仓库ID？
    /**
     * 互动房间id
     */
    public String channel_id;
    public String record_id;
    public String start_time;//开始直播时时间
    public String begin_time_stamp;//预计直播开始直播时时间
    public String introduction;
    /**
     * Starts at 0, which is none of the listed types, so a room whose category was never assigned
     * matches no branch keyed on 1, 2 or 3.
     */
    public int category;//专场类型 1试听会 2展览会 3交易会
    public String cover_image;
    public String topics;
    /**
     * The layout codes are stored as text, so a check must compare with "3" rather than 3, and an
     * unset layout is null, which matches none of the codes.
     */
    public String layout;//房间活动类型 3互动会议 2组合直播-边播边看样式 1组合直播-小窗样式 0普通直播
    /**
     * An int, so a room that was never assigned a status reads as 0, which lies outside the four
     * listed states and matches none of them.
     */
    public int status;//房间状态 1待直播 2直播中 3直播结束 4回放转直播状态
    /**
     * A numeric flag, while deleted_at below is a separate string; nothing in this class keeps the
     * two in step.
     */
    public int is_delete;
    public String message_approval;
    /**
     * Timestamps are kept as unparsed strings here, as are the start and end times below, so
     * ordering them needs parsing first.
     */
    public String created_at;
    public String updated_at;
    public String app_id;
    public int like;
    public String deleted_at;
    /**
     * Stored as text like layout, so compare it with "1", "2" or "4".
     */
    public String live_type;//直播房间类型 1视频直播 2音频直播 4直播+回放
    public String warm_type;// 暖场类型 0图片 1视频
    public String warm_vod_id;//暖场视频上传后的视频ID
    public String teacher_name;//主讲人昵称
    public String begin_live_time;//预计开始时间
    public String end_live_time;//预计结束时间
    public String is_open_document;//会议中文档权限标志 0仅主持人可用 1所有人可用
    public String live_mode;//跳转路由参数
    /**
     * A count kept as a string, so it needs parsing before any arithmetic, and an unset total is
     * null rather than 0.
     */
    public String message_total;//消息总条数
    public String mode;//直播方式 roomplayback是回放
    /**
     * This and interaction_sign both use "0" for present and "1" for absent; a null value from a
     * room that was never filled in matches neither.
     */
    public String assistant_sign;//其他配置参数 是否有嘉宾 1表示没有嘉宾 0表示有嘉宾
    public String interaction_sign;//是否是评论数据 1表示没有评论 0表示有评论
    @Deprecated
    public String anchor_id;//主持人账户id
    public String extend;
    public String live_time;
    public String name;
    public String desc;
    public String image;
    public String view_url;
    public String watch_url;
    public String status_str;
    public String live_room_type_str;
    /**
     * begin_time and begin_live_time are independent fields with the same description; setting one
     * does not change the other, and toString prints both.
     */
    public String begin_time;//预计开始时间



    /**
     * Unlike the response classes in this package, this constructor takes no JSONObject, so
     * nothing here maps JSON keys to fields and the caller must fill them.
     */
    public RoomInfo(){}

    /**
     * Builds one line of the form RoomInfo{il_id='...', room_id='...', ...}: string fields are
     * wrapped in single quotes and print as 'null' when unset, and ints print bare, e.g. status=2.
     * The order differs from the declaration order, starting with il_id and ending with vss_token
     * and lottery_switch.
     */
    @Override
    public String toString() {
        return "RoomInfo{" +
                "il_id='" + il_id + '\'' +
                ", room_id='" + room_id + '\'' +
                ", subject='" + subject + '\'' +
                ", account_id=" + account_id +
                ", inav_id='" + inav_id + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", nify_channel='" + nify_channel + '\'' +
                ", record_id='" + record_id + '\'' +
                ", start_time='" + start_time + '\'' +
                ", begin_time_stamp='" + begin_time_stamp + '\'' +
                ", introduction='" + introduction + '\'' +
                ", category=" + category +
                ", cover_image='" + cover_image + '\'' +
                ", topics='" + topics + '\'' +
                ", layout='" + layout + '\'' +
                ", status=" + status +
                ", is_delete=" + is_delete +
                ", message_approval='" + message_approval + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", app_id='" + app_id + '\'' +
                ", like=" + like +
                ", deleted_at='" + deleted_at + '\'' +
                ", live_type='" + live_type + '\'' +
                ", warm_type='" + warm_type + '\'' +
                ", warm_vod_id='" + warm_vod_id + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", begin_live_time='" + begin_live_time + '\'' +
                ", end_live_time='" + end_live_time + '\'' +
                ", is_open_document='" + is_open_document + '\'' +
                ", live_mode='" + live_mode + '\'' +
                ", message_total='" + message_total + '\'' +
                ", mode='" + mode + '\'' +
                ", assistant_sign='" + assistant_sign + '\'' +
                ", interaction_sign='" + interaction_sign + '\'' +
                ", anchor_id='" + anchor_id + '\'' +
                ", extend='" + extend + '\'' +
                ", live_time='" + live_time + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", view_url='" + view_url + '\'' +
                ", watch_url='" + watch_url + '\'' +
                ", status_str='" + status_str + '\'' +
                ", live_room_type_str='" + live_room_type_str + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", vss_token='" + vss_token + '\'' +
                ", lottery_switch='" + lottery_switch + '\'' +
                '}';
    }

    public String getEnd_lottery_switch() {
        return end_lottery_switch;
    }

    public void setEnd_lottery_switch(String end_lottery_switch) {
        this.end_lottery_switch = end_lottery_switch;
    }

    public String getStart_image() {
        return start_image;
    }

    public void setStart_image(String start_image) {
        this.start_image = start_image;
    }

    public String getLottery_switch() {
        return lottery_switch;
    }

    public void setLottery_switch(String lottery_switch) {
        this.lottery_switch = lottery_switch;
    }

    public String getNify_channel() {
        return nify_channel;
    }

    public void setNify_channel(String nify_channel) {
        this.nify_channel = nify_channel;
    }

    public String getIl_id() {
        return il_id;
    }

    public void setIl_id(String il_id) {
        this.il_id = il_id;
    }

    public String getVss_token() {
        return vss_token;
    }

    public void setVss_token(String vss_token) {
        this.vss_token = vss_token;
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

    public String getBegin_time_stamp() {
        return begin_time_stamp;
    }

    public void setBegin_time_stamp(String begin_time_stamp) {
        this.begin_time_stamp = begin_time_stamp;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Returns 0 when the category was never assigned.
     */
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

    /**
     * Returns the code as text, or null when it was never set.
     */
    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Returns 0 for a room whose status was never assigned.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; nothing restricts it to the listed states.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public String getMessage_approval() {
        return message_approval;
    }

    public void setMessage_approval(String message_approval) {
        this.message_approval = message_approval;
    }

    public String getWelcome_words() {
        return welcome_words;
    }

    public void setWelcome_words(String welcome_words) {
        this.welcome_words = welcome_words;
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

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getWarm_type() {
        return warm_type;
    }

    public void setWarm_type(String warm_type) {
        this.warm_type = warm_type;
    }

    public String getWarm_vod_id() {
        return warm_vod_id;
    }

    public void setWarm_vod_id(String warm_vod_id) {
        this.warm_vod_id = warm_vod_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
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

    public String getIs_open_document() {
        return is_open_document;
    }

    public void setIs_open_document(String is_open_document) {
        this.is_open_document = is_open_document;
    }

    public String getLive_mode() {
        return live_mode;
    }

    public void setLive_mode(String live_mode) {
        this.live_mode = live_mode;
    }

    public String getMessage_total() {
        return message_total;
    }

    public void setMessage_total(String message_total) {
        this.message_total = message_total;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAssistant_sign() {
        return assistant_sign;
    }

    public void setAssistant_sign(String assistant_sign) {
        this.assistant_sign = assistant_sign;
    }

    public String getInteraction_sign() {
        return interaction_sign;
    }

    public void setInteraction_sign(String interaction_sign) {
        this.interaction_sign = interaction_sign;
    }

    /**
     * Still returns whatever was last set; the deprecation only affects compiler warnings at call
     * sites.
     */
    @Deprecated
    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getView_url() {
        return view_url;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }

    public String getWatch_url() {
        return watch_url;
    }

    public void setWatch_url(String watch_url) {
        this.watch_url = watch_url;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getLive_room_type_str() {
        return live_room_type_str;
    }

    public void setLive_room_type_str(String live_room_type_str) {
        this.live_room_type_str = live_room_type_str;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }
}
