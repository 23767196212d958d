package com.garmetor.wristband.bean;

/**
 * A value sent to the band as it stands in bytes.
 */
public interface BytesEnabled {
    byte[] getBytes();
}
