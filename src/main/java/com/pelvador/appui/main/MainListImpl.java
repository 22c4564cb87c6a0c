/*
 * Main-list service that reports version "1.2.9" and creates the main fragment; createMainFragment
 * does not use its context or bundle and returns a new MainFragment on every call.
 */
package com.pelvador.appui.main;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.mainlist.IMainListService;
import com.pelvador.appui.main.main.ui.MainFragment;

public class MainListImpl extends BaseServiceImpl implements IMainListService {
    @Override
    public String getVersion() {
        return "1.2.9";
    }

    @Override
    public Fragment createMainFragment(Context activity, Bundle bundle) {
        return new MainFragment();
    }
}
