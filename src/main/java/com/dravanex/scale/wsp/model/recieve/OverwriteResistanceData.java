/*
 * Bundles a user index and a completeKey string with one EightResistanceData record; all three are
 * set in the constructor and only read afterwards through getters, with no null checks.
 */
package com.dravanex.scale.wsp.model.recieve;

import com.dravanex.struct.blecenter.model.EightResistanceData;

public class OverwriteResistanceData {

    private int userIndex;
    private String completeKey;
    private EightResistanceData data;

    public OverwriteResistanceData(int userIndex, String completeKey, EightResistanceData data) {
        this.userIndex = userIndex;
        this.completeKey = completeKey;
        this.data = data;
    }

    public String getCompleteKey() {
        return completeKey;
    }

    public EightResistanceData getData() {
        return data;
    }

    public int getUserIndex() {
        return userIndex;
    }
}
