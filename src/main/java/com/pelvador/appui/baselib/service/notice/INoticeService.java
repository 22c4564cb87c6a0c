package com.pelvador.appui.baselib.service.notice;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

/**
 * Unlike the sibling services, this method has no default, so every implementation must define it.
 */
public interface INoticeService extends IBaseService {
	/**
	 * 进入观看列表
	 * @param uiContext ui 环境
	 * @param data 数据
	 */
	void startNoticeViewerList(Context uiContext, Bundle data);
}
