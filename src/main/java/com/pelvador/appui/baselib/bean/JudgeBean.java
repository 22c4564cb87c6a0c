/*
 * Pair of flags, is_answer and is_finish; the no-argument constructor leaves both false.
 */
package com.pelvador.appui.baselib.bean;

public class JudgeBean{
    public boolean is_answer;
    public boolean is_finish;

    public JudgeBean(boolean is_answer, boolean is_finish) {
        this.is_answer = is_answer;
        this.is_finish = is_finish;
    }

    public JudgeBean() {
    }

}
