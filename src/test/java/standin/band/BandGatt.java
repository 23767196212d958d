/*
 * Connects a BandStandIn to Robolectric's Bluetooth shadows for one device address. The
 * constructor registers this object as the device's GATT connection interceptor, hands the band a
 * radio, and starts advertising to the adapter's LE scan callbacks every 50 ms. When the app
 * connects, onNewGattConnection builds the band's service, keeps the app's callback in app and
 * puts Radio in its place, so each shadow answer reaches the app 5 ms later on the single "air"
 * thread. Writes to the write characteristic go on to the band, and the band's chunks come back as
 * notifications at least 30 ms apart. The gatt, app and notifyCharacteristic fields are shared
 * between the test thread and that thread. await pumps the main looper until a condition holds.
 */
package standin.band;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Puts a BandStandIn (stubs/standin/band) on the air through Robolectric's Bluetooth shadows: it
 * advertises to the adapter's LE scans, and a GATT connection to its device gets the band's
 * service (000001ff-..., write ff02, notify ff03 with its CCCD, info ff04). The shadows answer
 * GATT calls at once; here each answer goes back on the band's own thread a little later, as from
 * a radio, and each chunk written to ff02 goes to the band, whose chunks are notified on ff03 one
 * per connection interval (30 ms).
 */
public class BandGatt implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    /**
     * The band's primary service; it is discoverable only on connections made through this object.
     */
    private static final UUID SERVICE = UUID.fromString("000001ff-3c17-d293-8e48-14fe2e4da212");
    private static final UUID WRITE = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
    private static final UUID INFO = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb");
    /**
     * The standard client characteristic configuration descriptor (0x2902), which the app writes
     * to switch on notifications from the notify characteristic.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long INTERVAL_MS = 30;

    public final BandStandIn band;
    public final BluetoothDevice device;
    private final BluetoothAdapter adapter;
    /**
     * A single thread runs every scheduled task one at a time, so advertising, forwarded callbacks
     * and notifications never overlap.
     */
    private final ScheduledExecutorService air = Executors.newSingleThreadScheduledExecutor();
    private volatile boolean inRange = true;
    /**
     * Set only when a connection is made in range, and never cleared; a closed connection is
     * detected through its shadow instead.
     */
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    private volatile BluetoothGattCharacteristic notifyCharacteristic;
    /** when the next notification may go, one per connection interval; on the band's thread */
    private long nextSlot;

    public BandGatt(BluetoothAdapter adapter, String address, String name, BandStandIn band) {
        this.adapter = adapter;
        this.band = band;
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // From now on, each connectGatt on this device calls onNewGattConnection.
        shadowOf(device).setGattConnectionInterceptor(this);
        band.setRadio(new BandStandIn.Radio() {
            @Override
            public void notify(final byte[] chunk) {
                long now = System.currentTimeMillis();
                // Each chunk is placed at least 30 ms after the previous slot. For example, with
                // nextSlot 0 and now 1000, the slot becomes 1030 (delay 30); a chunk at 1005 then
                // gets 1060 (delay 55), so chunks keep their order and spacing.
                nextSlot = Math.max(now, nextSlot) + INTERVAL_MS;
                air.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // onNewGattConnection assigns app and notifyCharacteristic before gatt, so
                        // a non-null gatt read here means both are set; a chunk with no open
                        // connection is dropped.
                        BluetoothGatt current = gatt;
                        if (current != null && !shadowOf(current).isClosed()) {
                            // All chunks share this one characteristic object, so each chunk
                            // replaces the previous value.
                            notifyCharacteristic.setValue(chunk);
                            app.onCharacteristicChanged(current, notifyCharacteristic);
                        }
                    }
                }, nextSlot - now, TimeUnit.MILLISECONDS);
            }
        });
        // The first round runs at once, and each later round starts 50 ms after the previous one
        // ends.
        air.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                advertise();
            }
        }, 0, 50, TimeUnit.MILLISECONDS);
    }

    private void advertise() {
        BluetoothGatt current = gatt;
        // Advertising stops while the band is out of range, while Bluetooth is off, or while a
        // connection is still open; it resumes once that connection's gatt is closed.
        if (!inRange || !adapter.isEnabled() || (current != null && !shadowOf(current).isClosed())) {
            return;
        }
        List<BluetoothAdapter.LeScanCallback> callbacks;
        try {
            callbacks = new ArrayList<>(shadowOf(adapter).getLeScanCallbacks());
        } catch (RuntimeException e) {
            return; // the set changed while copied; next round
        }
        for (BluetoothAdapter.LeScanCallback callback : callbacks) {
            // Every active scan gets the same signal strength and advertisement bytes each round.
            callback.onLeScan(device, -60, new byte[]{2, 1, 6});
        }
    }

    @Override
    public void onNewGattConnection(final BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        // The app's callback must be read before setGattCallback replaces it below, or Radio would
        // forward to itself.
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(INFO,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        // A new service object is built for every connection, so a reconnection starts with fresh
        // characteristic values.
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        // The shadow answers GATT calls at once; with Radio in place, each answer is passed on
        // later from the air thread instead.
        shadow.setGattCallback(new Radio());
        // Out of range, the connect call gets no answer at all, and gatt keeps its earlier value.
        if (inRange) {
            gatt = newGatt;
            later(new Runnable() {
                @Override
                public void run() {
                    app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                }
            });
        }
    }

    /** The band leaves range: the link drops and it neither advertises nor answers connections. */
    public void leave() {
        // Cleared before the disconnect is reported, so the next advertising round already stays
        // silent.
        inRange = false;
        final BluetoothGatt current = gatt;
        later(new Runnable() {
            @Override
            public void run() {
                // Reports the connection held when leave was called; gatt is not closed here, so
                // after come() advertising resumes only once the app closes that connection.
                app.onConnectionStateChange(current, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    /** The band comes back in range. */
    public void come() {
        // Advertising resumes at the next 50 ms round, subject to the open-connection check in
        // advertise.
        inRange = true;
    }

    /** The band sends an event item. */
    public void event(final int command, final int key, final byte[] value) {
        later(new Runnable() {
            @Override
            public void run() {
                band.send(command, key, value);
            }
        });
    }

    public void shutdown() {
        // Drops queued notifications and callbacks and stops advertising; the air thread cannot be
        // restarted afterwards.
        air.shutdownNow();
    }

    private void later(Runnable task) {
        // The same 5 ms delay for every forwarded answer keeps them in the order they were
        // scheduled.
        air.schedule(task, 5, TimeUnit.MILLISECONDS);
    }

    /** Passes the shadow's answers on from the band's thread. */
    private class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int state) {
            later(new Runnable() {
                @Override
                public void run() {
                    app.onConnectionStateChange(g, status, state);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            later(new Runnable() {
                @Override
                public void run() {
                    app.onServicesDiscovered(g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
            later(new Runnable() {
                @Override
                public void run() {
                    app.onDescriptorWrite(g, d, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            // The bytes are copied now because the characteristic's value may be replaced before
            // the delayed task runs.
            final byte[] value = c.getValue().clone();
            later(new Runnable() {
                @Override
                public void run() {
                    app.onCharacteristicWrite(g, c, status);
                    // Only writes to the write characteristic reach the band; writes to the info
                    // characteristic are just acknowledged.
                    if (WRITE.equals(c.getUuid())) {
                        band.onWrite(value);
                    }
                }
            });
        }
    }

    /**
     * Runs the main looper, its clock 10 ms ahead each round, until the condition holds: the band
     * and the link answer on their own threads.
     */
    public static void await(BooleanSupplier condition) {
        await(10, condition);
    }

    public static void await(long stepMs, BooleanSupplier condition) {
        // The 20-second limit is wall-clock time, not looper time, so a stuck band thread fails
        // the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round runs the looper tasks due within stepMs, and the 1 ms sleep gives the air
            // thread a chance to deliver its answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs the tasks already due after the condition holds, so callbacks posted by the last
        // answer are handled before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
