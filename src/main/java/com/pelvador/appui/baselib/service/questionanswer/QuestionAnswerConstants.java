/*
 * Holds the action strings that request the input panel to open or to close.
 */
package com.pelvador.appui.baselib.service.questionanswer;

public class QuestionAnswerConstants {
    /**
     * 激活输入面板
     */
    public static final String INPUT_MANAGER_OPEN_ACTION = "open";
    /**
     * 关闭输入面板
     */
    public static final String INPUT_MANAGER_CLOSE_ACTION = "close";
}
