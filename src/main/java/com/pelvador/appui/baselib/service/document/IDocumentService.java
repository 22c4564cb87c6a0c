/*
 * Service contract for opening documents; the default startDocument does nothing, so
 * implementations override only what they support.
 */
package com.pelvador.appui.baselib.service.document;

import android.content.Context;
import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IDocumentService extends IBaseService {

    default void startDocument(Context activity, Bundle bundle) {

    }

}
