/*
 * Maps numeric role codes to four room roles, each with a display label. It also answers whether a
 * given code, or the current room user, is the host. getRole parses a code string, and
 * isCurrentUserHost reads the role from the room manager's current room info.
 */
package com.pelvador.appui.baselib.vss.data;

import android.text.TextUtils;

import com.pelvador.appui.baselib.utils.InternalUtils;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;

public enum EnumRoleName {
    host(1, "主持人"),
    viewer(2, "观众"),
    assistant(3, "助理"),
    guest(4, "嘉宾");

    int val;
    String name;

    EnumRoleName(int val, String name) {
        this.val = val;
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    public String getValStr() {
        return String.valueOf(val);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the role whose code equals the all-digit string, so "3" gives assistant. Null,
     * empty, non-digit or unmatched input such as "5" or "abc" gives null.
     */
    public static EnumRoleName getRole(String roleValue) {
        if (TextUtils.isEmpty(roleValue)) {
            return null;
        }
        for (EnumRoleName role : values()) {
            if (TextUtils.isDigitsOnly(roleValue) && Integer.valueOf(roleValue) == role.val) {
                return role;
            }
        }
        return null;
    }

    public static boolean isHost(int role) {
        return role == host.val;
    }

    /**
     * Any exception while reaching the room info or converting its role is printed and turned into
     * false.
     */
    public static boolean isCurrentUserHost() {
        try {
            return isHost(InternalUtils.strToInt(VssRoomManager.getInstance().getRoomInfo().getRole_name()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
