/*
 * Service contract with no members of its own beyond those of IBaseService.
 */
package com.pelvador.appui.baselib.service.lottery;

import com.pelvador.appui.baselib.core.service.IBaseService;

public interface ILotteryService extends IBaseService {
}
