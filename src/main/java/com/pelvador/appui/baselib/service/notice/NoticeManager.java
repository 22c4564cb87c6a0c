/*
 * Facade over INoticeService, identified as "notice". Its startExamViewerList forwards to
 * startNoticeViewerList when a service is held and otherwise does nothing.
 */
package com.pelvador.appui.baselib.service.notice;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;

public class NoticeManager extends SimpleManager<INoticeService> {

	public static volatile NoticeManager manager;

	public static NoticeManager getInstance() {
		// Double-checked locking: the volatile field lets the unlocked first check see a fully
		// built instance, and the second check inside the lock stops two threads from each
		// creating one.
		if (null == manager) {
			synchronized (NoticeManager.class) {
				if (null == manager) {
					manager = new NoticeManager();
				}
			}
		}
		return manager;
	}

	/**
	 * @return 获取当前组件名 ,用于初始化显示
	 */
	@Override
	public String getComponentsName() {
		return "notice";
	}

	public void startExamViewerList(Context uiContext, Bundle data) {
		if (service != null) {
			service.startNoticeViewerList(uiContext, data);
		}
	}
}
