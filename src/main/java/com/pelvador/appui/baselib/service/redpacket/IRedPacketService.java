/*
 * Service type for red packets that declares nothing beyond IBaseService.
 */
package com.pelvador.appui.baselib.service.redpacket;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface IRedPacketService extends IBaseService {
}
