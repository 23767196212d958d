/*
 * Handles, on the main looper, the delayed timeout message that sendCommand posts for commands
 * with a positive id. It drops the command's run message if that is still queued. It reports the
 * timeout through callbackExecutor when index 5 of callbackEnabled is on; a command already
 * running is not stopped.
 */
package cn.lorrovel.bluetoothle.connector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler {
    private static final int MESSAGE_TIMEOUT = 1;
    final SyncConnector connector;

    public TimeoutHandler(SyncConnector connector, Looper looper) {
        super(looper);
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MESSAGE_TIMEOUT) {
            Command command = (Command) msg.obj;
            // 1: run command message of the command handler
            connector.commandHandler.removeMessages(1, command);
            if (connector.listener != null && connector.callbackEnabled[5]) {
                connector.callbackExecutor.execute(new CommandTimeoutTask(this, command));
            }
        }
    }
}
