/*
 * Manager that ties ILotteryService to the component name "lottery"; it adds no forwarding methods
 * of its own.
 */
package com.pelvador.appui.baselib.service.lottery;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;

public final class LotteryManager extends SimpleManager<ILotteryService> {

    /**
     * Private holder whose create() builds the LotteryManager instance.
     */
    private static final Singleton<LotteryManager> LOTTERY_MANAGER_SINGLETON = new Singleton<LotteryManager>() {
        @Override
        protected LotteryManager create() {
            return new LotteryManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "lottery";
    }
}
