/*
 * Keeps the permission codes granted to the current user in a room and answers feature checks from
 * them. getAccessList fetches the codes for an account and role and replaces roleTypeList with
 * them. Each permission check returns true when openRole is set, or else when the list contains
 * that feature's numeric code. The camera and voice flags are separate switches set by callers,
 * and clearData empties only the list. Because the instance is a shared singleton, the list and
 * flags are common to all callers and reflect the last successful fetch.
 */
package com.pelvador.appui.baselib.vss.module.role;

import android.util.Log;

import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.VssSdk;
import com.pelvador.appui.baselib.vss.api.ApiFactory;
import com.pelvador.appui.baselib.vss.api.HttpManager;
import com.pelvador.appui.baselib.vss.utils.rxutils.BasePelvadorVssHttp;
import com.pelvador.appui.baselib.vss.utils.rxutils.ResponseTransformer;
import com.pelvador.appui.baselib.vss.utils.schedulers.SchedulerProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 权限控制类
 *
 */
public class VssRoleManager extends BasePelvadorVssHttp {
    private static volatile VssRoleManager instance;
    //视频直播,主持人
    public final static String VSS_ROLE_TYPR_COMPERE = "1";
    //视频直播,观众/用户
    public final static String VSS_ROLE_TYPR_AUDIENCE = "2";
    //视频直播,管理员/助手
    public final static String VSS_ROLE_TYPR_ASSISTANT = "3";
    //视频直播,嘉宾
    public final static String VSS_ROLE_TYPR_GUESTS = "4";
    /**
     * Holds the permission codes from the last successful getAccessList, replaced as a whole each
     * time. It is empty before the first fetch and after clearData.
     */
    private List<Integer> roleTypeList = new ArrayList<>();
    /**
     * While true, every permission check below returns true without looking at roleTypeList.
     */
    private boolean openRole = true;
    /**
     * Changed only through setCanChangeCamera and never derived from the fetched codes;
     * canChangeVoice below works the same way.
     */
    private boolean canChangeCamera = true;//是否允许切换摄像头
    private boolean canChangeVoice = true;//是否允许调节声音
    public static final int VSS_ROLE_ERROR_CODE = 1001;
    private static String TAG = "VssRoleManager";

    /**
     * Unlike the other managers, this one locks on its own class. The app id check runs inside the
     * lock, once, right after construction.
     */
    public static VssRoleManager getInstance() {
        if (null == instance) {
            synchronized (VssRoleManager.class) {
                if (null == instance) {
                    instance = new VssRoleManager();
                    if("APP_ID_PLACEHOLDER_1".equals(VssSdk.getInstance().getAppId())||"APP_ID_PLACEHOLDER_2".equals(VssSdk.getInstance().getAppId())){
                        instance.openRole = true;
                    }
                }
            }
        }
        return instance;
    }

    public boolean isOpenRole() {
        return openRole;
    }

    public boolean isCanChangeCamera() {
        return canChangeCamera;
    }

    public void setCanChangeCamera(boolean canChangeCamera) {
        this.canChangeCamera = canChangeCamera;
    }

    public boolean isCanChangeVoice() {
        return canChangeVoice;
    }

    public void setCanChangeVoice(boolean canChangeVoice) {
        this.canChangeVoice = canChangeVoice;
    }

    /**
     * Reads the role name from the inherited roomInfo, not from roleTypeList, so it reflects the
     * room info loaded elsewhere rather than the fetched codes.
     */
    public String getRoleType() {
        return roomInfo.getRole_name();
    }

    /**
     * 第三方推流
     **/
    public boolean canTrigonalPushStream() {
        // Every check below follows this pattern. For example, with openRole false and
        // roleTypeList [10001, 12001], this returns true, while canPlaySeekBar, which looks for
        // 10004, returns false. The int literal is boxed to an Integer, so matching uses
        // Integer.equals.
        return openRole || roleTypeList.contains(10001);
    }

    /**
     * 拖动进度条
     **/
    public boolean canPlaySeekBar() {
        return openRole || roleTypeList.contains(10004);
    }

    /**
     * 切换清晰度
     **/
    public boolean canPlayDefinition() {
        return openRole || roleTypeList.contains(10005);
    }

    /**
     * 切换倍速
     **/
    public boolean canPlaySpeed() {
        return openRole || roleTypeList.contains(10006);
    }

    /**
     * 发送消息
     **/
    public boolean canPlayBarrage() {
        return openRole || roleTypeList.contains(10007);
    }

    /**
     * 推流
     **/
    public boolean canPushStream() {
        return openRole || roleTypeList.contains(10008);
    }

    /**
     * 连麦互动操作
     **/
    public boolean canOperateInviteSpeak() {
        return openRole || roleTypeList.contains(10013);
    }

    /**
     * 邀请连麦
     **/
    public boolean canInviteSpeak() {
        // Uses the same code 10013 as canOperateInviteSpeak, so the two always give the same
        // answer.
        return openRole || roleTypeList.contains(10013);
    }

    /**
     * 举手申请上台
     **/
    public boolean canApplySpeak() {
        return openRole || roleTypeList.contains(10014);
    }

    /**
     * 开启关闭摄像头和声音
     **/
    public boolean canOpenCameraVoice() {
        return openRole || roleTypeList.contains(10015);
    }

    /**
     * 调整其他人的摄像头和声音
     **/
    public boolean canChangeOtherVoiceCamera() {
        return openRole || roleTypeList.contains(10016);
    }

    /**
     * 上下台
     **/
    public boolean canOnSpeak() {
        return openRole || roleTypeList.contains(10017);
    }

    /**
     * 邀请上台
     **/
    public boolean canOperateOtherOnSpeak() {
        return openRole || roleTypeList.contains(10018);
    }

    /**
     * 开启/关闭举手功能
     **/
    public boolean canRaiseHandSwitch() {
        return openRole || roleTypeList.contains(10020);
    }

    /**
     * 举手操作
     **/
    public boolean canRaiseHand() {
        return openRole || roleTypeList.contains(10021);
    }

    /**
     * 上传文档资料
     **/
    public boolean canDocUploud() {
        return openRole || roleTypeList.contains(11001);
    }

    /**
     * 切换文档资料
     **/
    public boolean canDocSwitch() {
        return openRole || roleTypeList.contains(11002);
    }

    /**
     * 文档资料播放
     **/
    public boolean canDocPlay() {
        return openRole || roleTypeList.contains(11003);
    }

    /**
     * 文档资料翻页
     **/
    public boolean canDocPaging() {
        return openRole || roleTypeList.contains(11004);
    }

    /**
     * 文档资料涂笔
     **/
    public boolean canDocBrush() {
        return openRole || roleTypeList.contains(11005);
    }

    /**
     * 打开或者关闭白板功能
     **/
    public boolean canDocwhiteBoard() {
        return openRole || roleTypeList.contains(11006);
    }

    /**
     * 聊天室成员列表
     **/
    public boolean canChatMemberList() {
        return openRole || roleTypeList.contains(12001);
    }

    /**
     * 房间踢人
     **/
    public boolean canChatKickOut() {
        return openRole || roleTypeList.contains(12002);
    }

    /**
     * 开启或解除禁言
     **/
    public boolean canChatBanned() {
        return openRole || roleTypeList.contains(12003);
    }

    /**
     * 禁言或踢人列表
     **/
    public boolean canChatOperateList() {
        return openRole || roleTypeList.contains(12004);
    }

    /**
     * 全体禁言
     **/
    public boolean canChatBannedAll() {
        return openRole || roleTypeList.contains(12006);
    }

    /**
     * 点播
     **/
    public boolean playBack() {
        return openRole || roleTypeList.contains(13001);
    }

    /**
     * 红包
     **/
    public boolean redPacket() {
        return openRole || roleTypeList.contains(14001);
    }

    /**
     * 抽奖
     **/
    public boolean lottery() {
        return openRole || roleTypeList.contains(15001);
    }

    /**
     * 问卷调查
     **/
    public boolean questionnaire() {
        return openRole || roleTypeList.contains(16001);
    }

    /**
     * 问答
     **/
    public boolean questionAndAnswers() {
        return openRole || roleTypeList.contains(17001);
    }

    /**
     * 签到
     **/
    public boolean sign() {
        return openRole || roleTypeList.contains(18001);
    }

    /**
     * 点赞动画
     **/
    public boolean like() {
        return openRole || roleTypeList.contains(19001);
    }

    /**
     * 礼物
     **/
    public boolean gift() {
        return openRole || roleTypeList.contains(20001);
    }

    /**
     * 分享活动
     **/
    public boolean share() {
        return openRole || roleTypeList.contains(21001);
    }

    /**
     * 打赏
     **/
    public boolean giveReward() {
        return openRole || roleTypeList.contains(22001);
    }

    /**
     * 获取当前房间内的权限列表，成功后保存到本地
     *
     * @param accountId：观众的唯一标识ID，userid
     * @param roleName：观众身份(角色)
     * @param callBack                 请求回调
     */
    public void getAccessList(String accountId, String roleName, final CallBack<List<Integer>> callBack) {
        // accountId and roleName are put as given, even when null; the default map uses the stored
        // token and room id.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 2);
        params.put("account_id", accountId);
        params.put("role_name", roleName);

        addSubscribe(ApiFactory.getApiSingleton().getAccessList(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> data) {
                        // Logs the count joined to the list text, so three codes log as 3[10001,
                        // 10004, 12001]. A null list would throw here before the stored codes
                        // change.
                        Log.e(TAG, data.size() + data.toString());
                        // clear then addAll copies the elements, so later changes to data do not
                        // reach roleTypeList. An empty response leaves no codes, and while
                        // openRole is false every check then returns false.
                        roleTypeList.clear();
                        roleTypeList.addAll(data);
                        // The list is replaced before the callback runs, so any check made inside
                        // it already sees the new codes.
                        if (callBack == null) return;
                        callBack.onSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure leaves roleTypeList unchanged, so the codes from the last
                        // successful call stay in effect. callBack is passed to dealError even
                        // when it is null.
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Leaves openRole and the camera and voice flags as they are, so checks still pass while
        // openRole is true.
        roleTypeList.clear();
    }
}
