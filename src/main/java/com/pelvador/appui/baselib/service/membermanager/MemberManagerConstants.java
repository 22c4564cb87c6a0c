/*
 * String keys shared between callers and the member manager service: Bundle keys for the user
 * count, paging and nickname, and method name strings that identify list operation and item click
 * events.
 */
package com.pelvador.appui.baselib.service.membermanager;

public class MemberManagerConstants {
    /** Bundle keys */
    public static final String KEY_USER_COUNT = "user_count";

    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGE_SIZE = "page_size";
    public static final String KEY_NICK_NAME = "nickname";

    /** method names */
    public static final String METHOD_LIST_OPERATE_SUCCESS = "method_list_operate_success";
    public static final String METHOD_LOAD_USER_LIST_SUCCESS = "method_load_user_list_success";
    public static final String METHOD_LIST_LIMITED_OPERATE_SUCCESS = "method_list_limited_operate_success";
    public static final String METHOD_ON_CLICK_ITEM_MORE = "method_on_click_item_more";
    public static final String METHOD_ON_CLICK_LIMITED_ITEM_MORE = "method_on_click_limited_item_more";

}
