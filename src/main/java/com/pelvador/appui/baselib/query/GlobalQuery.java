/*
 * Process-wide registry that sends one query to every registered IGlobalInterface and gathers the
 * non-null answers. Listeners are held by weak references, so registering does not keep them
 * alive. Cleared entries are pruned lazily during unregister and query passes. Both passes walk
 * the list backwards so that removing an entry does not shift indices still to be visited. Only
 * share() is synchronized; the list itself has no locking.
 */
package com.pelvador.appui.baselib.query;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GlobalQuery {
    /**
     * Created lazily on the first share() call and kept for the life of the process.
     */
    private static GlobalQuery sGlobalQuery;
    private List<WeakReference<IGlobalInterface>> iGlobalInterfaces = new ArrayList();


    synchronized public static GlobalQuery share() {
        if (sGlobalQuery == null) {
            sGlobalQuery = new GlobalQuery();
        }
        return sGlobalQuery;
    }

    public void registerService(IGlobalInterface iBase) {
        if (iBase != null) {
            // Duplicates are not checked, so registering the same listener twice makes it answer
            // twice per query.
            iGlobalInterfaces.add(new WeakReference<IGlobalInterface>(iBase));
        }
    }

    public void unRegisterService(IGlobalInterface iBase) {
        // The loop does not stop at the first match, so every entry for iBase is removed, along
        // with any cleared entries it passes.
        for (int i = iGlobalInterfaces.size() - 1; i >= 0; i--) {
            if (iGlobalInterfaces.get(i) == null || iGlobalInterfaces.get(i).get() == null) {
                iGlobalInterfaces.remove(i);
                continue;
            }
            if (iGlobalInterfaces.get(i).get() == iBase) {
                iGlobalInterfaces.remove(i);
            }
        }
    }

    /**
     * Walks from newest to oldest registration, so answers come in reverse order: A then B
     * registered, both answering, gives [B's answer, A's answer]. A listener returning null adds
     * nothing, and with no live listeners the result is an empty list, never null.
     */
    public List<Object> queryResult(String method, String params, Bundle data) {
        List<Object> objects = new ArrayList<>();
        for (int i = iGlobalInterfaces.size() - 1; i >= 0; i--) {
            if (iGlobalInterfaces.get(i) == null || iGlobalInterfaces.get(i).get() == null) {
                iGlobalInterfaces.remove(i);
                continue;
            }
            Object obj = iGlobalInterfaces.get(i).get().queryResult(method, params, data);
            if (obj != null) {
                objects.add(obj);
            }
        }
        return objects;
    }
}
