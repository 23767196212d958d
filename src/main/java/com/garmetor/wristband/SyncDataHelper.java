/*
 * Runs a step-by-step data sync with a wristband and hands the parsed results to a SyncCallback. A
 * single-thread executor works through the data types one at a time. It sends each request and
 * then blocks on `lock` until a device callback (onReceive, onSend or handleRawData) changes the
 * shared state and calls notify, or until the wait times out. startSync starts item 0. For that
 * item only, the executor first syncs language and time and may ask for the page config before
 * sending the first request. The end command then queues finishSyncItem, which either starts the
 * next item or, after the last one, fetches today totals, sleep totals and ECG data. The `syncing`
 * flag is guarded separately by the monitor of `this`.
 */
package com.garmetor.wristband;

import android.support.annotation.NonNull;

import com.garmetor.wristband.bean.EcgBean;
import com.garmetor.wristband.bean.SleepTotalData;
import com.garmetor.wristband.bean.SyncRawData;
import com.garmetor.wristband.bean.TodayTotalData;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.protocol.codec.CommandBuilder;
import com.garmetor.wristband.command.CmdItem;
import com.garmetor.wristband.command.CmdPacket;
import com.garmetor.wristband.command.CommandInterceptor;
import com.garmetor.wristband.command.WristbandCommand;
import com.garmetor.wristband.util.ByteArrayReader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registered as a listener on the sender in the constructor. onReceive and onSend return true for
 * the command items handled here and false for everything else.
 */
class SyncDataHelper implements CommandInterceptor {

    static final String TAG = "SyncDataHelper";
    static final boolean DEBUG = false;

    /**
     * Single-byte data type codes. Each is sent alone as the payload of sendRawData to request
     * that type's records, so the order of syncTypes is the order of the requests.
     */
    static final byte TYPE_ONE = 1;
    static final byte TYPE_TWO = 2;
    static final byte TYPE_HEART_RATE = 3;
    static final byte TYPE_OXYGEN = 4;
    static final byte TYPE_ULTRAVIOLET = 5;
    static final byte TYPE_BLOOD_PRESSURE = 10;
    static final byte TYPE_RESPIRATORY_RATE = 11;
    static final byte TYPE_TWELVE = 12;
    static final byte TYPE_THIRTEEN = 13;
    static final byte TYPE_FIFTEEN = 15;

    private static final byte TYPE_SIX = 6;
    private static final byte TYPE_SEVEN = 7;
    private static final byte TYPE_EIGHT = 8;
    private static final byte TYPE_NINE = 9;

    /**
     * Valid range for the reference systolic value. Anything outside it is replaced by the default
     * in generateBloodPressureData; the diastolic constants below work the same way.
     */
    public static final int MIN_SYSTOLIC = 80;
    public static final int DEFAULT_SYSTOLIC = 120;
    public static final int MAX_SYSTOLIC = 200;

    public static final int MIN_DIASTOLIC = 40;
    public static final int DEFAULT_DIASTOLIC = 80;
    public static final int MAX_DIASTOLIC = 120;

    /**
     * Called from the executor thread and from the device callback threads. onSyncDataStart gets 0
     * when the first item's data begins, or 1, 2 or 3 when the first item gets no data, depending
     * on the page-config start mode.
     */
    public interface SyncCallback {
        void onSyncDataStart(int mode);

        void onSyncDataResult(List<SyncRawData> data);

        void onSleepTotalDataResult(List<SleepTotalData> data);

        void onTodayTotalDataResult(TodayTotalData data);

        void onEcgDataResult(List<EcgBean> data);

        void onSyncDataEnd(boolean result);
    }

    /**
     * Upper bound for each wait on a device reply. A reply that never comes costs this long, and
     * then the step carries on with whatever state it has.
     */
    private static final long WAIT_TIMEOUT_MS = 10 * 1000;
    private static final long POLL_INTERVAL_MS = 1 * 1000;
    private static final Random RANDOM = new Random();

    /**
     * Start modes taken from the first byte of the command 2 item 52 reply. START_UNKNOWN is set
     * before the request, so it stays when no reply comes or the first byte is not 0, 1 or 2.
     */
    private static final int START_UNKNOWN = -1;
    private static final int START_NORMAL = 0;
    private static final int START_RESUME = 1;
    private static final int START_RESTART = 2;

    private WristbandManager manager;
    private WristbandCommand device;
    private SyncCallback callback;
    /**
     * Request order built by applyVersion; null until a non-null version has been applied.
     */
    private byte[] supportedTypes;
    private boolean sleepEnabled = false;
    private boolean languageEnabled = false;
    /**
     * Volatile because it is written by applyVersion and read on the executor thread.
     */
    private volatile boolean ecgEnabled = false;

    /**
     * Guarded by the monitor of this, not by lock, so startSync, waitForSync, notifySyncEnd and
     * onDisconnect can use it while the executor holds lock.
     */
    private boolean syncing = false;
    private AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * One thread keeps startSyncItem and finishSyncItem runnables strictly in order, so a finish
     * step queued from the end command runs only after the current start step has returned.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private int currentIndex = 0;
    private byte[] syncTypes;
    /**
     * Set by item 7 when the device starts sending. It is cleared by item 8 (the end), or by the
     * collection loop when no chunk arrives within the timeout.
     */
    private boolean dataStarted = false;
    private boolean dataReceived = false;
    /**
     * Chunks of the item or ECG type being read; null between items.
     */
    private List<byte[]> receivedChunks;
    private final Object lock = new Object();
    /**
     * Result of the send confirmed through command 2 item 1; nothing is requested from the device
     * unless it is true.
     */
    private boolean startAcked = false;
    /**
     * Each of these flags is true when that type's sync returned no records; they are read when
     * heart rate data is processed.
     */
    private boolean oxygenSynced;
    private boolean bloodPressureSynced;
    private boolean respiratorySynced;
    /**
     * Lets the command 2 item 50 send confirmation wake only the language wait and no other wait.
     */
    private boolean waitingReconnect = false;
    private int startMode = START_UNKNOWN;
    private boolean waitingToday = false;
    private boolean todayResult = false;
    private boolean waitingSleep = false;
    private boolean sleepResult = false;
    /**
     * True only while readEcgData collects raw frames; handleRawData ignores all data otherwise.
     */
    private volatile boolean receivingEcg = false;
    /**
     * Start frame held back until the next frame shows whether it is followed directly by a
     * summary frame.
     */
    private byte[] pendingFrame;
    private boolean frameOk;
    private int expectedLength;

    public SyncDataHelper(WristbandManager manager, SyncCallback callback) {
        this.manager = manager;
        this.device = manager.sender;
        this.device.addListener(this);
        this.callback = callback;
    }

    /**
     * Builds the request order as 1 and 2 first, then ultraviolet, oxygen, blood pressure,
     * respiratory rate and heart rate, each if the version enables it. For example, a version with
     * only oxygen and heart rate gives {1, 2, 4, 3}. Heart rate always comes after the other
     * optional types. A null version clears every flag, so startSync falls back to {1, 2}.
     */
    public void applyVersion(WristbandVersion version) {
        if (version == null) {
            supportedTypes = null;
            sleepEnabled = false;
            languageEnabled = false;
            ecgEnabled = false;
        } else {
            List<Byte> dataTypes = new ArrayList<>();
            if (version.isUltravioletRaysEnable()) {
                dataTypes.add(TYPE_ULTRAVIOLET);
            }
            if (version.isOxygenEnable()) {
                dataTypes.add(TYPE_OXYGEN);
            }
            if (version.isBloodPressureEnable()) {
                dataTypes.add(TYPE_BLOOD_PRESSURE);
            }
            if (version.isRespiratoryRateEnable()) {
                dataTypes.add(TYPE_RESPIRATORY_RATE);
            }
            if (version.isHeartRateEnable()) {
                dataTypes.add(TYPE_HEART_RATE);
            }
            // The two extra slots are for the two types that are always present.
            supportedTypes = new byte[dataTypes.size() + 2];
            supportedTypes[0] = TYPE_ONE;
            supportedTypes[1] = TYPE_TWO;
            for (int i = 0; i < dataTypes.size(); i++) {
                supportedTypes[i + 2] = dataTypes.get(i);
            }
            sleepEnabled = version.isSleepMonitorEnable();
            languageEnabled = version.isLanguageSettingEnable();
            ecgEnabled = version.isEcgEnable();
        }
    }

    /**
     * Builds random oxygen values at the timestamps of the given records.
     */
    public static List<SyncRawData> generateOxygenData(List<SyncRawData> data) {
        // Copies only the timestamps and sets type 4 directly. nextInt(4) gives 0 to 3, so each
        // value is 96 to 99. An empty input gives an empty list.
        List<SyncRawData> result = new ArrayList<>(data.size());

        for (SyncRawData src : data) {
            SyncRawData dest = new SyncRawData();
            dest.setTimeStamp(src.getTimeStamp());
            dest.setType(4);
            dest.setValue(96 + RANDOM.nextInt(4));
            result.add(dest);
        }

        return result;
    }

    /**
     * Builds random blood pressure values around the given reference values
     * at the timestamps of the given records.
     */
    public static List<SyncRawData> generateBloodPressureData(List<SyncRawData> data,
                                                              int systolic, int diastolic) {
        // For example, a systolic value of 0 is out of range and becomes 120. After the shift of
        // 10 below, the generated values are 110 to 129.
        if (systolic < MIN_SYSTOLIC || systolic > MAX_SYSTOLIC) {
            systolic = DEFAULT_SYSTOLIC;
        }

        // Shifting down by 10 lets nextInt(20) spread the values from the reference minus 10 to
        // the reference plus 9.
        systolic -= 10;

        if (diastolic < MIN_DIASTOLIC || diastolic > MAX_DIASTOLIC) {
            diastolic = DEFAULT_DIASTOLIC;
        }

        diastolic -= 10;

        List<SyncRawData> result = new ArrayList<>(data.size());

        for (SyncRawData src : data) {
            SyncRawData dest = new SyncRawData();
            dest.setTimeStamp(src.getTimeStamp());
            dest.setType(5);
            dest.setValue(systolic + RANDOM.nextInt(20));
            // The second value is kept at least 20 below the first where the range allows.
            // Example: systolic 90 becomes 80, so values run from 80 to 99. Diastolic 110 becomes
            // 100. A value of 90 gives 90 - 100 = -10, which is below 20, so value2 becomes |90 -
            // 20 - r|, which is 51 to 70.
            if (dest.getValue() - diastolic >= 20) {
                dest.setValue2(diastolic + RANDOM.nextInt(20));
            } else {
                dest.setValue2(Math.abs(dest.getValue() - 20 - RANDOM.nextInt(20)));
            }
            result.add(dest);
        }

        return result;
    }

    /**
     * Builds random respiratory rate values at the timestamps of the given records.
     */
    public static List<SyncRawData> generateRespiratoryData(List<SyncRawData> data) {
        // Copies the timestamps with type 6 and values from 10 to 29.
        List<SyncRawData> result = new ArrayList<>(data.size());

        for (SyncRawData src : data) {
            SyncRawData dest = new SyncRawData();
            dest.setTimeStamp(src.getTimeStamp());
            dest.setType(6);
            dest.setValue(10 + RANDOM.nextInt(20));
            result.add(dest);
        }

        return result;
    }

    /**
     * The flag is cleared before the callback runs, so a startSync made from inside onSyncDataEnd
     * is accepted. The lock on this can be re-entered when the call comes from onDisconnect.
     */
    private void notifySyncEnd(boolean result) {
        synchronized (this) {
            syncing = false;
        }
        callback.onSyncDataEnd(result);
    }

    /**
     * The whole step runs while holding lock. Each lock.wait releases it, so callback threads can
     * enter, change the state and notify. Only index 0 does the handshake; later indexes start
     * with startAcked already true.
     */
    private void startSyncItem(final int index) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        currentIndex = index;
                        dataStarted = false;
                        // For index 0, startAcked stays false until onSend stores the command 2
                        // item 1 send result in it. If that never happens, no request is sent and
                        // the item ends on the failure path.
                        startAcked = currentIndex != 0;
                        if (!startAcked) {
                            if (languageEnabled) {
                                // The wait is ended by the command 2 item 50 send confirmation; it
                                // only wakes this wait while waitingReconnect is true.
                                waitingReconnect = manager.isConnect() && device.syncLanguage();
                                if (waitingReconnect) {
                                    lock.wait(WAIT_TIMEOUT_MS);
                                }
                                waitingReconnect = false;
                            }
                            // The wait is ended by onSend for command 2 item 1, which stores the
                            // send result in startAcked, or by the timeout.
                            boolean ok = manager.isConnect() && device.syncTime();
                            if (ok) {
                                lock.wait(WAIT_TIMEOUT_MS);
                            }
                        }

                        int mode = START_NORMAL;
                        // Asked only on the first item when ECG is enabled. The item 52 reply sets
                        // startMode. With no reply, mode stays -1, so no data request is made and
                        // the start callback later reports 3.
                        if (startAcked && currentIndex == 0 && ecgEnabled) {
                            startMode = START_UNKNOWN;
                            if (device.requestPageConfig()) {
                                try {
                                    lock.wait(WAIT_TIMEOUT_MS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            mode = startMode;
                        }

                        // The wait ends when item 7 sets dataStarted, when a failed send of
                        // command 5 item 1 notifies, or on the timeout. In the last two cases
                        // dataStarted stays false.
                        if (startAcked && mode == START_NORMAL && manager.isConnect()
                                && device.sendRawData(new byte[]{syncTypes[currentIndex]})) {
                            lock.wait(WAIT_TIMEOUT_MS);
                        }

                        // Set when the end command stopped the data loop
                        boolean endReceived = false;

                        // Each pass waits for the next event. An item 48 chunk sets dataReceived
                        // and keeps looping. Item 8 clears dataStarted, which counts as a proper
                        // end. A full timeout with no chunk clears dataStarted here, which counts
                        // as failure.
                        if (dataStarted) {
                            if (currentIndex == 0) {
                                callback.onSyncDataStart(0);
                            }
                            receivedChunks = new ArrayList<>(500);
                            while (dataStarted) {
                                dataReceived = false;
                                lock.wait(WAIT_TIMEOUT_MS);
                                if (!dataStarted) {
                                    endReceived = true;
                                } else if (!dataReceived) {
                                    dataStarted = false;
                                }
                            }
                        }

                        // Failure path. On index 0, syncing is cleared without onSyncDataEnd and
                        // the start callback gets 1 or 2 for resume or restart; both normal (0)
                        // and unknown (-1) map to 3. On later indexes, the sync ends with false.
                        if (!endReceived) {
                            receivedChunks = null;
                            synchronized (SyncDataHelper.this) {
                                syncing = false;
                            }
                            if (currentIndex == 0) {
                                callback.onSyncDataStart(mode == START_RESUME ? 1 : mode == START_RESTART ? 2 : 3);
                            } else {
                                callback.onSyncDataEnd(false);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Expects exactly 42 bytes, which is 7 records of 6 bytes; any other length or null returns
     * null. Bytes 2 to 3 and 4 to 5 hold the deep and light counts, which are multiplied by 60.
     * Bytes 0 to 1 pack the date. For example, 0x30 and 0x6F give a year field of 24, month 3 and
     * day 15. Records whose two totals are both zero are skipped, so the result can be empty.
     */
    private List<SleepTotalData> parseSleepTotals(byte[] data) {
        List<SleepTotalData> result = null;

        if (data != null && data.length == 7 * 6) {
            result = new ArrayList<>(10);

            // Set to midnight today once, so each record only replaces the year, month and day
            // fields.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            for (int i = 0; i < 7; i++) {
                int offset = i * 6;
                int deepSleep = ByteArrayReader.readUnsigned(data, offset + 2, 2, true) * 60;
                int lightSleep = ByteArrayReader.readUnsigned(data, offset + 4, 2, true) * 60;
                if (deepSleep + lightSleep > 0) {
                    SleepTotalData sleepTotalData = new SleepTotalData();
                    sleepTotalData.setDeepSleep(deepSleep);
                    sleepTotalData.setLightSleep(lightSleep);
                    int year = (data[offset] & 0x7E) >> 1;
                    int month = (data[offset] & 0x01) << 3;
                    month |= (data[offset + 1] >> 5) & 0x07;
                    int day = data[offset + 1] & 0x1F;
                    calendar.set(Calendar.YEAR, 2000 + year);
                    // Calendar months start at 0, so month 3 is stored as 2.
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    sleepTotalData.setTimeStamp(calendar.getTime().getTime());
                    result.add(sleepTotalData);
                }
            }
        }

        return result;
    }

    private byte[] defaultSyncTypes() {
        return new byte[]{TYPE_ONE, TYPE_TWO};
    }

    /**
     * Called from finishSyncItem with lock held. The types 12, 13 and 15 are requested in turn,
     * and the frames of each are gathered through handleRawData. Returns true only when the loop
     * runs through all three types; whatever was parsed is still delivered if it stops early.
     */
    private boolean readEcgData() {
        boolean result = false;
        List<EcgBean> ecgBeans = new ArrayList<>(3);
        byte[] types = {TYPE_TWELVE, TYPE_THIRTEEN, TYPE_FIFTEEN};
        receivedChunks = new ArrayList<>(10000);

        readLoop:
        do {
            for (byte type : types) {
                receivedChunks.clear();
                // frameOk first holds the send result. The wait below ends on the item 7 reply,
                // which sets frameOk, or on the timeout.
                frameOk = device.sendRawData(new byte[]{type});
                if (!frameOk) {
                    break readLoop;
                }
                try {
                    lock.wait(WAIT_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!frameOk) {
                    break readLoop;
                }

                expectedLength = 0;
                pendingFrame = null;
                receivingEcg = true;
                // Auto reconnect is switched on only for the raw receive and switched off again
                // right after it.
                manager.sender.setAutoReconnect(true);
                // Each poll clears frameOk, and handleRawData sets it again for every frame. So
                // the loop runs while frames keep coming at least once a second, and it stops when
                // a summary frame sets expectedLength. After a summary frame, frameOk tells
                // whether the byte counts matched.
                while (frameOk && expectedLength == 0) {
                    frameOk = false;
                    try {
                        lock.wait(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                receivingEcg = false;
                manager.sender.setAutoReconnect(false);

                // No summary frame arrived before a one-second gap. The switch is turned off and
                // the remaining types are skipped.
                if (expectedLength == 0) {
                    device.setTurnOnSwitch(false);
                    break readLoop;
                }

                // The acknowledgement carries the length from the start frame. The switch then
                // reports whether the byte counts matched, and only matching data is parsed.
                byte[] msg = CommandBuilder.buildAck(false, expectedLength);
                device.writeRaw(msg);
                device.setTurnOnSwitch(frameOk);
                if (frameOk) {
                    EcgBean ecgBean = SyncDataParser.toEcgBean(type, receivedChunks);
                    if (ecgBean != null) {
                        ecgBeans.add(ecgBean);
                    }
                }
            }

            // Only reached when the for loop finishes. Each break readLoop jumps past it and
            // leaves result false.
            result = true;
        } while (false);

        receivedChunks = null;

        // Partial results are delivered too, but an empty list is never sent.
        if (ecgBeans.size() > 0) {
            callback.onEcgDataResult(ecgBeans);
        }

        return result;
    }


    /**
     * A start frame is exactly 8 bytes with the fixed four-byte prefix checked here. Its bytes 6
     * and 7 are read later as the length.
     */
    private boolean isStartFrame(@NonNull byte[] data) {
        return data.length == 8 && data[0] == (byte) 0xAB
                && data[1] == 0x00 && data[2] == 0x00 && data[3] == 0x09;
    }

    /**
     * A summary frame is exactly 9 bytes with a fixed five-byte prefix. Bytes 5 to 8 hold the
     * expected byte total.
     */
    private boolean isSummaryFrame(@NonNull byte[] data) {
        return data.length == 9 && data[0] == 0x05
                && data[1] == 0x00 && data[2] == 0x08
                && data[3] == 0x00 && data[4] == 0x04;
    }

    /**
     * Filled only while receivingEcg is true. A summary frame is recognised only when it comes
     * directly after a start frame, because any other frame moves the pending start frame into the
     * chunks. That last start frame is not counted in the total. Every frame notifies the poll in
     * readEcgData.
     */
    public void handleRawData(@NonNull byte[] data) {
        synchronized (lock) {
            if (receivingEcg) {
                if (pendingFrame != null && isSummaryFrame(data)) {
                    // Big-endian length from bytes 6 and 7. The mask removes sign extension from
                    // the signed high byte. For example, 0x81 and 0x00 give 0x8100, which is
                    // 33024, not a negative number.
                    int length = pendingFrame[6] << 8 | (pendingFrame[7] & 0xFF);
                    expectedLength = length & 0xFFFF;
                    int sum = ByteArrayReader.readUnsigned(data, 5, 4, true);
                    int total = 0;

                    for (int i = 0; i < receivedChunks.size(); i++) {
                        total += receivedChunks.get(i).length;
                    }

                    // Sums the lengths of every chunk kept so far, including earlier start frames,
                    // and compares that with the device's total.
                    frameOk = total == sum;
                } else {
                    if (pendingFrame != null) {
                        receivedChunks.add(pendingFrame);
                        pendingFrame = null;
                    }
                    if (isStartFrame(data)) {
                        pendingFrame = data;
                        frameOk = true;
                    } else {
                        // ArrayList.add returns true, so any other frame marks the poll as active.
                        frameOk = receivedChunks.add(data);
                    }
                }
                lock.notify();
            }
        }
    }

    @Override
    public boolean onTimeout(int state) {
        return false;
    }

    @Override
    public boolean onReceive(CmdPacket packet, CmdItem item) {
        if (packet.getCmdId() == 5) {
            byte itemCmdId = item.getId();
            if (itemCmdId == 7
                    || itemCmdId == 48
                    || itemCmdId == 8
                    || itemCmdId == 34
                    || itemCmdId == 36) {
                synchronized (this) {
                    if (!syncing) {
                        return true;
                    }
                }
            }
            switch (itemCmdId) {
                case 7:
                    synchronized (lock) {
                        // frameOk is also set here because readEcgData waits for this same reply
                        // after each ECG request.
                        dataStarted = true;
                        frameOk = true;
                        lock.notify();
                    }
                    break;
                case 8:
                    // The payload must be exactly 4 bytes; otherwise the total stays 0 and
                    // finishSyncItem sees a mismatch whenever data arrived. The notify ends the
                    // collection loop. Because there is a single executor thread, the finish step
                    // runs only after that loop's runnable returns.
                    int total = 0;
                    byte[] data = item.getData();
                    if (data != null && data.length == 4) {
                        total = ByteArrayReader.readUnsigned(data, true);
                    }
                    synchronized (lock) {
                        dataStarted = false;
                        lock.notify();
                    }
                    finishSyncItem(total);
                    break;
                case 48:
                    data = item.getData();
                    if (data != null && data.length > 0) {
                        synchronized (lock) {
                            if (dataStarted) {
                                // Chunks that arrive after the end command or after a timeout are
                                // dropped because dataStarted is already false.
                                receivedChunks.add(data);
                                dataReceived = true;
                                lock.notify();
                            }
                        }
                    }
                    break;
                case 36:
                    data = item.getData();
                    // Sleep totals reach the callback even when no step is waiting. The result
                    // flag is recorded only during the wait in finishSyncItem.
                    List<SleepTotalData> sleepTotalDataList = parseSleepTotals(data);
                    if (sleepTotalDataList != null) {
                        callback.onSleepTotalDataResult(sleepTotalDataList);
                    }
                    synchronized (lock) {
                        if (waitingSleep) {
                            sleepResult = sleepTotalDataList != null;
                            lock.notify();
                        }
                    }
                    break;
                case 34:
                    data = item.getData();
                    TodayTotalData todayTotalData = null;
                    // 24 bytes hold six 4-byte fields in this order: steps, distance, calories,
                    // deep sleep, light sleep and heart rate. Any other size gives null.
                    if (data != null && data.length == 6 * 4) {
                        todayTotalData = new TodayTotalData();
                        todayTotalData.setSteps(ByteArrayReader.readUnsigned(data, 0, 4, true));
                        todayTotalData.setDistance(ByteArrayReader.readUnsigned(data, 4, 4, true));
                        todayTotalData.setCalories(ByteArrayReader.readUnsigned(data, 8, 4, true));
                        todayTotalData.setDeepSleep(ByteArrayReader.readUnsigned(data, 12, 4, true));
                        todayTotalData.setLightSleep(ByteArrayReader.readUnsigned(data, 16, 4, true));
                        todayTotalData.setHeartRate(ByteArrayReader.readUnsigned(data, 20, 4, true));
                        callback.onTodayTotalDataResult(todayTotalData);
                    }
                    synchronized (lock) {
                        if (waitingToday) {
                            // This flag decides whether the sleep and ECG steps run and is the
                            // overall result when ECG is off.
                            todayResult = todayTotalData != null;
                            lock.notify();
                        }
                    }
                    break;
                default:
                    return false;
            }
        } else if (packet.getCmdId() == 2) {
            switch (item.getId()) {
                case 52:
                    byte[] data = item.getData();
                    // The wait is woken even for an empty payload. startMode then keeps the
                    // START_UNKNOWN set just before the request.
                    synchronized (lock) {
                        if (data != null && data.length > 0) {
                            switch (data[0]) {
                                case 0:
                                    startMode = START_NORMAL;
                                    break;
                                case 1:
                                    startMode = START_RESUME;
                                    break;
                                case 2:
                                    startMode = START_RESTART;
                                    break;
                                default:
                                    startMode = START_UNKNOWN;
                                    break;
                            }
                        }
                        lock.notify();
                    }
                    break;
                default:
                    return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean onSend(boolean ok, CmdPacket packet, CmdItem item) {
        if (packet.getCmdId() == 5) {
            switch (item.getId()) {
                case 1:
                    if (!ok) {
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                    break;
                case 33:
                    if (!ok) {
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                    break;
                case 35:
                    if (!ok) {
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                    break;
                default:
                    return false;
            }
        } else if (packet.getCmdId() == 2) {
            switch (item.getId()) {
                case 1:
                    synchronized (lock) {
                        // Ends the handshake wait in startSyncItem. Storing the send result lets
                        // that step decide whether to request data.
                        startAcked = ok;
                        lock.notify();
                    }
                    return false;
                case 50:
                    synchronized (lock) {
                        if (waitingReconnect) {
                            lock.notify();
                        }
                    }
                    return false;
                case 51:
                    if (!ok) {
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                    break;
                default:
                    return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean onDisconnect(boolean connected, boolean reconnecting) {
        synchronized (this) {
            if (syncing) {
                notifySyncEnd(false);
            }
        }
        return false;
    }

    /**
     * Compares the end command's total with the summed chunk lengths. A mismatch turns the switch
     * off and ends the sync with false. A match parses the chunks and then starts the next item or
     * the final steps.
     */
    private void finishSyncItem(final int total) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    int count = 0;
                    for (int i = 0; i < receivedChunks.size(); i++) {
                        count += receivedChunks.get(i).length;
                    }
                    device.setTurnOnSwitch(total == count);
                    if (total != count) {
                        notifySyncEnd(false);
                    } else {
                        byte type = syncTypes[currentIndex];
                        List<SyncRawData> data = SyncDataParser.toSyncRawData(type, receivedChunks);
                        boolean result = data != null && data.size() > 0;
                        // Heart rate comes after these types in the request order, so the flags
                        // are already set when heart rate records are parsed. If oxygen came back
                        // empty but heart rate has records, random oxygen values at the heart rate
                        // timestamps are delivered before the heart rate list.
                        if (type == TYPE_OXYGEN) {
                            oxygenSynced = !result;
                        } else if (type == TYPE_BLOOD_PRESSURE) {
                            bloodPressureSynced = !result;
                        } else if (type == TYPE_RESPIRATORY_RATE) {
                            respiratorySynced = !result;
                        } else if (type == TYPE_HEART_RATE) {
                            if (result) {
                                if (oxygenSynced) {
                                    List<SyncRawData> mock = generateOxygenData(data);
                                    callback.onSyncDataResult(mock);
                                }
                                if (bloodPressureSynced) {
                                    UserProfile profile = manager.getConnector().getUserProfile();
                                    List<SyncRawData> mock = generateBloodPressureData(data,
                                            profile.systolicPressure, profile.diastolicPressure);
                                    callback.onSyncDataResult(mock);
                                }
                                if (respiratorySynced) {
                                    List<SyncRawData> mock = generateRespiratoryData(data);
                                    callback.onSyncDataResult(mock);
                                }
                            }
                        }
                        if (result) {
                            callback.onSyncDataResult(data);
                        }
                        receivedChunks = null;
                        // After the last type, today totals are requested. Sleep and ECG follow
                        // only if the totals arrived. The overall result is then the today result,
                        // or the ECG result when ECG is enabled.
                        if (currentIndex == syncTypes.length - 1) {
                            todayResult = false;
                            waitingToday = device.requestActivityData();
                            if (waitingToday) {
                                try {
                                    lock.wait(WAIT_TIMEOUT_MS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            waitingToday = false;
                            boolean success = todayResult;
                            if (success) {
                                if (sleepEnabled) {
                                    sleepResult = false;
                                    waitingSleep = device.requestSleepData();
                                    if (waitingSleep) {
                                        try {
                                            lock.wait(WAIT_TIMEOUT_MS);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    waitingSleep = false;
                                }
                                if (ecgEnabled) {
                                    success = readEcgData();
                                }
                            }
                            notifySyncEnd(success);
                        } else {
                            // Queued on the executor, so it runs after this runnable returns and
                            // releases lock.
                            startSyncItem(++currentIndex);
                        }
                    }
                }
            }

        });
    }

    /**
     * Returns false without doing anything while a sync is already running. The three empty-type
     * flags are reset so results from an earlier sync don't cause random values.
     */
    public boolean startSync() {
        boolean result = false;
        synchronized (this) {
            if (!syncing) {
                syncing = true;
                pendingCount.set(0);
                result = true;
            }
        }
        if (result) {
            synchronized (lock) {
                syncTypes = supportedTypes;
                if (syncTypes == null) {
                    syncTypes = defaultSyncTypes();
                }
                oxygenSynced = false;
                bloodPressureSynced = false;
                respiratorySynced = false;
            }

            startSyncItem(0);
        }

        return result;
    }

    /**
     * Polls the flag once a second because nothing notifies the monitor of this; wait releases it
     * so notifySyncEnd can clear the flag. For example, a timeout of 2500 waits at 0, 1000 and
     * 2000, then stops at 3000, so about three seconds. A timeout of 0 returns at once.
     */
    public void waitForSync(long disconnectTimeout) {
        synchronized (this) {
            long totalWait = 0;
            while (syncing) {
                if (totalWait >= disconnectTimeout) {
                    break;
                }
                totalWait += POLL_INTERVAL_MS;
                try {
                    wait(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onStart() {
        return false;
    }

    /**
     * Reads the volatile flag without taking lock, so the answer can change right after it is
     * returned.
     */
    boolean isReceivingEcg() {
        return receivingEcg;
    }
}
