/*
 * Listener with one hook that receives an IMessage. Both the default method and the nested Simple
 * class do nothing, so callers can subclass and override only what they need.
 */
package com.pelvador.appui.baselib.service.sensitivewords;

import com.pelvador.appui.baselib.vss.service.IMessage;

public interface IFilterSensitiveWordsListener {
    default void onPreFilterMessage(IMessage iMessage){

    }

    class SimpleFilterSensitiveWordsListener implements IFilterSensitiveWordsListener{

        @Override
        public void onPreFilterMessage(IMessage iMessage) {

        }
    }
}
