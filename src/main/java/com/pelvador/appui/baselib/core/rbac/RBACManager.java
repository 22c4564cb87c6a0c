/*
 * Decides which member-menu operations one role may apply to another. Each method maps the
 * operator and target roles to a type number, looks that type up in a static table of two arrays,
 * and picks one array by a flag. Unknown roles or unsupported pairs give an empty array.
 */
package com.pelvador.appui.baselib.core.rbac;

import com.pelvador.appui.baselib.vss.data.EnumRoleName;

import java.util.HashMap;
import java.util.Map;

/**
 * ================================================
 * <p>
 * 权限管理
 * ================================================
 */
public class RBACManager {

    /**
     * Operation codes 1 to 6, which fill the arrays in both tables.
     */
    public interface Menu {
        int OPERATE_VIDEO = 1;// 操作视频
        int OPERATE_AUDIO = 2;// 操作音频
        int OPERATE_SPEAK = 3;// 操作发言
        int OPERATE_MAIN_SCREEN = 4;// 操作上下主屏
        int OPERATE_BANNED = 5;// 禁言
        int OPERATE_KICK_OUT_LIVE = 6;//踢出
    }


    /**
     * Keys 1 to 16 are operator/target pairs as numbered in parseMenuList. Index 0 is used when
     * the target is not interacting, and index 1 when it is.
     */
    static Map<Integer, int[][]> menus = new HashMap<>();

    static {
        menus.put(1, new int[][]{{Menu.OPERATE_MAIN_SCREEN}, {}});
        menus.put(2, new int[][]{{Menu.OPERATE_BANNED, Menu.OPERATE_KICK_OUT_LIVE}, {Menu.OPERATE_BANNED, Menu.OPERATE_KICK_OUT_LIVE}});
        // For example, host on guest (type 3) gives speak, ban and kick when not interacting, and
        // adds video, audio and main-screen control when interacting.
        menus.put(3, new int[][]{{Menu.OPERATE_SPEAK, Menu.OPERATE_BANNED, Menu.OPERATE_KICK_OUT_LIVE}, {Menu.OPERATE_SPEAK, Menu.OPERATE_VIDEO, Menu.OPERATE_AUDIO, Menu.OPERATE_MAIN_SCREEN, Menu.OPERATE_BANNED, Menu.OPERATE_KICK_OUT_LIVE}});
        menus.put(4, new int[][]{{Menu.OPERATE_SPEAK, Menu.OPERATE_BANNED, Menu.OPERATE_KICK_OUT_LIVE}, {Menu.OPERATE_SPEAK, Menu.OPERATE_VIDEO, Menu.OPERATE_AUDIO, Menu.OPERATE_MAIN_SCREEN, Menu.OPERATE_BANNED, Menu.OPERATE_KICK_OUT_LIVE}});
        menus.put(5, new int[][]{{}, {}});
        menus.put(6, new int[][]{{}, {}});
        menus.put(7, new int[][]{{}, {}});
        menus.put(8, new int[][]{{}, {}});
        menus.put(9, new int[][]{{}, {}});
        menus.put(10, new int[][]{{}, {}});
        menus.put(11, new int[][]{{Menu.OPERATE_SPEAK, Menu.OPERATE_BANNED, Menu.OPERATE_KICK_OUT_LIVE}, {}});
        menus.put(12, new int[][]{{Menu.OPERATE_SPEAK, Menu.OPERATE_BANNED, Menu.OPERATE_KICK_OUT_LIVE}, {}});
        menus.put(13, new int[][]{{}, {}});
        menus.put(14, new int[][]{{}, {}});
        menus.put(15, new int[][]{{}, {}});
        menus.put(16, new int[][]{{}, {}});
    }

    /**
     * 获取房间列表操作权限
     *
     * @param operateRoleName 操作者身份
     * @param operatedRoleName 被操作者身份
     * @param isManScreen 是否在主屏
     */
    public static int[] parseInteractiveMenuList(String operateRoleName,String operatedRoleName,boolean isManScreen){
        // If either role is null, the result is an empty array.
        EnumRoleName operateRole = EnumRoleName.getRole(operateRoleName);
        EnumRoleName operatedRole = EnumRoleName.getRole(operatedRoleName);
        if (operateRole != null && operatedRole != null) {
            int type = 0;
            // Only a host operator sets a type here; any other operator leaves it at 0 and gets an
            // empty array.
            switch (operateRole){
                case host:
                    if(operatedRole == EnumRoleName.host){
                        type = 1;
                    } else if(operatedRole == EnumRoleName.assistant){
                        type = 2;
                    } else if(operatedRole == EnumRoleName.guest){
                        type = 3;
                    } else if(operatedRole == EnumRoleName.viewer){
                        type = 4;
                    }break;
                default:break;
            }
            if (type > 0 && type<=4){
                if (operatedRole == EnumRoleName.host){
                    // The main-screen flag matters only when the target is a host. Host on host
                    // gives {MAIN_SCREEN} off the main screen and nothing on it.
                    return interactiveMenus.get(type)[isManScreen?1:0];
                } else {
                    // Every other target uses row 1, so host on guest (type 3) always gets video,
                    // audio, speak and main screen, whatever isManScreen is.
                    return interactiveMenus.get(type)[1];
                }
            } else {
                return new int[0];
            }
        } else {
            return new int[0];
        }
    }


    /**
     * Same layout as menus, but for types 1 to 4 only, indexed by the main-screen flag when the
     * target is a host.
     */
    static Map<Integer, int[][]> interactiveMenus = new HashMap<>();

    static {
        interactiveMenus.put(1, new int[][]{{Menu.OPERATE_MAIN_SCREEN}, {}});
        interactiveMenus.put(2, new int[][]{{}, {}});
        interactiveMenus.put(3, new int[][]{{}, {Menu.OPERATE_VIDEO, Menu.OPERATE_AUDIO, Menu.OPERATE_SPEAK, Menu.OPERATE_MAIN_SCREEN}});
        interactiveMenus.put(4, new int[][]{{}, {Menu.OPERATE_VIDEO, Menu.OPERATE_AUDIO, Menu.OPERATE_SPEAK, Menu.OPERATE_MAIN_SCREEN}});
    }

    /**
     * 用户列表权限
     *
     * @param operateRoleName 操作者身份
     * @param operatedRoleName 被操作者身份
     * @param interactive：是否在互动
     */
    public static int[] parseMenuList(String operateRoleName, String operatedRoleName, boolean interactive) {

        EnumRoleName operateRole = EnumRoleName.getRole(operateRoleName);
        EnumRoleName operatedRole = EnumRoleName.getRole(operatedRoleName);

        if (operateRole != null && operatedRole != null) {

            int type = 0;
            // Types run host 1–4, guest 5–8, assistant 9–12 and viewer 13–16. Within each block
            // the target order is host, assistant, guest, viewer; for example, assistant on viewer
            // is 12.
            switch (operateRole) {
                case host:
                    if (operatedRole == EnumRoleName.host) {
                        type = 1;
                    } else if (operatedRole == EnumRoleName.assistant) {
                        type = 2;
                    } else if (operatedRole == EnumRoleName.guest) {
                        type = 3;
                    } else if (operatedRole == EnumRoleName.viewer) {
                        type = 4;
                    }
                    break;
                case guest:
                    if (operatedRole == EnumRoleName.host) {
                        type = 5;
                    } else if (operatedRole == EnumRoleName.assistant) {
                        type = 6;
                    } else if (operatedRole == EnumRoleName.guest) {
                        type = 7;
                    } else if (operatedRole == EnumRoleName.viewer) {
                        type = 8;
                    }
                    break;
                case assistant:
                    if (operatedRole == EnumRoleName.host) {
                        type = 9;
                    } else if (operatedRole == EnumRoleName.assistant) {
                        type = 10;
                    } else if (operatedRole == EnumRoleName.guest) {
                        type = 11;
                    } else if (operatedRole == EnumRoleName.viewer) {
                        type = 12;
                    }
                    break;
                case viewer:
                    if (operatedRole == EnumRoleName.host) {
                        type = 13;
                    } else if (operatedRole == EnumRoleName.assistant) {
                        type = 14;
                    } else if (operatedRole == EnumRoleName.guest) {
                        type = 15;
                    } else if (operatedRole == EnumRoleName.viewer) {
                        type = 16;
                    }
                    break;
            }
            // type stays 0 when a role is outside these four, so the range test separates found
            // pairs from unmatched ones.
            if (type > 0 && type <= 16) {
                // Assistant on guest (type 11) gives speak, ban and kick when not interacting, and
                // an empty array when interacting. Returned arrays are the table's own, not
                // copies, so changing one alters later results.
                return menus.get(type)[interactive ? 1 : 0];
            } else {
                return new int[0];
            }
        } else {
            return new int[0];
        }
    }
}
