/*
 * Contract for services that answer GlobalQuery lookups; returning null means no answer.
 */
package com.pelvador.appui.baselib.query;

import android.os.Bundle;

import com.pelvador.appui.baselib.core.service.IBase;

public interface IGlobalInterface extends IBase {

    <T> T queryResult(String method, String params, Bundle data);
}
