// Stand-in for the maker's SDK core: holds the app id, whether the SDK is initialised, the
// user-context JSON and the document upload limits.
package com.pelvador.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class PelvadorSDK {

    private static final PelvadorSDK INSTANCE = new PelvadorSDK();

    /** Extensions (without the dot) a document upload may have. */
    public List<String> documentExt = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "jpg", "jpeg", "png", "bmp");
    /** Largest document upload, in bytes. */
    public int documentMaxSize = 100 * 1024 * 1024;

    private String APP_ID;
    private boolean enable;
    /** User context JSON; the app rewrites it by reflection. */
    private String mUserInfo;

    private PelvadorSDK() {
    }

    public static PelvadorSDK getInstance() {
        return INSTANCE;
    }

    /** Enabled once initialised with an app id. */
    public void init(Context context, String appId, String userId) {
        this.APP_ID = appId;
        this.enable = context != null && !TextUtils.isEmpty(appId);
    }

    public boolean isEnable() {
        return enable;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public String getmUserInfo() {
        return mUserInfo;
    }
}
