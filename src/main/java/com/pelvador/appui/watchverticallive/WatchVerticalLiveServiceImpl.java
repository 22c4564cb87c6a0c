/*
 * Exposes the vertical live-watch screen through IWatchLiveService. It builds the live fragment
 * from a bundle and starts WatchVerticalLiveActivity with the caller's bundle nested under
 * "extra", copying "position" and "floatingClick" to top-level extras. It also forwards room
 * refreshes to a running activity.
 */
package com.pelvador.appui.watchverticallive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.core.BaseServiceImpl;
import com.pelvador.appui.baselib.service.watchlive.IWatchLiveService;

public class WatchVerticalLiveServiceImpl extends BaseServiceImpl implements IWatchLiveService {

    @Override
    public String getVersion() {
        return "1.2.9";
    }

    @Override
    public BaseFragment getWatchLiveGroupFragment(Bundle bundle) {
        return WatchVerticalLiveFragment.getInstance(bundle);
    }

    @Override
    public void startWatchLiveActivity(Context uiContext, Bundle bundle) {
        Intent intent = new Intent(uiContext, WatchVerticalLiveActivity.class);
        intent.putExtra("extra", bundle);
        // FLAG_ACTIVITY_NEW_TASK allows uiContext to be a non-activity context, such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("position", bundle.getLong("position"));
        intent.putExtra("floatingClick", bundle.getBoolean("floatingClick"));
        uiContext.startActivity(intent);
    }

    @Override
    public void refreshRoom(WatchVerticalLiveActivity uiContext, Bundle bundle) {
        uiContext.refteshRoom(bundle);
    }

    @Override
    public String getServiceName() {
        return "watch_vertical_live";
    }

}
