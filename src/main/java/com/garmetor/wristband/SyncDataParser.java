/*
 * Decodes a list of raw byte arrays into timestamped records, then turns them into either
 * SyncRawData entries or one EcgBean summary. decodeRecords reads the arrays as a single byte
 * stream and switches between 8-byte block headers and fixed-size records. The headers carry a
 * count, a start time and an interval, and the record size and accepted value range depend on the
 * type code. Each record's timestamp is the block start plus its index times the interval. Both
 * public methods call decodeRecords and then map the records, returning null when nothing decodes.
 */
package com.garmetor.wristband;

import com.garmetor.wristband.bean.EcgBean;
import com.garmetor.wristband.bean.EcgItemBean;
import com.garmetor.wristband.bean.SyncRawData;
import com.garmetor.wristband.util.ByteArrayReader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

class SyncDataParser {

    /**
     * Size of the shared byte buffer; it holds both the 8-byte header and the widest 4-byte
     * record.
     */
    private static final int RECORD_SIZE = 8;
    private static final int HEADER_SIZE = 8;

    /**
     * Bytes 0-1 are a big-endian record count, bytes 2-3 pack a date, bytes 4-5 a time of day, and
     * bytes 6-7 the interval.
     */
    private static RecordHeader parseHeader(byte[] data, int type) {
        RecordHeader header = new RecordHeader();
        header.totalCount = ((data[0] & 0xff) << 8) | (data[1] & 0xff);

        // Year is a 6-bit offset from 2000 in bits 6..1 of byte 2. Month takes its top bit from
        // bit 0 of byte 2 and its low three bits from the top of byte 3. Day is the low five bits
        // of byte 3.
        int dateYear = (data[2] & 0x7e) >> 1;
        int dateMonth = ((data[2] & 0x01) << 3) | ((data[3] >> 5) & 0x07);
        int dateDay = data[3] & 0x1f;
        int dateSecond = ((data[4] & 0xff) << 8) | (data[5] & 0xff);

        // Uses the default time zone, so the packed date and time are read as local time.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR, 2000 + dateYear);
        // Calendar months start at zero, hence the shift.
        calendar.set(Calendar.MONTH, dateMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dateDay);
        // The 16-bit value is treated as minutes since midnight: 605 gives hour 10, minute 5.
        calendar.set(Calendar.HOUR_OF_DAY, dateSecond / 60);
        calendar.set(Calendar.MINUTE, dateSecond % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        header.startTime = calendar.getTimeInMillis();

        // Types 12, 13 and 15 carry the interval as is; all others give it in minutes
        int interval = ((data[6] & 0xff) << 8) | (data[7] & 0xff);
        if (type != 12 && type != 13 && type != 15) {
            // Example: a raw value of 5 becomes 300000 ms.
            header.interval = interval * 60 * 1000;
        } else {
            header.interval = interval;
        }

        header.receivedCount = 0;

        return header;
    }

    /**
     * One decoded sample; value2 stays 0 for formats that carry a single field.
     */
    private static class Record {
        private long timestamp;
        private int value;
        private int value2;
    }

    /**
     * State of the block being decoded; receivedCount counts every record read in it, whether
     * accepted or not.
     */
    private static class RecordHeader {
        int totalCount;
        long startTime;
        long interval;
        int receivedCount;

        public long computeTimestamp() {
            // Record n falls at start plus n intervals, so with a 300000 ms interval, n = 2 lands
            // at start + 600000 ms. The int count is widened to long before multiplying.
            return startTime + (receivedCount * interval);
        }
    }

    /**
     * Returns null when nothing decodes or the type has no mapping below (12, 13 and 15 among
     * them). Otherwise it returns one entry per accepted record.
     */
    public static List<SyncRawData> toSyncRawData(int type, List<byte[]> rawList) {
        List<SyncRawData> syncRawDataList = null;
        List<Record> records = decodeRecords(type, rawList);

        if (records != null && records.size() > 0) {
            int dataType;

            // The stored data type differs from the incoming code, e.g. 1 maps to 0 and 5 maps to
            // 1.
            switch (type) {
                case 1:
                    dataType = 0;
                    break;
                case 2:
                    dataType = 2;
                    break;
                case 3:
                    dataType = 3;
                    break;
                case 4:
                    dataType = 4;
                    break;
                case 5:
                    dataType = 1;
                    break;
                case 10:
                    dataType = 5;
                    break;
                case 11:
                    dataType = 6;
                    break;
                default:
                    return syncRawDataList;
            }

            syncRawDataList = new ArrayList<>(records.size());

            for (Record record : records) {
                SyncRawData rawData = new SyncRawData();
                // Millisecond timestamps are stored as whole seconds in an int.
                rawData.setTimeStamp((int) (record.timestamp / 1000));
                rawData.setValue(record.value);
                rawData.setValue2(record.value2);
                rawData.setType(dataType);
                syncRawDataList.add(rawData);
            }
        }

        return syncRawDataList;
    }

    /**
     * Treats value as the ECG sample and value2 as the heart rate. Returns null if no record
     * passes decoding.
     */
    public static EcgBean toEcgBean(int type, List<byte[]> rawList) {
        List<Record> records = decodeRecords(type, rawList);
        EcgBean ecgBean = null;

        if (records != null && records.size() > 0) {
            ecgBean = new EcgBean();
            // The bean date is the time of conversion, not the first record's time.
            ecgBean.setDate(System.currentTimeMillis());
            List<EcgItemBean> itemBeanList = new ArrayList<>(records.size());

            int lowHeartRate = Integer.MAX_VALUE;
            int highHeartRate = Integer.MIN_VALUE;
            int sum = 0;

            for (Record record : records) {
                EcgItemBean itemBean = new EcgItemBean();
                itemBean.setDate(record.timestamp);
                itemBean.setEcg(record.value);
                itemBeanList.add(itemBean);

                int heartRate = record.value2;
                if (lowHeartRate > heartRate) {
                    lowHeartRate = heartRate;
                }
                if (highHeartRate < heartRate) {
                    highHeartRate = heartRate;
                }
                sum += heartRate;
            }

            // Integer division truncates: rates 70, 71 and 73 sum to 214 and average 71. The list
            // is non-empty here, so the divisor is never zero.
            ecgBean.setAverageHeartRate(sum / records.size());
            ecgBean.setHighHeartRate(highHeartRate);
            ecgBean.setLowHeartRate(lowHeartRate);

            ecgBean.setItems(itemBeanList);
        }

        return ecgBean;
    }

    /**
     * Fills dataCache byte by byte until readSize bytes are present, parses them as a header or a
     * record, then starts over, so a unit may span two arrays. Returns null for a null or empty
     * list; otherwise it returns a list that may be empty.
     */
    private static List<Record> decodeRecords(int type, List<byte[]> rawList) {
        if (rawList == null || rawList.size() <= 0) {
            return null;
        }

        System.currentTimeMillis();

        int recordSize;
        // Record width: 2 bytes for types 1 and 10, 4 bytes for 12, 13 and 15, and 1 byte for any
        // other type.
        if (type == 1 || type == 10) {
            recordSize = 2;
        } else {
            if (type == 12 || type == 13 || type == 15) {
                recordSize = 4;
            } else {
                recordSize = 1;
            }
        }

        byte[] dataCache = new byte[RECORD_SIZE];
        int offset = 0;

        int readSize = HEADER_SIZE;
        boolean header = true;
        RecordHeader recordHeader = null;

        List<Record> records;

        if (type == 12 || type == 13 || type == 15) {
            records = new ArrayList<>(10000);
        } else {
            records = new ArrayList<>(1000);
        }

        int totalPacketCount = 0;
        int totalRecordCount = 0;

        // Captured once so every record is checked against the same cutoff; timestamps at or after
        // it are dropped.
        long now = System.currentTimeMillis();

        // Exclusive bounds for accepted values
        int[] valueInterval = new int[2];
        // Types not listed keep both bounds at 0, so no value passes and the result is empty. Type
        // 1 accepts values 1 to 3000. The other listed types need value above 0, and types 10, 12,
        // 13 and 15 also need value2 above 0.
        int[] value2Interval = new int[2];

        if (type == 2 || type == 3 || type == 4 || type == 11 || type == 5) {
            valueInterval[0] = 0;
            valueInterval[1] = Integer.MAX_VALUE;
            value2Interval[0] = Integer.MIN_VALUE;
            value2Interval[1] = Integer.MAX_VALUE;
        } else if (type == 10 || type == 12 || type == 13 || type == 15) {
            valueInterval[0] = 0;
            valueInterval[1] = Integer.MAX_VALUE;
            value2Interval[0] = 0;
            value2Interval[1] = Integer.MAX_VALUE;
        } else if (type == 1) {
            valueInterval[0] = 0;
            valueInterval[1] = 3001;
            value2Interval[0] = Integer.MIN_VALUE;
            value2Interval[1] = Integer.MAX_VALUE;
        }

        for (byte[] data : rawList) {
            // Skipping these leaves any partly filled buffer intact, so decoding continues across
            // them.
            if (data == null || data.length == 0) {
                continue;
            }

            for (int i = 0, length = data.length; i < length; ++i) {
                dataCache[offset] = data[i];
                offset += 1;

                if (offset == readSize) {
                    if (header) {
                        totalPacketCount++;
                        recordHeader = parseHeader(dataCache, type);
                        // A count of 0 keeps the decoder in header mode, so the next 8 bytes are
                        // read as another header.
                        if (recordHeader.totalCount != 0) {
                            header = false;
                            readSize = recordSize;
                        }
                    } else if (recordHeader != null) {
                        int value = 0;
                        int value2 = 0;

                        if (recordSize == 1) {
                            value = dataCache[0] & 0xff;
                        } else if (recordSize == 2) {
                            if (type == 1) {
                                // Type 1 joins both bytes high byte first, e.g. 0x01 0x2C gives
                                // 300; type 10 keeps them as two separate values.
                                value = ((dataCache[0] & 0xff) << 8) | (dataCache[1] & 0xff);
                            } else {
                                value = dataCache[0] & 0xff;
                                value2 = dataCache[1] & 0xff;
                            }
                        } else if (recordSize == 4) {
                            // The 4 bytes split into two 2-byte fields, at offsets 0 and 2.
                            value = ByteArrayReader.readInt(dataCache, 0, 2, true);
                            value2 = ByteArrayReader.readInt(dataCache, 2, 2, true);
                        }

                        // Computed before the count is incremented, so a block's first record gets
                        // the header's start time.
                        long timestamp = recordHeader.computeTimestamp();
                        boolean validate = timestamp < now && value > valueInterval[0] &&
                                value < valueInterval[1] && value2 > value2Interval[0] &&
                                value2 < value2Interval[1];

                        if (validate) {
                            Record record = new Record();
                            record.timestamp = timestamp;
                            record.value = value;
                            record.value2 = value2;

                            records.add(record);

                        }

                        // Incremented even for rejected records so later timestamps stay on their
                        // interval slots.
                        recordHeader.receivedCount++;

                        if (recordHeader.receivedCount == recordHeader.totalCount) {
                            // These types hold a single block only
                            if (type == 12 || type == 13 || type == 15) {
                                // Any bytes after the first complete block are ignored.
                                return records;
                            }

                            // After a block's last record, the next 8 bytes are read as a new
                            // header.
                            header = true;
                            readSize = HEADER_SIZE;
                        }

                        totalRecordCount++;
                    }

                    //Reset offset to 0
                    offset = 0;
                }
            }
        }

        // If the stream ends mid-block, the records accepted so far are returned and a partial
        // unit left in the buffer is dropped.
        return records;
    }
}
