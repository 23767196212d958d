/*
 * Packs a notification into a byte array: a 20-byte name field, then a two-byte big-endian content
 * length, then the content bytes, capped at 400.
 */
package com.garmetor.wristband.command;

import android.text.TextUtils;

import com.garmetor.wristband.bean.WristbandNotification;

public class NotificationPacker {

    public static byte[] buildPayload(WristbandNotification notification) {
        byte[] content = TextUtils.isEmpty(notification.getContent()) ? null : notification.getContent().getBytes();
        int contentLength = content == null ? 0 : content.length;
        if (contentLength > 400) {
            contentLength = 400;
        }
        // Content is cut at 400 bytes. For example, 500 bytes of content gives a 422-byte payload,
        // with bytes 20 and 21 holding 0x01 and 0x90.
        byte[] payload = new byte[22 + contentLength];

        // A short name is padded with spaces to 20 bytes, but an empty or null name leaves the
        // field as 20 zero bytes. Both strings are encoded with the platform default charset.
        byte[] name = TextUtils.isEmpty(notification.getName()) ? null : notification.getName().getBytes();
        if (name != null) {
            int nameLength = name.length > 20 ? 20 : name.length;
            System.arraycopy(name, 0, payload, 0, nameLength);
            if (nameLength < 20) {
                for (int i = nameLength; i < 20; i++) {
                    payload[i] = (byte) ' ';
                }
            }
        }
        payload[20] = (byte) ((contentLength >> 8) & 0xFF);
        payload[21] = (byte) (contentLength & 0xFF);
        if (content != null) {
            System.arraycopy(content, 0, payload, 22, contentLength);
        }
        return payload;
    }
}
