package com.pelvador.appui.baselib.service.exam;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.bean.JudgeBean;
import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.vss.CallBack;

/**
 * Exam component contract; every method has a no-op default.
 */
public interface IExamService extends IBaseService {

    /**
     * Empty default; through ExamManager nothing happens unless a service overrides it.
     */
    default void startExamViewerList(Context context, Bundle bundle) {
        //留空实现

    }

    /**
     * 打开问卷管理界面
     *
     * @param context
     * @param bundle
     */
    default void startExamMasterList(Context context, Bundle bundle) {
        //留空实现
    }

    /**
     * 获取问卷详情链接
     *
     * @param context
     * @param bundle
     */
    default String getExamUrl(Context context, Bundle bundle) {
        //留空实现
        return null;
    }

    /**
     * 批阅问卷
     *
     * @param context
     * @param bundle
     * @param callBack
     */
    default void judgeExam(Context context, Bundle bundle, CallBack<JudgeBean> callBack) {
        //留空实现
    }


}
