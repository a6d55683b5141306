package com.dratebex.yunshi.ui.device.qiaoan;

import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface;

/**
 * Gives access to the SDK live service.
 */
public final class QiaoAnLiveServiceProvider {

    private QiaoAnLiveServiceProvider() {
    }

    /**
     * Every call asks the SDK factory; nothing is held here.
     */
    public static MYLiveServiceInterface getLiveService() {
        return LiveServiceFactory.getLiveService();
    }
}
