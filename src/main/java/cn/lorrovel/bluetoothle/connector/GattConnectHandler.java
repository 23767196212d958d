/*
 * Runs every GattConnector step on the looper it is given, which GattConnector sets to the main
 * looper. Request codes (connect, close, discover, disconnect) call the connector's internal
 * methods, and result codes call its state and failure hooks. Timeouts are re-posted as the
 * matching failure messages, so a timeout ends in the same branch as a failure the connector
 * reports.
 */
package cn.lorrovel.bluetoothle.connector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.lorrovel.bluetoothle.BluetoothLeApp;

class GattConnectHandler extends Handler {
    final GattConnector connector;

    public GattConnectHandler(GattConnector connector, Looper looper) {
        super(looper);
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GattConnector.MSG_CONNECT:
                connector.connectInternal();
                break;
            case GattConnector.MSG_CLOSE:
                // MSG_CLOSE passes closeActive=true, so the DISCONNECTED report carries the
                // active-close flag. MSG_DISCONNECT below passes false, but the flag stays set if
                // an earlier close had already set it.
                connector.closeInternal(true, true);
                break;
            case GattConnector.MSG_DISCOVER:
                connector.discoverServicesInternal();
                break;
            case GattConnector.MSG_DISCONNECT:
                connector.closeInternal(false, true);
                break;
            case GattConnector.MSG_CONNECTED:
                connector.notifyConnectStateChanged(ConnectState.CONNECTED);
                break;
            case GattConnector.MSG_SERVICES_DISCOVERED:
                connector.notifyConnectStateChanged(ConnectState.SERVICES_DISCOVERED);
                break;
            case GattConnector.MSG_CONNECT_FAILED:
                // close first; only report the failure if the connector was not already closed
                if (connector.closeInternal(true, false)) {
                    if (BluetoothLeApp.isDebugEnable()) {
                        Log.w(GattConnector.TAG, "Already Closed,Should not call onConnectFailed()");
                    }
                } else {
                    // Only a connector that had not already been actively closed reaches the
                    // subclass failure hook. closeInternal has already reset it to DISCONNECTED
                    // without sending a state change.
                    connector.onConnectFailed();
                }
                break;
            case GattConnector.MSG_DISCOVER_FAILED:
                connector.onDiscoverServicesFailed();
                break;
            case GattConnector.MSG_CONNECT_TIMEOUT:
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.w(GattConnector.TAG, "Connect Time out");
                }
                // A timeout does not close anything itself. The MSG_CONNECT_FAILED it posts then
                // runs the close-and-report logic above.
                connector.handler.sendEmptyMessage(GattConnector.MSG_CONNECT_FAILED);
                break;
            case GattConnector.MSG_DISCOVER_TIMEOUT:
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.w(GattConnector.TAG, "Discover Time out");
                }
                // A discovery timeout leaves the connection state unchanged and only reports the
                // failure through onDiscoverServicesFailed.
                connector.handler.sendEmptyMessage(GattConnector.MSG_DISCOVER_FAILED);
                break;
            default:
                break;
        }
    }
}
