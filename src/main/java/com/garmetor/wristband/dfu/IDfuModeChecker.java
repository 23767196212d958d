package com.garmetor.wristband.dfu;

/**
 * Puts the connected band into OTA mode.
 */
public interface IDfuModeChecker {
    void setListener(Listener listener);

    void prepare();

    void release();

    interface Listener {
        void onPrepared(String name, String address, String version);

        /**
         * 1 no cached version, 34 send failed, 35 refused (reason 1), 36 disconnected, 37 refused.
         */
        void onError(int errorCode);
    }
}
