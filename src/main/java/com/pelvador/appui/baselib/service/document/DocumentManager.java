/*
 * Holds one shared DocumentManager and forwards requests to open a document screen to the
 * IDocumentService held by its SimpleManager base, doing nothing when no service is present.
 */
package com.pelvador.appui.baselib.service.document;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.SimpleManager;

public final class DocumentManager extends SimpleManager<IDocumentService> {
    /**
     * Volatile so that a thread passing the unsynchronized first null check sees a fully
     * constructed instance.
     */
    public volatile static DocumentManager manager;

    public static DocumentManager getInstance() {
        if (null == manager) {
            synchronized (DocumentManager.class) {
                if (null == manager) {
                    manager = new DocumentManager();
                }
            }
        }
        return manager;
    }

    @Override
    public String getComponentsName() {
        return "document";
    }

    public void startDocument(Context activity, Bundle bundle) {
        if (null != service) {
            service.startDocument(activity, bundle);
        }
    }
}
