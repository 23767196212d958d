/*
 * Runs the handshake that follows a Bluetooth link to the wristband. When the link layer reports a
 * start, a worker thread sends the user ID (login) or the device name (bind), then user info, wear
 * side and a config request. If the returned config allows it, blood pressure and language are
 * sent next, then time, with a wait of up to 2.5 s after each command. As a command interceptor it
 * receives send and receive callbacks, maps each command and item pair to a step, and wakes the
 * worker through onStepResult. Step and config are shared under lock, and a disconnect resets the
 * step to idle.
 */
package com.garmetor.wristband;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

import cn.lorrovel.bluetoothle.connector.TryTimeStrategy;

import com.garmetor.wristband.bean.IWristbandUser;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.config.BloodPressureConfig;
import com.garmetor.wristband.command.CmdItem;
import com.garmetor.wristband.command.CmdPacket;
import com.garmetor.wristband.command.CommandInterceptor;
import com.garmetor.wristband.command.WristbandCommand;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;

import java.util.Date;

/**
 * 拦截手环和app绑定过程中需要的指令回调 <p/>
 */
class ConnectHelper implements CommandInterceptor, IDeviceConnector {

    private static final String TAG = "ConnectHelper";

    private static final boolean DEBUG = false;

    /**
     * Steps advance in this order during the handshake. isHandshakeDone treats any value at or
     * above STEP_READY as finished, and STEP_IDLE means either not started or dropped.
     */
    private static final int STEP_IDLE = 0;
    private static final int STEP_USER_ID_SENT = 1;
    private static final int STEP_AUTHENTICATED = 2;
    private static final int STEP_USER_INFO_SET = 3;
    private static final int STEP_WEAR_SET = 4;
    private static final int STEP_CONFIG_REQUESTED = 5;
    private static final int STEP_CONFIG_READ = 6;
    private static final int STEP_BLOOD_PRESSURE_SET = 7;
    private static final int STEP_LANGUAGE_SET = 8;
    private static final int STEP_TIME_SET = 9;
    private static final int STEP_READY = 10;

    private WristbandCommand connection;
    private UserProfile userProfile;

    /**
     * The step the worker is waiting for, read and written under lock. onStepResult only accepts a
     * result whose expected step matches it.
     */
    private int step = STEP_IDLE;
    /**
     * Outcome of the last send or wait. waitForStep clears it before waiting, so it stays false
     * after a 2.5 s timeout.
     */
    private boolean stepResult = false;
    private final Object lock = new Object();
    private ConnectorListener listener;

    /**
     * Set by the connect methods: true sends the device name first, false sends the user ID for
     * login.
     */
    private boolean bindMode = false;
    /**
     * Filled by onReceive from the device's config reply and cleared by the worker before each
     * request; null means no valid config has arrived.
     */
    private WristbandConfig wristbandConfig;

    public ConnectHelper(WristbandCommand connection) {
        this.connection = connection;
        // Registers as interceptor so the handshake sees command callbacks. The profile stays
        // empty until setUser or the setters fill it.
        this.connection.addListener(this);
        userProfile = new UserProfile();
    }

    /**
     * Called from command callbacks on another thread. A result for a step other than the one
     * awaited is dropped, so a late reply to an earlier command cannot end the current wait.
     * notify wakes the worker blocked in waitForStep.
     */
    private void onStepResult(int expectStep, boolean result) {
        synchronized (lock) {
            if (step == expectStep) {
                this.stepResult = result;
                lock.notify();
            }
        }
    }

    /**
     * True when the link is down or points at another device. address must not be null, because
     * equals is called on it.
     */
    private boolean isAddressChanged(String address) {
        return !connection.isConnected()
                || !address.equals(connection.getAddress());
    }

    /**
     * Must be called with lock held, as the worker does; wait releases the lock so callbacks can
     * enter onStepResult. Setting step before waiting lets the matching callback be recognised,
     * and if none arrives within 2500 ms stepResult stays false.
     */
    private void waitForStep(int newStep) {
        step = newStep;
        stepResult = false;
        try {
            lock.wait(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void startConnectFlow() {
        // The flow blocks on each step, so it runs on its own thread and holds lock for the whole
        // run except while waiting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (bindMode) {
                        //设置Name
                        stepResult = connection.sendDeviceName(userProfile.wristbandUserId());
                    } else {
                        //验证用户ID
                        stepResult = connection.sendWristbandUserId(userProfile.wristbandUserId());
                    }
                    // The user ID needs two results: the send confirmation (STEP_USER_ID_SENT),
                    // then the device's authentication reply (STEP_AUTHENTICATED).
                    if (stepResult) {
                        //等待验证、设置用户ID结果
                        waitForStep(STEP_USER_ID_SENT);
                        if (stepResult) {
                            waitForStep(STEP_AUTHENTICATED);
                        }
                    }
                    if (!stepResult) {
                        // Failure code 5 for login and 4 for bind, after which the link is closed.
                        listener.onConnectFailed(!bindMode ? 5 : 4);
                        close();
                        return;
                    }

                    //设置用户信息
                    stepResult = connection.sendUserInfo(userProfile);
                    // The flow moves on whatever this step returns, since the next send reassigns
                    // stepResult; only the user ID and config steps can abort the handshake.
                    if (stepResult) {
                        waitForStep(STEP_USER_INFO_SET);
                    }
                    //设置手环配置
                    stepResult = connection.setWristbandSwitch(userProfile.wristbandWearLeft());
                    if (stepResult) {
                        waitForStep(STEP_WEAR_SET);
                    }
                    //读取配置
                    wristbandConfig = null;
                    stepResult = connection.requestHealthyConfig();
                    if (stepResult) {
                        // Two waits again: first the request's send confirmation, then the config
                        // reply parsed in onReceive.
                        waitForStep(STEP_CONFIG_REQUESTED);
                        if (stepResult) {
                            waitForStep(STEP_CONFIG_READ);
                        }
                    }
                    if (stepResult && wristbandConfig != null) {
                        //设置血压
                        if (wristbandConfig.getWristbandVersion().isBloodPressureEnable()) {
                            BloodPressureConfig bloodPressureConfig = new BloodPressureConfig();
                            bloodPressureConfig.setDiastolicPressure(userProfile.wristbandDiastolicPressure());
                            bloodPressureConfig.setSystolicPressure(userProfile.wristbandSystolicPressure());
                            stepResult = connection.sendBloodPressureConfig(bloodPressureConfig);
                            if (stepResult) {
                                waitForStep(STEP_BLOOD_PRESSURE_SET);
                            }
                        }
                        //语言设置
                        if (wristbandConfig.getWristbandVersion().isLanguageSettingEnable()) {
                            stepResult = connection.syncLanguage();
                            if (stepResult) {
                                waitForStep(STEP_LANGUAGE_SET);
                            }
                        }
                        // onDisconnect resets step to STEP_IDLE while the worker waits. Seeing it
                        // here means the link dropped, so the flow stops without reporting.
                        if (step == STEP_IDLE) {
                            return;
                        }
                        //设置时间
                        stepResult = connection.syncTime();
                        if (stepResult) {
                            waitForStep(STEP_TIME_SET);
                        }
                        if (step == STEP_IDLE) {
                            return;
                        }
                        // Marking ready ends interception in onReceive and onSend and makes
                        // isConnect true while the link is up.
                        step = STEP_READY;
                        listener.onConnect(WristbandConfig.newInstance(wristbandConfig.getBytes()));
                    } else {
                        // Reached when the config request failed, timed out or produced no
                        // parsable config.
                        listener.onConnectFailed(6);
                        close();
                    }
                }
            }
        }).start();
    }

    /**
     * Does nothing; this helper reports only to the single listener set by setConnectorListener.
     */
    @Override
    public void addConnectorListener(ConnectorListener listener) {

    }

    /**
     * Reads each getter once, so later values from the user are not picked up until this runs
     * again. A null user throws before any field changes.
     */
    public void setUser(IWristbandUser user) {
        if (user == null) {
            throw new NullPointerException("IWristbandUser is null");
        }
        userProfile.userId = user.wristbandUserId();
        userProfile.height = user.wristbandHeight();
        userProfile.weight = user.wristbandWeight();
        userProfile.birthday = user.wristbandBirthday();
        userProfile.sex = user.wristbandSex();
        userProfile.wearLeft = user.wristbandWearLeft();
        userProfile.diastolicPressure = user.wristbandDiastolicPressure();
        userProfile.systolicPressure = user.wristbandSystolicPressure();
    }

    /**
     * Replaces only the pressures that the next handshake's blood pressure step will send.
     */
    public void setBloodPressure(BloodPressureConfig bloodPressureConfig) {
        userProfile.diastolicPressure = bloodPressureConfig.getDiastolicPressure();
        userProfile.systolicPressure = bloodPressureConfig.getSystolicPressure();
    }

    /**
     * Must be set before connecting, because the flow and the callbacks call it without a null
     * check.
     */
    public void setConnectorListener(ConnectorListener listener) {
        this.listener = listener;
    }

    public void setWearLeft(boolean left) {
        userProfile.wearLeft = left;
    }

    public void setProfileDetails(boolean sex, Date birthday, int height, int weight) {
        userProfile.sex = sex;
        userProfile.birthday = birthday;
        userProfile.height = height;
        userProfile.weight = weight;
    }

    boolean isHandshakeDone() {
        synchronized (lock) {
            return step >= STEP_READY;
        }
    }

    @Override
    public boolean onTimeout(int cmdId) {
        // The id of the timed-out command is passed on as the failure code.
        listener.onConnectFailed(cmdId);
        return false;
    }

    @Override
    public boolean onReceive(CmdPacket send, CmdItem response) {
        boolean intercepted = false;

        // Every packet is claimed (true is returned) until the handshake is done; after that, all
        // pass through with false.
        if (!isHandshakeDone()) {
            intercepted = true;

            byte cmdId = send.getCmdId();
            byte itemId = response.getId();
            byte[] data = response.getData();
            switch (cmdId) {
                case 3:
                    switch (itemId) {
                        case 2:
                        case 4:
                            // Authentication succeeds only when the reply's first byte is 0; null
                            // or empty data counts as failure.
                            onStepResult(STEP_AUTHENTICATED, data != null && data.length >= 1 && data[0] == 0);
                            break;
                    }
                    break;
                case 2:
                    switch (itemId) {
                        case 31:
                            // Stored under lock before waking the worker, so the worker sees it
                            // after its wait. A null parse fails the step.
                            WristbandConfig wristbandConfig = WristbandConfig.newInstance(data);
                            synchronized (lock) {
                                this.wristbandConfig = wristbandConfig;
                            }
                            onStepResult(STEP_CONFIG_READ, wristbandConfig != null);
                            break;
                    }
                    break;
            }
        }

        return intercepted;
    }

    @Override
    public boolean onSend(boolean sendResult, CmdPacket send, CmdItem response) {
        boolean intercepted = false;

        if (!isHandshakeDone()) {

            intercepted = true;

            byte cmdId = send.getCmdId();
            byte itemId = response.getId();
            // Each send confirmation completes the step tied to its command and item id. A false
            // sendResult lets the worker see the failure at once instead of waiting out the
            // timeout.
            switch (cmdId) {
                case 3:
                    switch (itemId) {
                        case 1:
                        case 3:
                            //等待验证、设置用户ID结果
                            onStepResult(STEP_USER_ID_SENT, sendResult);
                            break;
                    }
                    break;
                case 2:
                    switch (itemId) {
                        case 1:
                            onStepResult(STEP_TIME_SET, sendResult);
                            break;
                        case 16:
                            onStepResult(STEP_USER_INFO_SET, sendResult);
                            break;
                        case 30:
                            onStepResult(STEP_CONFIG_REQUESTED, sendResult);
                            break;
                        case 34:
                            onStepResult(STEP_WEAR_SET, sendResult);
                            break;
                        case 38:
                            onStepResult(STEP_BLOOD_PRESSURE_SET, sendResult);
                            break;
                        case 50:
                            onStepResult(STEP_LANGUAGE_SET, sendResult);
                            break;
                    }
                    break;
            }
        }

        return intercepted;
    }

    @Override
    public boolean onDisconnect(boolean connStatus, boolean sendCommandManual) {
        synchronized (lock) {
            // Resetting here lets the next onStart run the flow again, and tells a waiting worker
            // to stop at its next idle check.
            step = STEP_IDLE;
        }
        listener.onDisconnect(connStatus, sendCommandManual);
        return false;
    }

    @Override
    public boolean onStart() {
        synchronized (lock) {
            // Starts one flow per connection; a start while a handshake is in progress or already
            // done is ignored.
            if (step != STEP_IDLE) {
                return false;
            }
        }
        startConnectFlow();

        return false;
    }

    @Nullable
    WristbandConfig getWristbandConfig() {
        synchronized (lock) {
            return wristbandConfig;
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    @Override
    public void connectWithBind(BluetoothDevice device, IWristbandUser user) {
        setUser(user);
        bindMode = true;
        // When already connected to this address, nothing is sent and only the user and mode
        // change. Otherwise the step returns to idle after connecting, so the next onStart runs
        // the flow in the new mode.
        if (isAddressChanged(device.getAddress())) {
            connection.connect(device);
            synchronized (lock) {
                step = STEP_IDLE;
            }
        }
    }

    @Override
    public void connectWithBind(String address, IWristbandUser user) {
        setUser(user);
        bindMode = true;
        if (isAddressChanged(address)) {
            connection.connectByAddress(address);
            synchronized (lock) {
                step = STEP_IDLE;
            }
        }
    }

    @Override
    public void connectWithLogin(BluetoothDevice device, IWristbandUser user) {
        setUser(user);
        bindMode = false;
        // Same as the bind path, except that the flow later sends the user ID instead of the
        // device name.
        if (isAddressChanged(device.getAddress())) {
            connection.connect(device);
            synchronized (lock) {
                step = STEP_IDLE;
            }
        }
    }

    @Override
    public void connectWithLogin(String address, IWristbandUser user) {
        setUser(user);
        bindMode = false;
        if (isAddressChanged(address)) {
            connection.connectByAddress(address);
            synchronized (lock) {
                step = STEP_IDLE;
            }
        }
    }

    UserProfile getUserProfile() {
        return userProfile;
    }

    @Override
    public boolean isConnect() {
        // True only with both a live link and a finished handshake.
        return connection.isConnected() && isHandshakeDone();
    }

    @Override
    public void removeConnectorListener(ConnectorListener listener) {

    }

    @Override
    public void setTryTimeStrategy(TryTimeStrategy strategy) {

    }

}
