/*
 * Groups a chat view interface and a presenter interface; every method has a default, and
 * getCanSpeak returns null.
 */
package com.pelvador.appui.baselib.service.broadcast;

public class IChatContract {
    public static interface IChatView{
        default void setPresenter(IChatPresenter presenter){};
        default void upDateStatus(boolean canChat,String bannedHint){};
    }
    public static interface IChatPresenter{
        default String getCanSpeak(){return null;};
    }
}
