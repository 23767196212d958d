/*
 * Holds the four strings that describe an offered firmware update: its raw version, its name, its
 * download URL and a note, each kept as set with no checks.
 */
package com.garmetor.wristband.bean;

/**
 * A firmware update the firmware server offers.
 */
public class UpdateVersionInfo {
    private String hardwareInfo;
    private String hardwareName;
    /**
     * Null until setHardwareUrl is called; no format check is made here.
     */
    private String hardwareUrl;
    private String note;

    /** the new firmware's raw version, 64 characters */
    public String getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(String hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public String getHardwareName() {
        return hardwareName;
    }

    public void setHardwareName(String hardwareName) {
        this.hardwareName = hardwareName;
    }

    public String getHardwareUrl() {
        return hardwareUrl;
    }

    public void setHardwareUrl(String hardwareUrl) {
        this.hardwareUrl = hardwareUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
