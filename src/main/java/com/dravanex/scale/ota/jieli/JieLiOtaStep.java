/*
 * Maps the SDK's integer progress type to a step: 0 gives FIRST, 1 gives SECOND, and any other
 * value gives NONE.
 */
package com.dravanex.scale.ota.jieli;

public enum JieLiOtaStep {

    NONE,

    FIRST,

    SECOND;

    public static JieLiOtaStep createByValue(int value) {
        JieLiOtaStep otaStep = NONE;
        switch (value) {
            case 0:
                otaStep = FIRST;
                break;
            case 1:
                otaStep = SECOND;
                break;
        }
        return otaStep;
    }

}
