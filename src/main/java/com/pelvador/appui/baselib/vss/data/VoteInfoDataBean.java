package com.pelvador.appui.baselib.vss.data;

/**
 * 投票数据类
 */
public class VoteInfoDataBean {
    /**
     * Has only the default constructor and public fields, so int flags read 0 until set. Unlike
     * the other data classes here, it is not Serializable.
     */
    public String id;//投票主键id
    public String vote_id;//投票UUID
    public String room_id;//房间id
    public String finish_time;//投票结束时间
    public int publish;//是否为发布中
    public int bind;//是否绑定禁言
    public int is_release;//是否公布结果
    public int is_finish;//是否已结束
    public String extend;//拓展字段
    public String created_at;//创建时间
    public String updated_at;//更新时间
    public String account_id;//用户id
    public String deleted_at;//删除时间
    public String current_time;//当前时间
    public int remain_time;//发起投票剩余弹出时间
    public int answer;//是否已提交问卷 1是
}
