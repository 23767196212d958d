/*
 * Manages the Bluetooth LE link to the wristband on top of AutoDeviceConnector and reports events
 * to a GattCallback. A connect request does one of three things: starts a new connection, resets
 * the retry count, or reports success at once. Which one depends on whether the connector is
 * already trying, or already holding, the same address. Once services are discovered, a
 * HandshakeThread checks the expected service and characteristics and sends a command on the
 * notify characteristic. Only a zero result sets the connected flag, which all the send, request
 * and getter methods require. The connected, servicesReady and commandMode flags are guarded by
 * this object's lock, and notify data is routed according to commandMode.
 */
package com.garmetor.wristband.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.lorrovel.bluetoothle.connector.AutoDeviceConnector;
import cn.lorrovel.bluetoothle.connector.Command;
import cn.lorrovel.bluetoothle.connector.ConnectError;
import cn.lorrovel.bluetoothle.connector.ConnectState;
import cn.lorrovel.bluetoothle.connector.TryTimeStrategy;
import cn.lorrovel.bluetoothle.connector.listener.OnConnectListener;
import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;

import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.util.ByteArrayReader;
import com.garmetor.wristband.utils.ConnectStateReporter;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class GattLayer implements OnConnectListener, OnOperationListener {

    private static final String LOG_TAG = "GattLayer";

    /**
     * The handshake must find this service. The write, notify and info characteristics below are
     * looked up inside it.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("000001ff-3c17-d293-8e48-14fe2e4da212");

    private static final UUID WRITE_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    private static final UUID NOTIFY_UUID = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");

    private static final UUID INFO_UUID = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb");

    /**
     * Set only by a successful handshake and cleared by resetState. isConnected also requires
     * connector.isReady(), so this flag alone never allows a send.
     */
    private boolean connected = false;
    /**
     * Set when services are discovered. HandshakeThread checks it before and after its synchronous
     * command, so a disconnect in between stops the link from being marked connected.
     */
    private boolean servicesReady = false;

    private GattCallback callback;
    private AutoDeviceConnector connector;

    public GattLayer(Context context, GattCallback callback) {
        this.callback = callback;

        connector = new AutoDeviceConnector(context);
        connector.setOnConnectListener(this);
        connector.setOnOperationListener(this);
        connector.needCallback(1, false);
        connector.needCallback(2, false);
        connector.needCallback(3, false);
        connector.needCallback(5, false);

        // setPin, which pairingReceiver calls, needs API 19, so the receiver is registered only
        // from that level. The maximum priority places it ahead of lower-priority receivers for
        // this ordered broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
            intentFilter.setPriority(Integer.MAX_VALUE);
            context.registerReceiver(pairingReceiver, intentFilter);
        }
    }

    /**
     * Clears all three flags under one lock, so no reader sees a partial reset. Clearing
     * servicesReady also makes a running HandshakeThread discard its result.
     */
    private void resetState(){
        synchronized (this){
            connected = false;
            servicesReady = false;
            commandMode = false;
        }
    }

    /**
     * State is cleared before the connector closes, so isConnected is already false while the
     * close is in progress.
     */
    public void disconnect(){
        resetState();
        connector.close();
    }

    /**
     * 修改trytime的配置策略
     */
    public void setTryTimeStrategy(TryTimeStrategy tryTimeStrategy) {
        connector.setTryTimeStrategy(tryTimeStrategy);
    }

    public void connect2(String address){
        if (TextUtils.isEmpty(address)){
            throw new NullPointerException("device address is empty");
        }

        // mode 0 means start a new connection. mode 1 means the connector is still trying this
        // address. mode 2 means the connector is ready with this same device. For example, calling
        // connect2 twice with one address while the first attempt is still retrying only resets
        // the retry count instead of starting over.
        int mode = 0;
        if (connector != null) {
            if (connector.isReady()){
                BluetoothDevice device = connector.getBluetoothDevice();
                if (device != null && device.getAddress().equals(address)){
                    mode = 2;
                }
            }else {
                if (address.equals(connector.getTryingDeviceAddress())){
                    mode = 1;
                }
            }
        }

        // Only a new connection clears state. In mode 2, onConnected is called directly without
        // running a new handshake.
        if (mode == 0){
            resetState();
            connector.connect(address);

            if (WristbandApplication.isDebugEnable()){
                Log.d(LOG_TAG, "connect(address:"+address+")-->do connect");
            }
        } else {
            if (mode == 1){
                connector.resetTryTimes();
                if (WristbandApplication.isDebugEnable()){
                    Log.d(LOG_TAG, "connect(address:"+address+")-->reset try times");
                }
            } else {
                callback.onConnected();
                if (WristbandApplication.isDebugEnable()){
                    Log.d(LOG_TAG, "connect(address:"+address+")-->do nothing");
                }
            }
        }
    }

    /**
     * Makes the same three-way decision as connect2, but compares using the device's address and
     * connects by the BluetoothDevice object.
     */
    public void connect3(BluetoothDevice device){
        if (device == null){
            throw new NullPointerException("device is null");
        }

        int mode = 0;
        final String address = device.getAddress();
        if (connector != null) {
            if (connector.isReady()){
                BluetoothDevice bluetoothDevice = connector.getBluetoothDevice();
                if (bluetoothDevice != null && bluetoothDevice.getAddress().equals(address)){
                    mode = 2;
                }
            }else {
                if (address.equals(connector.getTryingDeviceAddress())){
                    mode = 1;
                }
            }
        }

        if (mode == 0){
            resetState();
            connector.connect(device);
            if (WristbandApplication.isDebugEnable()){
                Log.d(LOG_TAG, "connect(device:"+address+")-->do connect");
            }
        } else {
            if (mode == 1){
                connector.resetTryTimes();
                if (WristbandApplication.isDebugEnable()){
                    Log.d(LOG_TAG, "connect(device:"+address+")-->reset try times");
                }
            } else {
                callback.onConnected();
                if (WristbandApplication.isDebugEnable()){
                    Log.d(LOG_TAG, "connect(device:"+address+")-->do nothing");
                }
            }
        }
    }

    /**
     * When true, notify data goes to onCommandModeDataReceived instead of onDataReceived.
     * resetState turns it off on every new connection and every disconnect.
     */
    private boolean commandMode = false;
    public void setCommandMode(boolean mode){
        synchronized (this) {
            commandMode = mode;
        }
    }

    /**
     * Returns false without sending when not connected. Otherwise it waits on sendCommandSync and
     * reports success only when the result is 0.
     */
    public boolean sendData(byte[] data){
        boolean result = false;
        if (isConnected()){
            if (WristbandApplication.isDebugEnable()){
                Log.e(LOG_TAG, "Send Data:"+ ByteArrayReader.toHexString(data));
            }
            Command command = new Command(2, SERVICE_UUID, WRITE_UUID, data);
            result = connector.sendCommandSync(command) == 0;
        }
        return result;
    }

    public boolean isConnected(){
        boolean l1Connected;
        synchronized (this){
            l1Connected = connected;
        }
        return l1Connected && connector.isReady();
    }

    public boolean sendString(String data){
        boolean result = false;
        if (isConnected()){
            // The string is encoded with the platform default charset and written to the info
            // characteristic, not to the write characteristic that sendData uses.
            Command command = new Command(2, SERVICE_UUID, INFO_UUID, data.getBytes());
            result = connector.sendCommandSync(command) == 0;
        }
        return result;
    }

    public String getConnectedAddress(){
        if (isConnected()){
            BluetoothDevice device = connector.getBluetoothDevice();
            if (device != null){
                return device.getAddress();
            }
        }
        return null;
    }

    public BluetoothDevice getConnectedDevice(){
        if (isConnected()){
            return connector.getBluetoothDevice();
        }
        return null;
    }

    /**
     * Only reports whether the command was accepted. A value read from INFO_UUID reaches the
     * caller separately, through onCharacteristicRead and onInfoRead.
     */
    public boolean requestInfo(){
        boolean result = false;
        if (isConnected()){
            Command command = new Command(1, SERVICE_UUID, INFO_UUID, null);
            result = connector.sendCommandSync(command) == 0;
        }
        return result;
    }

    public void cancelCommands() {
        connector.terminateCommandSend();
    }

    @Override
    public void onConnectStateChanged(ConnectState state, boolean isCloseActive, boolean reconnect) {
        // On a disconnect, state is reset before the callback runs, so callback code already sees
        // isConnected as false. Every state change, including these two, is also passed by its
        // code to ConnectStateReporter.
        if (state == ConnectState.DISCONNECTED){
            resetState();

            callback.onDisconnected(isCloseActive, reconnect);

        } else if (state == ConnectState.SERVICES_DISCOVERED) {
            synchronized (this){
                servicesReady = true;
            }
            // The handshake runs on a new thread, so this callback returns before the notify
            // command completes.
            new HandshakeThread().start();
        }

        ConnectStateReporter.report(state.getCode());
    }

    @Override
    public void onConnectFailed(ConnectError error) {
        // Forwards the connector's error code, then reports code 4.
        callback.onConnectFailed(error.getCode());
        ConnectStateReporter.report(4);
    }

    /**
     * Checks that the device offers the service with its write and info characteristics, then
     * sends command 5 on the notify characteristic. If any of these is missing, the link is closed
     * and code 5 is reported. A nonzero result other than 2147483644 also closes the link and
     * reports code 6. Either failure ends in onConnectFailed(3).
     */
    private class HandshakeThread extends Thread {

        @Override
        public void run() {
            // Exits if a disconnect cleared servicesReady before the thread began.
            synchronized (GattLayer.this) {
                if (!servicesReady) return;
            }

            BluetoothGattService gattService = connector.getGattService(SERVICE_UUID);
            BluetoothGattCharacteristic writeCharacteristic = null;
            BluetoothGattCharacteristic infoCharacteristic = null;
            if (gattService != null) {
                writeCharacteristic = gattService.getCharacteristic(WRITE_UUID);
                infoCharacteristic = gattService.getCharacteristic(INFO_UUID);
            }

            boolean disconnect = false;
            if (gattService == null || writeCharacteristic == null || infoCharacteristic == null) {
                disconnect();
                disconnect = true;
                ConnectStateReporter.report(5);
            } else {
                Command command = new Command(5, SERVICE_UUID, NOTIFY_UUID, null);
                int observe = connector.sendCommandSync(command);
                // Rechecks servicesReady under the lock, because a disconnect may have arrived
                // during the synchronous send. As a result, onConnected runs while this object's
                // lock is held.
                synchronized (GattLayer.this) {
                    if (servicesReady) {
                        if (observe == 0) {
                            connected = true;
                            callback.onConnected();
                        } else if (observe != 2147483644) {
                            disconnect();
                            disconnect = true;
                            ConnectStateReporter.report(6);
                        }
                    }
                }
            }

            // onConnectFailed is called after the lock has been released.
            if (disconnect){
                callback.onConnectFailed(3);
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(INFO_UUID)){
            // Reads the info value as a string from offset 0. Other characteristics are ignored
            // here.
            String info = characteristic.getStringValue(0);
            callback.onInfoRead(info);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] rawData) {
        if (characteristic.getUuid().equals(NOTIFY_UUID)){
            if (WristbandApplication.isDebugEnable()){
                Log.e(LOG_TAG, "Receive Data:"+ (ByteArrayReader.toHexString(rawData)));
            }

            // The mode is copied under the lock, and the callback then runs outside it.
            boolean commandMode;
            synchronized (this){
                commandMode = this.commandMode;
            }

            if (commandMode){
                callback.onCommandModeDataReceived(rawData);
            } else {
                callback.onDataReceived(rawData);
            }
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onDescriptorRead(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onCommandResult(int code, Command command) {

    }

    private BroadcastReceiver pairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST)){
                // Ignores the request when the connector holds no device, and also when it comes
                // from any device other than the one held.
                if (connector == null || connector.getBluetoothDevice() == null){
                    return;
                }
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && device.getAddress().equals(connector.getBluetoothDevice().getAddress())) {
                    // The pairing key is turned into its decimal text, so a key of 123456 becomes
                    // the bytes of "123456". A missing key gives "0".
                    int bitPin = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, 0);
                    byte[] pinBytes;
                    try {
                        pinBytes = String.valueOf(bitPin).getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        pinBytes = null;
                    }

                    // Sets the PIN and confirms pairing without user input, only on API 19 and
                    // above.
                    if (pinBytes != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        device.setPin(pinBytes);
                        device.setPairingConfirmation(true);
                    }
                }
            }
        }
    };
}
