package com.pelvador.appui.baselib.service.watchplayback;

import android.os.Bundle;

import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.core.service.IBaseService;

/**
 * 回放的组件化服务接口
 */
public interface IWatchPlayBackService extends IBaseService {

    /**
     * 使用场景：供外部添加Fragment容器使用
     * 获取观看回放主体 Fragment
     * @return 观看直播回播主体 Fragment
     */
    default BaseFragment getWatchPlayBackGroupFragment(Bundle bundle){return null;};
    /**
     * 使用场景，合并activity,或合并fragment适用
     * 获取播放回放主体 Fragment
     * @return 播放回的主体 Fragment
     */

    default BaseFragment getWatchPlayBackFragment(Bundle arg){return null;};



}
