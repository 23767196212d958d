/*
 * Puts the last-connected wristband into OTA mode and reports its cached name, address and
 * version, or an error code. The finished flag limits this to one outcome per prepare call.
 * prepare first validates the cached version. With no connection it reports ready at once;
 * otherwise it sends the enter-OTA command and waits for performer callbacks. A confirmed entry
 * reports ready after one second and then closes the connection. A refusal, a failed send or a
 * disconnect before entry reports an error. setListener must run before prepare to register the
 * callbacks, and release unregisters them.
 */
package com.garmetor.wristband.dfu;

import android.os.Handler;
import android.text.TextUtils;

import com.garmetor.wristband.DfuUpdateChecker;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.PerformerListener;
import com.garmetor.wristband.performer.SimplePerformerListener;

class OtaModeChecker implements IDfuModeChecker {

    private IDevicePerformer performer;
    private IDeviceConnector connector;
    private String deviceName;
    private String deviceAddress;
    private String deviceVersion;
    private Listener listener;
    /**
     * Only the first outcome of a prepare run reaches the listener; later notifications are
     * ignored until prepare resets this flag.
     */
    private boolean finished;

    /**
     * Set once the device confirms OTA entry, so the disconnect that follows closing the
     * connection is not reported as error 36.
     */
    private boolean otaEntered;

    private ConnectorListener connectorListener = new ConnectorListener() {
        @Override
        public void onConnect(WristbandConfig wristbandConfig) {
        }

        @Override
        public void onConnectFailed(int status) {
        }

        @Override
        public void onDisconnect(boolean active, boolean infoComplete) {
            if (!otaEntered) {
                notifyError(36);
            }
        }
    };

    private PerformerListener performerListener = new SimplePerformerListener() {
        @Override
        public void onCommandSend(boolean success, int commandType) {
            // Only a failed send of command type 1 maps to 34; results for other commands are
            // ignored.
            if (commandType == 1 && !success) {
                notifyError(34);
            }
        }

        @Override
        public void onResponseEnterOTA(boolean entered, int reason) {
            if (entered) {
                otaEntered = true;
                // The Handler binds to the looper of the thread delivering this callback. After
                // 1000 ms it reports prepared first and then closes the connection.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyPrepared();
                        connector.close();
                    }
                }, 1000L);
            } else {
                // Reason 1 maps to 35, and any other refusal reason maps to 37.
                if (reason == 1) {
                    notifyError(35);
                } else {
                    notifyError(37);
                }
            }
        }
    };

    public OtaModeChecker() {
        connector = WristbandApplication.getDeviceConnector();
        performer = WristbandApplication.getDevicePerformer();
    }

    private void notifyPrepared() {
        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onPrepared(deviceName, deviceAddress, deviceVersion);
            }
        }
    }

    private void notifyError(int error) {
        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
        connector.addConnectorListener(connectorListener);
        performer.addPerformerListener(performerListener);
    }

    @Override
    public void prepare() {
        finished = false;
        otaEntered = false;
        deviceName = DfuUpdateChecker.getCacheLastConnectDeviceName();
        deviceAddress = DfuUpdateChecker.getCacheLastConnectDeviceAddress();
        deviceVersion = DfuUpdateChecker.getCacheLastConnectDeviceVersion();
        // A version that is null, empty or not exactly 64 characters fails with 1 before any
        // device contact.
        if (TextUtils.isEmpty(deviceVersion) || deviceVersion.length() != 64) {
            notifyError(1);
        } else {
            if (connector.isConnect()) {
                if (!performer.cmd_requestEnterOTA()) {
                    notifyError(34);
                }
            } else {
                // With no connection, ready is reported immediately and no OTA command is sent.
                notifyPrepared();
                connector.close();
            }
        }
    }

    @Override
    public void release() {
        // Marking the run finished makes any pending callback or delayed task report nothing,
        // though the delayed task still closes the connection.
        finished = true;
        listener = null;
        connector.removeConnectorListener(connectorListener);
        performer.removePerformerListener(performerListener);
    }
}
