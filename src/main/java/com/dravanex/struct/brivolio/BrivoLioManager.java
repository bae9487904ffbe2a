/*
 * Connects slim scales and forwards commands to them, one executor per device. Scan records become
 * BrivoLioDevice objects for the scan listener. connect normalizes the Operation and lets the
 * DeviceManager base decide; on success it builds a BrivoLioProfileExecutor, stores it in
 * mDeviceMap under the device MAC, and then starts it. Every later command looks the executor up
 * through getCorresExecutorImpl and either returns the lookup's response or casts the executor's
 * flow control and calls the matching method. A device must therefore go through a successful
 * connect before commands can reach it, while the two listener fields are simply held here for
 * other code to read.
 */
package com.dravanex.struct.brivolio;

import android.util.Pair;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;
import com.dravanex.struct.brivolio.abstraction.manage.SlimOutsideManage;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.SlimWeightConfig;

import java.util.ArrayList;
import java.util.List;

import brivolio.BrivoLioProfileImpl;
import ssfi.BrivoLioProfileExecutor;

/**
 * Manager for slim scale devices. Each per-device command looks up the executor for that device
 * and forwards to its BrivoLioProfileImpl. Only connect creates and stores executors.
 */
public final class BrivoLioManager extends DeviceManager<BrivoLioProfileExecutor, BrivoLioDevice> implements SlimOutsideManage {
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully published
     * instance, as double-checked locking requires.
     */
    public static volatile BrivoLioManager instance;
    public BrivoLioDataListener dataListener;
    public BrivoLioEventListener eventListener;

    // Returns null while the BLE center has not been initialized
    public static BrivoLioManager getInstance() {
        // The singleton is created even when no context exists yet, so a call made before BLE init
        // still builds it and later calls return that same object once a context is present.
        if (instance == null) {
            synchronized (BrivoLioManager.class) {
                if (instance == null) {
                    instance = new BrivoLioManager();
                }
            }
        }
        // This check runs on every call, not only the first, so the result follows the current
        // BleOperator context rather than the state at creation.
        if (BleOperator.getCtx() == null) {
            BrivoLioLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
            return null;
        }
        return instance;
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.SLIM;
    }

    @Override
    public Operation generateValidOperation(Operation operation) {
        Operation op = operation != null ? operation : new Operation();
        if (op.getWeightUnit() == null) {
            op.setWeightUnit(WeightUnit.KG);
        }
        return op;
    }


    @Override
    public void onDeviceAppear(int rssi, ScanRecord record) {
        // A null result means the record did not become a BrivoLioDevice; such records are neither
        // logged nor passed on.
        BrivoLioDevice device = BrivoLioDevice.buildDevice(record);
        if (device != null) {
            BrivoLioLogger.getInstance().logD("\u53d1\u73b0\u51cf\u91cd\u84dd\u7259\u79e4: " + device);
            // deviceScanListener comes from the base class and may be unset, in which case the
            // found device is only logged.
            if (deviceScanListener != null) {
                deviceScanListener.onDeviceAppear(device);
            }
        }
    }


    /**
     * The setter and the public field refer to the same reference; passing null clears it, and the
     * listener object itself is stored, not copied.
     */
    public void setBrivoLioDataListener(BrivoLioDataListener listener) {
        this.dataListener = listener;
    }

    public BrivoLioDataListener getBrivoLioDataListener() {
        return dataListener;
    }

    public void setBrivoLioEventListener(BrivoLioEventListener brivoLioEventListener) {
        this.eventListener = brivoLioEventListener;
    }

    public BrivoLioEventListener getBrivoLioEventListener() {
        return this.eventListener;
    }

    @Override
    public LibResponse connect(BrivoLioDevice device, Operation operation) {
        // Normalized first so the base check and the new executor both see an Operation that has a
        // weight unit.
        Operation op = generateValidOperation(operation);
        LibResponse libResponse = super.connect(device, op);
        // When the base connect fails, no executor is built or stored and the base response goes
        // back unchanged, so this call leaves nothing for later commands to find.
        if (libResponse.isSuccess()) {
            BrivoLioProfileExecutor executor = new BrivoLioProfileExecutor(BleOperator.getCtx(), device, op);
            // Stored under the MAC before executor.connect() runs, so the entry is already in
            // place once connecting starts; the logged size counts every executor currently held.
            mDeviceMap.put(device.getMac(), executor);
            BrivoLioLogger.getInstance().logD("Put Action Now BrivoLio DeviceMap Size: " + mDeviceMap.size());
            // The returned response reflects only the base check; nothing from starting the
            // executor feeds into it.
            executor.connect();
        }
        return libResponse;
    }

    @Override
    public LibResponse reset(BrivoLioDevice device) {
        // The pair holds the response to return when no executor is found (first) and the executor
        // or null (second); the string labels the command for the lookup.
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "reset");
        BrivoLioProfileExecutor executor = pair.second;
        // With no executor, nothing is sent and the lookup's response is returned as is.
        if (executor == null) {
            return pair.first;
        } else {
            // The cast assumes the flow control is a BrivoLioProfileImpl; any other type throws
            // ClassCastException.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).resetScale();
        }
    }

    @Override
    public LibResponse setScaleFeatureConfig(BrivoLioFeatureConfig config, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "setScaleConfig");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            // No check of the config happens at this level; it is passed to the flow control as
            // given.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).setScaleFeatureConfig(config);
        }
    }

    @Override
    public LibResponse setSlimWeightConfig(SlimWeightConfig config, int hour, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "setSlimWeightConfig");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            // hour is passed through without any range check here.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).setSlimWeightConfig(config, hour);
        }
    }

    @Override
    public LibResponse setScaleUnit(WeightUnit unit, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "setScaleUnit");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            // The unit goes straight to the flow control; this method does not change the
            // Operation saved at connect.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).setUnit(unit);
        }
    }

    @Override
    public LibResponse registerOrVisitUser(BrivoLioUser brivoLioUser, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "registerOrVisitUser");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).registerOrVisitUser(brivoLioUser);
        }
    }


    @Override
    public LibResponse deleteUsers(List<Integer> indexList, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "deleteUsers");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            // A null or empty indexList is not checked here and reaches the flow control as given.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).deleteUsers(indexList);
        }
    }

    @Override
    public LibResponse setPregnantUserDetailInfo(int height, double weight, long ovulationDate, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "setPregnantUserDetailInfo");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            // height, weight and ovulationDate are forwarded in this order without conversion.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).setPregnantUserDetailInfo(height, weight, ovulationDate);
        }
    }

    @Override
    public LibResponse updateUserInfoWithoutVisit(BrivoLioUser brivoLioUser, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "updateUserInfoWithoutVisit");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).updateUserInfoWithoutVisit(brivoLioUser);
        }
    }


    @Override
    public LibResponse readScaleUserInfo(int userIndex, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "readScaleUserInfo");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            // The user index is not bounds-checked here before readUserInfo is called.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).readUserInfo(userIndex);
        }
    }

    @Override
    public LibResponse sendRecentMeasureData(ArrayList<Double> betweenDayWeightList, CurveWeight curveWeight, boolean needClean, int curDay, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "sendRecentMeasureData");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            // All four data arguments go through unchanged, including the caller's own list
            // reference.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).sendRecentMeasureData(betweenDayWeightList, curveWeight, needClean, curDay);
        }
    }

    @Override
    public LibResponse identifyWeight(double targetWeight, int second, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfileExecutor> pair = getCorresExecutorImpl(device, "identifyWeight");
        BrivoLioProfileExecutor executor = pair.second;
        if (executor == null) {
            return pair.first;
        } else {
            // targetWeight and second are forwarded in that order, and neither is validated here.
            return ((BrivoLioProfileImpl) executor.getExactFlowControl()).identifyWeight(targetWeight, second);
        }
    }
}
