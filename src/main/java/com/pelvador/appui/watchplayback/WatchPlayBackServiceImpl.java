/*
 * Hands out a new playback fragment on each request, passing the given bundle to the matching
 * fragment class's static getInstance factory, and reports a fixed version string.
 */
package com.pelvador.appui.watchplayback;

import android.os.Bundle;

import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.watchplayback.IWatchPlayBackService;

public class WatchPlayBackServiceImpl extends BaseServiceImpl implements IWatchPlayBackService {

    @Override
    public BaseFragment getWatchPlayBackGroupFragment(Bundle bundle) {
        return WatchPlaybackGroupFragment.getInstance(bundle);
    }

    @Override
    public BaseFragment getWatchPlayBackFragment(Bundle bundle) {
        return WatchPlaybackFragment.getInstance(bundle);
    }

    @Override
    public String getVersion() {
        return "1.2.9";
    }
}
