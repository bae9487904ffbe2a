/*
 * One stored measurement: the user fields are set first, then fromScaleData wraps the raw data.
 */
package com.qn.device.out;

import com.dravanex.scale.model.BleScaleData;

/**
 * 秤上存储的一条历史测量，带上测量用户（多用户秤可识别时）
 */
public class QNScaleStoreData {
    private QNUser user;
    private boolean hasUser;
    private QNScaleData scaleData;
    private int protocolType;
    private String barCode;

    public void setUser(QNUser user) {
        this.user = user;
    }

    public void setHasUser(boolean hasUser) {
        this.hasUser = hasUser;
    }

    /**
     * Uses the user held at call time, so call setUser before this; a later setUser does not reach
     * the wrapped QNScaleData.
     */
    public QNScaleStoreData fromScaleData(BleScaleData data, QNBleDevice device) {
        this.scaleData = new QNScaleData().convertData(device, data, user);
        return this;
    }

    public double getWeight() {
        // Returns 0 until fromScaleData has run.
        return scaleData == null ? 0 : scaleData.getWeight();
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }
}
