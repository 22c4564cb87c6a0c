package com.pelvador.appui.baselib.vss.utils.sp;

public class SharePreferenceUtils {
    /**
     * The constant KEY_VSS_TOKEN.
     */
    private static final String KEY_VSS_TOKEN = "vss_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PICTURE_PERMISSION = "picture_permission";

    /**
     * Sets vss token.
     *
     * @param vssToken the vss token
     */
    public static void setVssToken(String vssToken) {
        PreferenceManager.getInstance().put(KEY_VSS_TOKEN, vssToken);
    }

    /**
     * Gets vss token.
     *
     * @return the vss token
     */
    public static String getVssToken() {
        return PreferenceManager.getInstance().getString(KEY_VSS_TOKEN);
    }

    /**
     * Sets userId .
     *
     * @param vssToken the user id
     */
    public static void setKeyUserId(String vssToken) {
        PreferenceManager.getInstance().put(KEY_USER_ID, vssToken);
    }

    /**
     * Gets vss userId.
     *
     * @return the user id
     */
    public static String getKeyUserId() {
        return PreferenceManager.getInstance().getString(KEY_USER_ID);
    }

    public static void setPicturePermission(boolean isSave) {
        PreferenceManager.getInstance().put(KEY_PICTURE_PERMISSION, isSave);
    }

    public static boolean getPicturePermission() {
        return PreferenceManager.getInstance().getBoolean(KEY_PICTURE_PERMISSION);
    }
}
