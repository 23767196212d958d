package cn.lorrovel.bluetoothle.connector;

import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;

/**
 * Reports GATT_TIMEOUT for a command to the connector's listener,
 * looked up when the task runs.
 */
class CommandTimeoutTask implements Runnable {
    private final TimeoutHandler handler;
    private final Command command;

    CommandTimeoutTask(TimeoutHandler handler, Command command) {
        this.handler = handler;
        this.command = command;
    }

    @Override
    public void run() {
        OnOperationListener listener = handler.connector.listener;
        if (listener != null) {
            listener.onCommandResult(SyncConnector.GATT_TIMEOUT, command);
        }
    }
}
