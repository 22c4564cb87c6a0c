package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

/**
 * 禁言、踢出、在线、特殊用户列表的 data。调用方不读取任何字段。
 */
public class ResponseGetUserStateList implements Serializable {
}
