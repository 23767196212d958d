/*
 * Stand-in for the wristband, a device that can't be had here: the band's side of its Bluetooth
 * link, without the radio. It takes the chunks the app writes to the write characteristic (ff02),
 * puts the frames together (8-byte header: 0xAB, flags 0x10 ack / 0x20 error, payload length,
 * two reserved bytes, sequence number), acks each frame and answers its command items
 * ([command][0] then items [key][length, 2 bytes][value]). Its frames go out as notification
 * chunks (ff03) of at most 20 bytes through the Radio it is given.
 *
 * It keeps what it is told: the bound user, the last value of every command item, the alarms
 * and its config (the 95-byte WristbandConfig layout: its version, then the notification,
 * function, healthy, page, drink water and sedentary configs), and answers from that. History
 * records, today's totals, sleep totals and real-time readings are what it was handed.
 * src/test/java/standin/band/BandGatt puts it on the air in Robolectric tests.
 */
package standin.band;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BandStandIn {

    /** Sends one notification chunk on ff03. */
    public interface Radio {
        void notify(byte[] chunk);
    }

    private static final int HEADER = 8;
    private static final int CHUNK = 20;
    private static final int FLAG_ACK = 0x10;

    private final byte[] config = new byte[95];
    private volatile String boundUser;
    private final Map<String, byte[]> received = new ConcurrentHashMap<>();
    private byte[] alarms = new byte[0];
    private final Map<Integer, byte[]> history = new ConcurrentHashMap<>();
    private volatile byte[] todayTotals = new byte[24];
    private volatile byte[] sleepTotals = new byte[42];
    private final List<int[]> readings = new CopyOnWriteArrayList<>();
    private volatile int battery = 80;

    private Radio radio;
    private ByteArrayOutputStream inbound;
    private int inboundLength;
    private int sequence;

    /**
     * @param features the version's feature mask (WristbandVersion.FEATURE_ bits)
     */
    public BandStandIn(String hardware, String firmware, int features) {
        String version = String.format("%-24s%-32s%08x", hardware, firmware, features).replace(' ', '_');
        System.arraycopy(version.getBytes(StandardCharsets.US_ASCII), 0, config, 0, 64);
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    /** The user id the band is bound to, or null. */
    public String boundUser() {
        return boundUser;
    }

    /** The last value the app sent under this command and key, or null. */
    public byte[] received(int command, int key) {
        return received.get(command + "/" + key);
    }

    /** Hands the band history records of a type (1 steps, 2 sleep, 3 heart rate, ...) in its block form. */
    public void history(int type, byte[] blocks) {
        history.put(type, blocks);
    }

    /** Six uint32 values: steps, distance, calories, deep sleep, light sleep, heart rate. */
    public void todayTotals(byte[] totals) {
        todayTotals = totals;
    }

    /** Seven days of [2-byte date, deep minutes (2), light minutes (2)]. */
    public void sleepTotals(byte[] totals) {
        sleepTotals = totals;
    }

    /** A real-time reading of five values, sent when a measurement opens. */
    public void reading(int... values) {
        readings.add(values);
    }

    public void battery(int level) {
        battery = level;
    }

    /** Called with each chunk the app writes to ff02. */
    public void onWrite(byte[] chunk) {
        if (inbound == null) {
            if (chunk.length < HEADER || chunk[0] != (byte) 0xAB || (chunk[1] & FLAG_ACK) != 0) {
                return;
            }
            inboundLength = (chunk[2] & 0xFF) << 8 | (chunk[3] & 0xFF);
            inbound = new ByteArrayOutputStream();
            radio.notify(header(FLAG_ACK, 0, (chunk[6] & 0xFF) << 8 | (chunk[7] & 0xFF)));
            inbound.write(chunk, HEADER, chunk.length - HEADER);
        } else {
            inbound.write(chunk, 0, chunk.length);
        }
        if (inbound.size() >= inboundLength) {
            byte[] packet = inbound.toByteArray();
            inbound = null;
            for (int offset = 2; offset + 3 <= packet.length; ) {
                int length = (packet[offset + 1] & 0xFF) << 8 | (packet[offset + 2] & 0xFF);
                byte[] value = Arrays.copyOfRange(packet, offset + 3, offset + 3 + length);
                answer(packet[0], packet[offset], value);
                offset += 3 + length;
            }
        }
    }

    private void answer(int command, int key, byte[] value) {
        received.put(command + "/" + key, value);
        switch (command << 8 | key) {
            case 0x0301: // login
                send(3, 2, new byte[]{(byte) (userId(value).equals(boundUser) ? 0 : 1)});
                break;
            case 0x0303: // bind
                boundUser = userId(value);
                send(3, 4, new byte[]{0});
                break;
            case 0x0305: // unbind
                boundUser = null;
                send(3, 8, new byte[]{0});
                break;
            case 0x0101: // enter OTA
                send(1, 2, new byte[]{0, 0});
                break;
            case 0x0202:
                alarms = value;
                break;
            case 0x0203:
                send(2, 4, alarms);
                break;
            case 0x0208:
                send(2, 9, Arrays.copyOfRange(config, 64, 68));
                break;
            case 0x0211:
                send(2, 18, Arrays.copyOfRange(config, 0, 64));
                break;
            case 0x0214:
                send(2, 21, new byte[]{(byte) battery, 0});
                break;
            case 0x021E:
                send(2, 31, config.clone());
                break;
            case 0x0233:
                send(2, 52, new byte[]{0});
                break;
            case 0x0230:
                keep(64, 4, value);
                break;
            case 0x021B:
                keep(68, 4, value);
                break;
            case 0x021C:
                keep(72, 5, value);
                break;
            case 0x0218:
                keep(77, 4, value);
                break;
            case 0x0235:
            case 0x021D:
                keep(81, 9, value);
                break;
            case 0x0221:
                keep(90, 5, value);
                break;
            case 0x0506: // measurement flags: 1, 2, 4, 8 real-time values, 32 ECG
                int flags = (value[0] & 0xFF) << 8 | (value[1] & 0xFF);
                if ((flags & 0x0F) != 0) {
                    for (int[] reading : readings) {
                        byte[] bytes = new byte[11];
                        for (int i = 0; i < 5; i++) {
                            bytes[6 + i] = (byte) reading[i];
                        }
                        send(5, 21, bytes);
                    }
                    readings.clear();
                } else if (flags == 32) {
                    send(5, 65, new byte[]{1});
                }
                break;
            case 0x0531: // G-sensor
                send(5, 51, new byte[]{1});
                break;
            case 0x0501: // history of a type: start, data, end with the byte count
                int type = value[0] & 0xFF;
                byte[] data = history.remove(type);
                data = data == null ? new byte[0] : data;
                int n = data.length;
                byte[] count = {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
                send(5, 7, new byte[0]);
                if (type == 12 || type == 13 || type == 15) {
                    // ECG goes raw: the data, then a frame header and the end item unframed
                    for (int offset = 0; offset < n; offset += CHUNK) {
                        radio.notify(Arrays.copyOfRange(data, offset, Math.min(n, offset + CHUNK)));
                    }
                    sequence = (sequence + 1) & 0xFFFF;
                    radio.notify(header(0, 9, sequence));
                    radio.notify(new byte[]{5, 0, 8, 0, 4, count[0], count[1], count[2], count[3]});
                    break;
                }
                for (int offset = 0; offset < n; offset += 100) {
                    send(5, 48, Arrays.copyOfRange(data, offset, Math.min(n, offset + 100)));
                }
                send(5, 8, count);
                break;
            case 0x0521:
                send(5, 34, todayTotals);
                break;
            case 0x0523:
                send(5, 36, sleepTotals);
                break;
            default:
                break;
        }
    }

    /** Sends one item in a frame of its own, as the band's events and replies go. */
    public void send(int command, int key, byte[] value) {
        byte[] packet = new byte[5 + value.length];
        packet[0] = (byte) command;
        packet[2] = (byte) key;
        packet[3] = (byte) (value.length >> 8);
        packet[4] = (byte) value.length;
        System.arraycopy(value, 0, packet, 5, value.length);
        sequence = (sequence + 1) & 0xFFFF;
        byte[] frame = new byte[HEADER + packet.length];
        System.arraycopy(header(0, packet.length, sequence), 0, frame, 0, HEADER);
        System.arraycopy(packet, 0, frame, HEADER, packet.length);
        for (int offset = 0; offset < frame.length; offset += CHUNK) {
            radio.notify(Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + CHUNK)));
        }
    }

    private void keep(int offset, int length, byte[] value) {
        System.arraycopy(value, 0, config, offset, Math.min(length, value.length));
    }

    private static byte[] header(int flags, int length, int sequence) {
        return new byte[]{(byte) 0xAB, (byte) flags, (byte) (length >> 8), (byte) length, 0, 0,
                (byte) (sequence >> 8), (byte) sequence};
    }

    /** The id in bytes 0-28 of a bind or login value, after the leading zeros. */
    private static String userId(byte[] value) {
        int start = 0;
        while (start < 29 && value[start] == 0) {
            start++;
        }
        return new String(value, start, 29 - start, StandardCharsets.UTF_8);
    }
}
