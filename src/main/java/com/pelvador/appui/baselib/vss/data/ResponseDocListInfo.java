package com.pelvador.appui.baselib.vss.data;

import java.io.Serializable;

/**
 * 文档列表（document/lists 的 data）。调用方不读取任何字段。
 */
public class ResponseDocListInfo implements Serializable {
}
