/*
 * Captures a result code and command with their CommandHandler; run reaches the listener through
 * handler.connector, so the connector's listener at run time receives the result.
 */
package cn.lorrovel.bluetoothle.connector;

import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;

/**
 * Reports a command's result to the connector's listener,
 * looked up when the task runs.
 */
class CommandResultTask implements Runnable {
    private final CommandHandler handler;
    private final int resultCode;
    private final Command command;

    CommandResultTask(CommandHandler handler, int resultCode, Command command) {
        this.handler = handler;
        this.resultCode = resultCode;
        this.command = command;
    }

    @Override
    public void run() {
        // With no listener at run time the result is dropped without notice.
        OnOperationListener listener = handler.connector.listener;
        if (listener != null) {
            listener.onCommandResult(resultCode, command);
        }
    }
}
