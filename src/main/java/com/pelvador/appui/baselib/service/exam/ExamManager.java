/*
 * Shared entry point for exam features: a lazily created singleton that hands four requests to the
 * IExamService from its SimpleManager base, namely opening the viewer list, opening the master
 * list, fetching an exam URL and judging an exam. Each forwarder is skipped when that service is
 * null.
 */
package com.pelvador.appui.baselib.service.exam;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.bean.JudgeBean;
import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.vss.CallBack;

public class ExamManager extends SimpleManager<IExamService> {
    /**
     * Volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static ExamManager manager;

    public static ExamManager getInstance() {
        if (null == manager) {
            synchronized (ExamManager.class) {
                if (null == manager) {
                    manager = new ExamManager();
                }
            }
        }
        return manager;
    }

    @Override
    public String getComponentsName() {
        return "exam";
    }

    public void startExamViewerList(Context context, Bundle bundle) {
        if (service != null) {
            service.startExamViewerList(context, bundle);
        }
    }

    public void startExamMasterList(Context context, Bundle bundle) {
        if (service != null) {
            service.startExamMasterList(context, bundle);
        }
    }

    /**
     * Returns an empty string when no service is present, but null when the service keeps the
     * IExamService default.
     */
    public String getExamUrl(Context context, Bundle bundle) {
        if (service != null) {
            return service.getExamUrl(context, bundle);
        }
        return "";
    }

    /**
     * With no service present the callback is never invoked.
     */
    public void judgeExam(Context context, Bundle bundle, CallBack<JudgeBean> callBack) {
        if (service != null) {
            service.judgeExam(context, bundle, callBack);
        }
    }


}
