package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

/**
 * 问卷列表（question/list 的 data）。调用方不读取任何字段。
 */
public class VssQuestionListData implements Serializable {
}
