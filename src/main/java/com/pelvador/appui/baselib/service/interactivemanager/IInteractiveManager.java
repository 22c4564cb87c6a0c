/*
 * Service contract for the interactive-member management UI. Both defaults return null, so callers
 * must handle a null Dialog or dialog handle from an implementation that overrides neither.
 */
package com.pelvador.appui.baselib.service.interactivemanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IInteractiveManager extends IBaseService {
    default Dialog popInteractiveListManagerDialog(Context uiContext){
        return null;
    }
    default IInteractiveManagerDialog createInteractiveManagerDialog(Activity context){
        return null;
    }
}
