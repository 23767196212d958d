/*
 * Stand-in for the QN scale SDK's QNData (com.kitnew.ble): one measurement, its time and values.
 */
package com.kitnew.ble;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QNData {
    private final Date createTime;
    private final List<QNItemData> all;

    QNData(Date createTime, List<QNItemData> all) {
        this.createTime = createTime;
        this.all = new ArrayList<>(all);
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<QNItemData> getAll() {
        return all;
    }
}
