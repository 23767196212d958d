/*
 * Sits between GattLayer and the command code, turning packets into numbered frames and notified
 * chunks back into packets. writeCommand queues each packet on one sender thread, where send
 * frames and writes it, then waits on lock until an ack reaches takePending or three seconds pass.
 * Either way onResponse reports each packet once. Frames from the band are reassembled in inbound,
 * and their acks are queued on the same sender thread.
 */
package com.garmetor.wristband.ble.connector;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import cn.lorrovel.bluetoothle.connector.TryTimeStrategy;

import com.garmetor.wristband.gatt.GattCallback;
import com.garmetor.wristband.gatt.GattLayer;
import com.garmetor.wristband.protocol.codec.CommandBuilder;
import com.garmetor.wristband.util.ByteArrayReader;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The frame layer over a GattLayer (frames in CommandBuilder). Packets are framed with a sequence
 * number and written one at a time; each waits for the band's ack, which reports onResponse.
 * Frames from the band are put together from the notified chunks, handed on and acked; bytes that
 * start no frame are raw data. While raw mode is on (setAutoReconnect(true), for the ECG and
 * G-sensor streams) every notified chunk is raw data.
 */
public class BluetoothConnector implements GattCallback {
    /**
     * How long send blocks for an ack before reporting the packet as failed.
     */
    private static final long ACK_TIMEOUT_MS = 3000;

    private final ConnectorCallback callback;
    private final GattLayer gattLayer;
    /** writes frames and acks in order */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final Object lock = new Object();
    private int sequence = 0;
    /**
     * The sequence of the one packet awaiting its ack, or -1 when none; guarded by lock together
     * with pendingPacket.
     */
    private int pendingSequence = -1;
    private byte[] pendingPacket;
    private volatile boolean connecting = false;

    /** the frame being received, only on the notification thread */
    private ByteArrayOutputStream inbound;
    /**
     * The payload length read from the first chunk's header; the frame is complete once inbound
     * holds at least this many bytes.
     */
    private int inboundLength;
    private int inboundSequence;

    public BluetoothConnector(Context context, ConnectorCallback callback) {
        this.callback = callback;
        this.gattLayer = new GattLayer(context, this);
    }

    public void connect(BluetoothDevice device) {
        connecting = true;
        gattLayer.connect3(device);
    }

    public void connectByAddress(String address) {
        connecting = true;
        gattLayer.connect2(address);
    }

    public boolean reconnectByAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        connectByAddress(address);
        return true;
    }

    public void disconnect() {
        connecting = false;
        gattLayer.disconnect();
    }

    public boolean isConnected() {
        return gattLayer.isConnected();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public BluetoothDevice getDevice() {
        return gattLayer.getConnectedDevice();
    }

    public String getAddress() {
        return gattLayer.getConnectedAddress();
    }

    public void setTryTimeStrategy(TryTimeStrategy strategy) {
        gattLayer.setTryTimeStrategy(strategy);
    }

    /**
     * Raw mode: true while a raw stream runs.
     */
    public void setAutoReconnect(boolean rawMode) {
        // Passes the flag straight to GattLayer.setCommandMode; nothing else in this class changes
        // with it.
        gattLayer.setCommandMode(rawMode);
    }

    /**
     * Queues the packet; false when the link is down.
     */
    public boolean writeCommand(final byte[] packet) {
        if (!isConnected()) {
            return false;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send(packet);
            }
        });
        return true;
    }

    /**
     * Writes the bytes as they are, at once.
     */
    public boolean writeRaw(byte[] data) {
        return gattLayer.sendData(data);
    }

    private void send(byte[] packet) {
        int seq;
        synchronized (lock) {
            // Wraps within 16 bits to fit the two-byte sequence field, so 65535 is followed by 0
            // and never meets the -1 sentinel.
            sequence = (sequence + 1) & 0xFFFF;
            seq = sequence;
            // Recorded before the write, so an ack that arrives during sendData still finds its
            // packet.
            pendingSequence = seq;
            pendingPacket = packet;
        }
        boolean written = gattLayer.sendData(CommandBuilder.buildFrame(packet, seq));
        synchronized (lock) {
            long end = System.currentTimeMillis() + ACK_TIMEOUT_MS;
            long left;
            // Loops because wait can return early; the deadline is recomputed on each pass, and a
            // failed write skips waiting entirely.
            while (written && pendingSequence == seq && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // An ack or a disconnect already took the packet and reported it, so reporting it
            // again here would duplicate onResponse.
            if (pendingSequence != seq) {
                return;
            }
            pendingSequence = -1;
            pendingPacket = null;
        }
        callback.onResponse(false, packet);
    }

    private void onAck(int seq, boolean error) {
        byte[] packet = takePending(seq);
        if (packet != null) {
            callback.onResponse(!error, packet);
        }
    }

    /**
     * Ends the wait for the packet under this sequence number (any with -1) and gives it, or null.
     */
    private byte[] takePending(int seq) {
        synchronized (lock) {
            // A late ack, or one for an older sequence, is dropped here, so a packet that timed
            // out is never reported twice.
            if (pendingSequence == -1 || (seq != -1 && seq != pendingSequence)) {
                return null;
            }
            byte[] packet = pendingPacket;
            pendingSequence = -1;
            pendingPacket = null;
            // Wakes send's wait so the sender thread can move on to the next queued packet.
            lock.notifyAll();
            return packet;
        }
    }

    @Override
    public void onConnected() {
        connecting = false;
        // Drops any half-received frame from the previous link, so new chunks start a fresh frame.
        inbound = null;
        callback.onDeviceAddress(getAddress());
        callback.onConnected();
    }

    @Override
    public void onDisconnected(boolean closeActive, boolean reconnect) {
        connecting = reconnect;
        // -1 releases whatever packet is waiting and reports it failed, so send stops waiting on a
        // dead link.
        byte[] packet = takePending(-1);
        if (packet != null) {
            callback.onResponse(false, packet);
        }
        callback.onConnectionChanged(closeActive, reconnect);
    }

    @Override
    public void onConnectFailed(int code) {
        callback.onError(code);
    }

    @Override
    public void onInfoRead(String info) {
    }

    @Override
    public void onCommandModeDataReceived(byte[] data) {
        callback.onRawData(data);
    }

    @Override
    public void onDataReceived(byte[] data) {
        if (inbound == null) {
            // A chunk too short for a header, or one not starting with MAGIC, cannot begin a
            // frame, so it is passed on as raw data.
            if (data.length < CommandBuilder.HEADER_SIZE || data[0] != CommandBuilder.MAGIC) {
                callback.onRawData(data);
                return;
            }
            // As read here, the header has flags at byte 1, the payload length at bytes 2-3 and
            // the sequence at bytes 6-7.
            int seq = ByteArrayReader.readUnsigned(data, 6, 2, true);
            // An ack ends here and never starts a frame; with FLAG_ERROR set, the matching packet
            // is reported as not sent.
            if ((data[1] & CommandBuilder.FLAG_ACK) != 0) {
                onAck(seq, (data[1] & CommandBuilder.FLAG_ERROR) != 0);
                return;
            }
            inboundSequence = seq;
            inboundLength = ByteArrayReader.readUnsigned(data, 2, 2, true);
            inbound = new ByteArrayOutputStream(inboundLength);
            inbound.write(data, CommandBuilder.HEADER_SIZE, data.length - CommandBuilder.HEADER_SIZE);
        } else {
            inbound.write(data, 0, data.length);
        }
        // E.g. with inboundLength 30 and 20 payload bytes in the first chunk, one more chunk of at
        // least 10 bytes is needed before the packet is passed on.
        if (inbound.size() >= inboundLength) {
            byte[] packet = inbound.toByteArray();
            inbound = null;
            final int seq = inboundSequence;
            callback.onCommandData(packet);
            // The ack is queued on the sender thread after the packet has already gone to
            // onCommandData.
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    gattLayer.sendData(CommandBuilder.buildAck(false, seq));
                }
            });
        }
    }
}
