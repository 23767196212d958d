/*
 * Runs queued Command objects on the command thread, one at a time, by calling the connector's
 * blocking sendCommandSync. It reports the result to the listener through callbackExecutor when
 * index 5 of callbackEnabled is on.
 */
package cn.lorrovel.bluetoothle.connector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CommandHandler extends Handler {
    private static final int MESSAGE_RUN_COMMAND = 1;
    final SyncConnector connector;

    public CommandHandler(SyncConnector connector, Looper looper) {
        super(looper);
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MESSAGE_RUN_COMMAND) {
            Command command = (Command) msg.obj;
            final int resultCode = connector.sendCommandSync(command);
            boolean commandComplete = false;
            // A command with a positive id reports a result only while its timeout message is
            // still queued. Removing that message stops TimeoutHandler from reporting; if the
            // timeout has already fired, no result is sent. Commands with other ids run without
            // any report.
            if (command.getId() > 0) {
                // 1: timeout message of the timeout handler
                if (connector.timeoutHandler.hasMessages(1, command)) {
                    connector.timeoutHandler.removeMessages(1, command);
                    commandComplete = true;
                }
            }
            if (commandComplete && connector.listener != null && connector.callbackEnabled[5]) {
                connector.callbackExecutor.execute(new CommandResultTask(this, resultCode, command));
            }
        }
    }
}
