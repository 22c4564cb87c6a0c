/*
 * Handle for the interactive-member dialog: show it, add or remove users, query forbid, kick-out
 * and online state, pass in stream heartbeats, and destroy it. Every default is a no-op and every
 * query answers false. SimpleInteractiveManager is a concrete class with the same behaviour, and
 * InteractiveManager returns it when no service is present, so that path needs no null check.
 */
package com.pelvador.appui.baselib.service.interactivemanager;

import com.pelvador.appui.baselib.base.MultipleUser;
import com.pelvador.appui.baselib.utils.UserUtils;
import com.pelvador.vhallrtc.client.Stream;

import java.util.Map;

public interface IInteractiveManagerDialog {
    default void show(){
    }
    default void addNewUser(MultipleUser user){
    }
    default void removeUser(MultipleUser user) {
    }

    default boolean isForbid(UserUtils user) {
        return false;
    }

    default boolean isKickOut(UserUtils user) {
        return false;
    }

    default boolean isOnline(UserUtils user) {
        return false;
    }

    default void destroyed() {

    }

    default void heartBeat(Map<String, Stream> streamMap) {

    }

    /**
     * Its explicit overrides match the defaults one for one, so using it changes nothing a caller
     * can observe.
     */
    class SimpleInteractiveManager implements  IInteractiveManagerDialog{
        @Override
        public void show() {

        }
        @Override
        public void addNewUser(MultipleUser user){
        }
        @Override
        public void removeUser(MultipleUser user) {
        }
        @Override
        public boolean isForbid(UserUtils user){
            return false;
        }
        @Override
        public boolean isKickOut(UserUtils user){
            return false;
        }
        @Override
        public boolean isOnline(UserUtils user){
            return false;
        }
        @Override
        public void destroyed(){
        }
        @Override
        public void heartBeat(Map<String, Stream> streamMap){
        }
    }
}
