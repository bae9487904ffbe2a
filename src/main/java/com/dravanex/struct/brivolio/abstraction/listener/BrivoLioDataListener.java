/*
 * Callbacks for measurement data from a slim scale, each tagged with its source device. Every
 * method has an empty default, so an implementer overrides only the stages it needs, such as
 * stored records that arrive with a hasNext flag.
 */
package com.dravanex.struct.brivolio.abstraction.listener;

import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import java.util.ArrayList;

public interface BrivoLioDataListener {

    default void onGetStorageData(ArrayList<BrivoLioData> list, boolean hasNext, BrivoLioDevice device) {
    }

    default void onGetRealTimeData(BrivoLioData brivoLioData, BrivoLioDevice device) {
    }

    default void onGetMeasureEndData(BrivoLioData brivoLioData, BrivoLioDevice device) {
    }

    default void onGetMeasuringFatData(BrivoLioData brivoLioData, BrivoLioDevice device) {
    }

    default void onGetFirstPhaseEndData(BrivoLioData brivoLioData, BrivoLioDevice device) {
    }
}
