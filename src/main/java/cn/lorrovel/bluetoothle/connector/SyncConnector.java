/*
 * Turns the callback-driven Android GATT API into blocking calls and runs queued commands on a
 * worker thread. Each do* method issues one GATT request and then waits on operationDone for up to
 * TIMEOUT_SECONDS. The wait ends when a GATT callback or a connection event stores a result
 * through completeOperation or completeOperationWithCallback. sendCommand queues a Command to
 * CommandHandler on the "Command send" thread, which calls sendCommandSync, while TimeoutHandler
 * on the main looper races it for commands with a positive id. Listener notifications are
 * submitted to the single-thread callbackExecutor and gated by the callbackEnabled flags.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.util.Log;

import cn.lorrovel.bluetoothle.BluetoothLeApp;
import cn.lorrovel.bluetoothle.BluetoothLeUtil;
import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Synchronous connector, which is used to simplify the complex operation of GATT callback,
 * synchronous processing GATT layer operation.
 */
abstract class SyncConnector extends GattConnector {
    private static final String LOG_TAG = "SyncConnector";
    public static final int GATT_SUCCESS = BluetoothGatt.GATT_SUCCESS;

    /**
     * These codes sit at the top of the int range, apart from the status values the GATT callbacks
     * pass in. Those status values are returned unchanged as results.
     */
    public static final int GATT_NULL = Integer.MAX_VALUE;//Unconnected or unable to operate
    public static final int GATT_TIMEOUT = Integer.MAX_VALUE - 1;//operation timeout
    public static final int GATT_INIT_FAILED = Integer.MAX_VALUE - 4;//initialization failed, possibly an error in the operating parameters
    public static final int GATT_DISCONNECT = Integer.MAX_VALUE - 3;//Disconnected
    public static final int GATT_CANCELED = Integer.MAX_VALUE - 2;//Operation canceled

    private static final int TIMEOUT_SECONDS = 10;
    /**
     * Volatile because it is set by callers and read without a lock on the GATT callback thread,
     * the command thread and the main thread.
     */
    volatile OnOperationListener listener;
    private HandlerThread commandThread;
    /**
     * Both are created together by ensureCommandThread and cleared together by close.
     * commandHandler runs on commandThread and timeoutHandler on the main looper.
     */
    Handler commandHandler, timeoutHandler;
    /**
     * Guarded by this object's monitor. It is reset at the start of each chunked write and set by
     * terminateCommandSend to stop that write after its current chunk.
     */
    private boolean commandSendTerminated = false;
    /**
     * Indexed as documented on needCallback; every entry starts enabled.
     */
    boolean[] callbackEnabled = new boolean[]{true, true, true, true, true, true};

    /**
     * A fair lock paired with operationDone. After construction, operationPending and
     * operationResult are only read or written while it is held.
     */
    private ReentrantLock operationLock;
    private Condition operationDone;
    /**
     * True from the moment Android accepts a GATT request until a callback, a cancel, a disconnect
     * or the timeout clears it. completeOperationWithCallback ignores callbacks that arrive while
     * it is false.
     */
    private boolean operationPending;
    private int operationResult;
    ExecutorService callbackExecutor;

    public SyncConnector(Context context, BluetoothDevice device) {
        super(context, device);
        operationLock = new ReentrantLock(true);
        operationDone = operationLock.newCondition();
        operationPending = false;
        operationResult = Integer.MAX_VALUE;
        // A single thread keeps listener tasks in the order they were submitted.
        callbackExecutor = Executors.newSingleThreadExecutor();
    }

    @CallSuper
    @Override
    public void close() {
        super.close();
        // Listener tasks already queued still run. The replacement starts no thread until used.
        ExecutorService oldExecutor = callbackExecutor;
        // The executor is replaced before shutdown so callbacks arriving after close go to a live
        // executor. Calling execute on a shut-down ExecutorService throws
        // RejectedExecutionException.
        callbackExecutor = Executors.newSingleThreadExecutor();
        oldExecutor.shutdown();
        // Double-checked under the same monitor as ensureCommandThread, so teardown and creation
        // of the command thread do not interleave.
        if (commandThread != null) {
            synchronized (this) {
                if (commandThread != null) {
                    try {
                        // Queued run and timeout messages are dropped first, so none is delivered
                        // after close; a command already running on the thread still finishes. The
                        // next sendCommand builds a new thread and new handlers.
                        commandHandler.removeCallbacksAndMessages(null);
                        timeoutHandler.removeCallbacksAndMessages(null);
                        commandHandler = null;
                        timeoutHandler = null;
                        commandThread.quitSafely();
                        commandThread = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Whether to enable callback
     *
     * @param callbackIndex 0:onCharacteristicRead;1:onCharacteristicWrite;2:onDescriptorRead;
     *                      3:onDescriptorWrite;4:onCharacteristicChanged;5:onCommandResult
     * @param enable        true:enable;false:disable
     */
    public void needCallback(int callbackIndex, boolean enable) {
        // An index outside 0..5 is ignored rather than rejected with an exception.
        if (callbackIndex < 0 || callbackIndex > 5) {
            return;
        }
        callbackEnabled[callbackIndex] = enable;
    }

    /**
     * 设置操作监听器
     *
     * @param listener 在{@param callbackEnabled}启用的情况下，将接收到事件回调
     */
    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /**
     * 向特性特征写入数据，如果特性太长，将自动进行分包写入。
     *
     * @param characteristic 要写入的特性
     * @param values         要写入的数据
     * @param chunkSize      分包大小
     * @return 操作结果
     */
    private int writeCharacteristicChunked(BluetoothGattCharacteristic characteristic, byte[] values, int chunkSize) {
        // Clears a cancel left over from an earlier terminateCommandSend so it cannot stop this
        // new write.
        synchronized (SyncConnector.this) {
            commandSendTerminated = false;
        }

        int resultCode;
        int dataLength = values.length;
        int chunkIndex = 0;

        byte[] tmp;
        // Sends values in chunkSize slices with one blocking write each. For example, 45 bytes
        // with chunkSize 20 go out as bytes 0-19, 20-39 and 40-44, after which dataLength reaches
        // 0 and the loop ends. An empty array still makes one write of zero bytes.
        do {
            // The last or only slice takes whatever remains, so it may be shorter than chunkSize.
            if (dataLength <= chunkSize) {
                tmp = new byte[dataLength];
                System.arraycopy(values, chunkIndex * chunkSize, tmp, 0, dataLength);
                dataLength = 0;
            } else {
                tmp = new byte[chunkSize];
                System.arraycopy(values, chunkIndex * chunkSize, tmp, 0, chunkSize);
                dataLength -= chunkSize;
            }
            resultCode = writeCharacteristic(characteristic, tmp);
            // Stops at the first failed chunk and returns that chunk's code.
            if (resultCode != GATT_SUCCESS) {
                break;
            }

            chunkIndex++;

            // Checked only after a successful chunk, so a cancel takes effect between chunks.
            // GATT_CANCELED then replaces the success code of the chunk just sent.
            synchronized (SyncConnector.this) {
                if (commandSendTerminated) {
                    resultCode = GATT_CANCELED;
                    break;
                }
            }
        } while (dataLength != 0);

        return resultCode;
    }

    /**
     * 如果发现服务之后则通过UUID获取特性
     *
     * @param serviceUUID        服务UUID
     * @param characteristicUUID 特性UUID
     * @return 找到的蓝牙特性，如果没有找到则返回NULL
     */
    public final BluetoothGattCharacteristic getGattCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        // Returns null when services are not yet discovered, the service is absent, or the service
        // has no such characteristic.
        BluetoothGattService service = getGattService(serviceUUID);
        return (service != null) ? service.getCharacteristic(characteristicUUID) : null;
    }

    /**
     * 如果发现服务之后则通过UUID获取特性列表
     *
     * @param serviceUUID        服务UUID
     * @param characteristicUUID 特性UUID
     * @return 找到的蓝牙特性列表，如果没有找到则返回NULL
     */
    public final List getGattCharacteristicAll(UUID serviceUUID, UUID characteristicUUID) {
        BluetoothGattService service = getGattService(serviceUUID);
        List characteristics = null;
        // getCharacteristic returns only the first characteristic with a UUID; this loop collects
        // every one the service holds. The method returns null when the service is not found and
        // an empty list when nothing matches.
        if (service != null) {
            characteristics = new ArrayList();
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (characteristicUUID.equals(characteristic.getUuid())) {
                    characteristics.add(characteristic);
                }
            }
        }
        return characteristics;
    }

    /**
     * 如果发现服务之后则通过UUID获取服务
     *
     * @param serviceUUID 服务UUID
     * @return 找到的蓝牙服务，如果没有找到则返回NULL
     */
    public final BluetoothGattService getGattService(UUID serviceUUID) {
        BluetoothGatt gatt = getBluetoothGatt();
        // Services are handed out only once the connection state says discovery has finished.
        // Before that, even a non-null BluetoothGatt yields null.
        if (gatt != null && getConnectState() == ConnectState.SERVICES_DISCOVERED) {
            return gatt.getService(serviceUUID);
        }
        return null;
    }

    /**
     * 向特性写入数据
     *
     * @param characteristic 要写入的特性
     * @param values         要写入的数据
     * @return 操作结果
     */
    @Deprecated
    public final int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] values) {
        // Each public read and write method passes the current BluetoothGatt to the matching do*
        // method. That method blocks until the result arrives or TIMEOUT_SECONDS pass.
        return doWriteCharacteristic(getBluetoothGatt(), characteristic, values);
    }

    /**
     * 向特性描述中写入数据
     *
     * @param gattDescriptor 要写入的特性描述
     * @param values         要写入的数据
     * @return 操作结果
     */
    @Deprecated
    public final int writeDescriptor(BluetoothGattDescriptor gattDescriptor, byte[] values) {
        return doWriteDescriptor(getBluetoothGatt(), gattDescriptor, values);
    }

    /**
     * 读取特性的值
     *
     * @param characteristic 要读取的蓝牙特性
     * @return 操作结果
     */
    @Deprecated
    public final int readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return doReadCharacteristic(getBluetoothGatt(), characteristic);
    }

    /**
     * 读取特性描述的值
     *
     * @param gattDescriptor 要读取的特性描述
     * @return 操作结果
     */
    @Deprecated
    public final int readDescriptor(BluetoothGattDescriptor gattDescriptor) {
        return doReadDescriptor(getBluetoothGatt(), gattDescriptor);
    }

    /**
     * 接收特性改变事件通知或者特性改变的指示
     *
     * @param characteristic 要接收通知的特性
     * @param enable         是否接收
     * @return 是否操作成功
     */
    @Deprecated
    public final boolean setNotificationOrIndication(BluetoothGattCharacteristic characteristic, boolean enable) {
        // Uses only the descriptor already attached to the characteristic and does not look it up
        // again.
        return setNotificationOrIndication(characteristic, enable, false);
    }

    /**
     * 接收特性改变事件通知或者特性改变的指示
     *
     * @param characteristic 要接收通知的特性
     * @param enable         是否接收
     * @param findDescriptor 是否要重新查找特型描述
     * @return 是否操作成功
     */
    @Deprecated
    public final boolean setNotificationOrIndication(BluetoothGattCharacteristic characteristic, boolean enable, boolean findDescriptor) {
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt == null) {
            return false;
        }

        // The properties are a bit mask. A characteristic with both NOTIFY and INDICATE set is
        // configured for notification, because the notify branch below is tested first.
        boolean mIsNotify = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;
        boolean mIsIndicat = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0;
        // A characteristic that supports neither mode has nothing to configure, so it counts as
        // success.
        if (!mIsNotify && !mIsIndicat) {
            return true;
        }
        if (gatt.setCharacteristicNotification(characteristic, enable)) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothLeUtil.CHARACTERISTIC_NOTIFICATION_UUID);
            // When the passed characteristic lacks the descriptor, the same characteristic is
            // looked up again among the discovered services. A descriptor found there is attached
            // to the passed object, so later calls find it directly.
            if (descriptor == null && findDescriptor) {
                BluetoothGattCharacteristic reFindCharacteristic = getGattCharacteristic(characteristic.getService().getUuid(), characteristic.getUuid());
                if (reFindCharacteristic != null) {
                    descriptor = reFindCharacteristic.getDescriptor(BluetoothLeUtil.CHARACTERISTIC_NOTIFICATION_UUID);
                }
                if (descriptor != null) {
                    characteristic.addDescriptor(descriptor);
                }
            }
            // A missing descriptor falls through to return false, as does a refused
            // setCharacteristicNotification.
            if (descriptor == null) {
                if (BluetoothLeApp.isDebugEnable()) {
                    Log.e(LOG_TAG, "setNotificationOrIndication descriptor NULL");
                }
            } else {
                if (mIsNotify) {
                    // The write goes through doWriteDescriptor, so this method blocks until the
                    // descriptor write completes or times out.
                    return doWriteDescriptor(gatt, descriptor, enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) == GATT_SUCCESS;
                } else {
                    return doWriteDescriptor(gatt, descriptor, enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) == GATT_SUCCESS;
                }
            }
        }
        return false;
    }

    /**
     * Queues each command in order through sendCommand and ignores the individual return values. A
     * null element throws after the earlier commands are already queued.
     */
    public void sendCommand(Command[] commands) {
        for (Command command : commands) {
            sendCommand(command);
        }
    }

    public boolean sendCommand(Command command) {
        if (command == null) {
            throw new IllegalArgumentException("command can't be null");
        }
        // Creates the command thread and both handlers on first use, or again after close.
        ensureCommandThread();
        // The timeout message is posted before the run message, so it is already queued when
        // CommandHandler looks for it. Message code 1 is the code that CommandHandler removes and
        // TimeoutHandler handles.
        if (command.getId() > 0) {
            // timeout message
            Message timeoutMessage = timeoutHandler.obtainMessage(1);
            timeoutMessage.obj = command;
            // getTimeout is taken as milliseconds, as sendMessageDelayed expects, counted from
            // queuing. Time spent waiting behind earlier commands therefore counts against it.
            timeoutHandler.sendMessageDelayed(timeoutMessage, command.getTimeout());
        }
        // run command message
        Message message = commandHandler.obtainMessage(1);
        message.obj = command;
        // sendMessage returns false when the message cannot be queued, for example when the
        // command thread's looper is quitting.
        return commandHandler.sendMessage(message);
    }

    /**
     * 发送命令操作
     *
     * @param command 要发送的命令
     * @return 是否成功。如果失败或取消，将通过返回代码提示。
     */
    public int sendCommandSync(Command command) {
        if (command == null) {
            throw new IllegalArgumentException("command can't be null");
        }
        // Stays GATT_NULL in several cases: the connector is not ready, the characteristic or
        // descriptor is not found, the command type is not 1 to 6, or the notification setup
        // fails.
        int resultCode = GATT_NULL;
        if (isReady()) {
            BluetoothGattCharacteristic characteristic = getGattCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID());
            if (characteristic != null) {
                // Types 5 and 6 turn the boolean from setNotificationOrIndication into
                // GATT_SUCCESS or leave GATT_NULL. The status of the descriptor write itself is
                // not passed on.
                switch (command.getCommandType()) {
                    case 1: // read characteristic
                        resultCode = readCharacteristic(characteristic);
                        break;
                    case 2: // write characteristic
                        // getMtuSize is used as the length of each written chunk.
                        resultCode = writeCharacteristicChunked(characteristic, command.getValues(), command.getMtuSize());
                        break;
                    case 3: { // read descriptor
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(command.getDescriptor());
                        if (descriptor != null) {
                            resultCode = readDescriptor(descriptor);
                        }
                    }
                    break;
                    case 4: { // write descriptor
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(command.getDescriptor());
                        if (descriptor != null) {
                            resultCode = writeDescriptor(descriptor, command.getValues());
                        }
                    }
                    break;
                    case 5: // enable notification or indication
                        if (setNotificationOrIndication(characteristic, true)) {
                            resultCode = GATT_SUCCESS;
                        }
                        break;
                    case 6: // disable notification or indication
                        if (setNotificationOrIndication(characteristic, false)) {
                            resultCode = GATT_SUCCESS;
                        }
                }
            }
        }
        return resultCode;
    }

    /**
     * Synchronized on the connector, so only one GATT request of any kind is outstanding at a
     * time. The callback thread stores the result and signals operationDone through operationLock
     * alone, without needing this monitor.
     */
    private synchronized int doWriteCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic gattCharacteristic, byte[] value) {
        int resultCode = GATT_NULL;
        if (gatt != null && gattCharacteristic != null) {
            operationLock.lock();
            try {
                gattCharacteristic.setValue(value);
                // operationPending records whether Android accepted the request. When it did not,
                // the result is GATT_INIT_FAILED and no wait happens.
                operationPending = gatt.writeCharacteristic(gattCharacteristic);
                if (operationPending) {
                    // await releases operationLock while waiting, so a completion method can take
                    // it. Its return value is unused, because operationPending shows whether a
                    // completion arrived.
                    operationDone.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    // Still pending after the wait means no completion came within
                    // TIMEOUT_SECONDS. Clearing the flag here makes completeOperationWithCallback
                    // ignore a late callback for this request.
                    if (operationPending) {
                        if (BluetoothLeApp.isDebugEnable()) {
                            Log.d(LOG_TAG, "GATT OPERATION TIMEOUT");
                        }
                        operationPending = false;
                        resultCode = GATT_TIMEOUT;
                    } else {
                        resultCode = operationResult;
                    }
                } else {
                    resultCode = GATT_INIT_FAILED;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                operationLock.unlock();
            }
        }
        logOperationResult("writeCharacteristic", resultCode);
        return resultCode;
    }

    /**
     * Same wait pattern as doWriteCharacteristic, applied to a descriptor write.
     */
    private synchronized int doWriteDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor gattDescriptor, byte[] value) {
        int resultCode = GATT_NULL;
        if (gatt != null && gattDescriptor != null) {
            operationLock.lock();
            try {
                gattDescriptor.setValue(value);
                operationPending = gatt.writeDescriptor(gattDescriptor);
                if (operationPending) {
                    operationDone.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    if (operationPending) {
                        if (BluetoothLeApp.isDebugEnable()) {
                            Log.d(LOG_TAG, "GATT OPERATION TIMEOUT");
                        }
                        operationPending = false;
                        resultCode = GATT_TIMEOUT;
                    } else {
                        resultCode = operationResult;
                    }
                } else {
                    resultCode = GATT_INIT_FAILED;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                operationLock.unlock();
            }
        }
        logOperationResult("writeDescriptor", resultCode);
        return resultCode;
    }

    /**
     * Same wait pattern for a characteristic read. The returned code is only the status; the read
     * value reaches the listener through CharacteristicReadTask.
     */
    private synchronized int doReadCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic gattCharacteristic) {
        int resultCode = GATT_NULL;
        if (gatt != null && gattCharacteristic != null) {
            operationLock.lock();
            try {
                operationPending = gatt.readCharacteristic(gattCharacteristic);
                if (operationPending) {
                    operationDone.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    if (operationPending) {
                        if (BluetoothLeApp.isDebugEnable()) {
                            Log.d(LOG_TAG, "GATT OPERATION TIMEOUT");
                        }
                        operationPending = false;
                        resultCode = GATT_TIMEOUT;
                    } else {
                        resultCode = operationResult;
                    }
                } else {
                    resultCode = GATT_INIT_FAILED;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                operationLock.unlock();
            }
        }
        logOperationResult("readCharacteristic", resultCode);
        return resultCode;
    }

    /**
     * Same wait pattern for a descriptor read.
     */
    private synchronized int doReadDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor gattDescriptor) {
        int resultCode = GATT_NULL;
        if (gatt != null && gattDescriptor != null) {
            operationLock.lock();
            try {
                operationPending = gatt.readDescriptor(gattDescriptor);
                if (operationPending) {
                    operationDone.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    if (operationPending) {
                        if (BluetoothLeApp.isDebugEnable()) {
                            Log.d(LOG_TAG, "GATT OPERATION TIMEOUT");
                        }
                        operationPending = false;
                        resultCode = GATT_TIMEOUT;
                    } else {
                        resultCode = operationResult;
                    }
                } else {
                    resultCode = GATT_INIT_FAILED;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                operationLock.unlock();
            }
        }
        logOperationResult("readDescriptor", resultCode);
        return resultCode;
    }

    /**
     * Sets the flag that stops a chunked write after its current chunk. It then stores
     * GATT_CANCELED and signals operationDone.
     */
    public void terminateCommandSend() {
        synchronized (SyncConnector.this) {
            commandSendTerminated = true;
        }
        completeOperation(GATT_CANCELED);
    }

    /**
     * The outer check skips the monitor once the thread exists. The timeout handler uses the main
     * looper, so timeouts fire even while the command thread is blocked inside a GATT wait.
     */
    private void ensureCommandThread() {
        if (commandThread == null) {
            synchronized (SyncConnector.this) {
                if (commandThread == null) {
                    commandThread = new HandlerThread("Command send");
                    commandThread.start();
                    commandHandler = new CommandHandler(SyncConnector.this, commandThread.getLooper());
                    timeoutHandler = new TimeoutHandler(SyncConnector.this, Looper.getMainLooper());
                }
            }
        }
    }

    /**
     * Stores the code and wakes all waiters whether or not a request is pending, which lets it
     * serve cancel, disconnect and connect failure. A code stored with no waiter is overwritten by
     * the next completion before anything reads it.
     */
    private void completeOperation(int resultCode) {
        operationLock.lock();
        try {
            operationResult = resultCode;
            operationPending = false;
            operationDone.signalAll();
        } finally {
            operationLock.unlock();
        }
    }

    /**
     * Only the first completion of a pending request counts. Once a timeout, cancel or earlier
     * callback has cleared the flag, later callbacks are dropped together with their listener
     * task. Tasks are submitted while the lock is held, so they queue in completion order.
     */
    private void completeOperationWithCallback(int resultCode, Runnable callback) {
        operationLock.lock();
        try {
            if (operationPending) {
                operationResult = resultCode;
                operationPending = false;
                operationDone.signal();
                if (callback != null) {
                    callbackExecutor.execute(callback);
                }
            }
        } finally {
            operationLock.unlock();
        }
    }

    /**
     * Logs only non-success codes, and only when debug is enabled.
     */
    private void logOperationResult(String operation, int resultCode) {
        if (BluetoothLeApp.isDebugEnable() && resultCode != GATT_SUCCESS) {
            Log.d(LOG_TAG, String.format("GATT OPERATION RESULT---> %s(RESULT:%d)", operation, resultCode));
        }
    }

    /**
     * Ignored. The method is final, as is onReadRemoteRssi, so subclasses cannot override either.
     */
    @Override
    public final void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        // A mismatched BluetoothGatt is only logged; the event is still handled.
        if (getBluetoothGatt() != gatt && BluetoothLeApp.isDebugEnable()) {
            Log.w(LOG_TAG, "onCharacteristicChanged()---> mBluetoothGatt != gatt");
        }
        // Notifications are not tied to any pending request, so operationPending is untouched. The
        // value is taken now, on the callback thread, and handed to the task with the
        // characteristic.
        if (listener != null && callbackEnabled[4]) {
            final byte[] lastValue = characteristic.getValue();
            callbackExecutor.execute(new CharacteristicChangedTask(this, characteristic, lastValue));
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (getBluetoothGatt() != gatt && BluetoothLeApp.isDebugEnable()) {
            Log.w(LOG_TAG, "onCharacteristicRead()---> mBluetoothGatt != gatt");
        }
        // A failed read still completes the waiting request with its status but does not notify
        // the listener.
        completeOperationWithCallback(status, (status == GATT_SUCCESS && listener != null && callbackEnabled[0]) ? new CharacteristicReadTask(this, characteristic) : null);
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (getBluetoothGatt() != gatt && BluetoothLeApp.isDebugEnable()) {
            Log.w(LOG_TAG, "onCharacteristicWrite()---> mBluetoothGatt != gatt");
        }
        // Same rule as onCharacteristicRead, gated by index 1.
        completeOperationWithCallback(status, (status == GATT_SUCCESS && listener != null && callbackEnabled[1]) ? new CharacteristicWriteTask(this, characteristic) : null);
    }

    @Override
    public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (getBluetoothGatt() != gatt && BluetoothLeApp.isDebugEnable()) {
            Log.w(LOG_TAG, "onDescriptorRead()---> mBluetoothGatt != gatt");
        }
        // Same rule, gated by index 2.
        completeOperationWithCallback(status, (status == GATT_SUCCESS && listener != null && callbackEnabled[2]) ? new DescriptorReadTask(this, descriptor) : null);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (getBluetoothGatt() != gatt && BluetoothLeApp.isDebugEnable()) {
            Log.w(LOG_TAG, "onDescriptorWrite()---> mBluetoothGatt != gatt");
        }
        // Same rule, gated by index 3.
        completeOperationWithCallback(status, (status == GATT_SUCCESS && listener != null && callbackEnabled[3]) ? new DescriptorWriteTask(this, descriptor) : null);
    }

    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

    @Override
    @CallSuper
    protected void onConnectStateChanged(ConnectState connectState, boolean isCloseActive) {
        // Wakes a blocked request with GATT_DISCONNECT so it does not wait out the full timeout.
        // Subclasses must call super, as @CallSuper marks, to keep this behaviour.
        if (connectState == ConnectState.DISCONNECTED) {
            completeOperation(GATT_DISCONNECT);
        }
    }

    @CallSuper
    @Override
    protected void onConnectFailed() {
        // Releases a waiting request with GATT_NULL when connecting fails.
        completeOperation(GATT_NULL);
    }
}
