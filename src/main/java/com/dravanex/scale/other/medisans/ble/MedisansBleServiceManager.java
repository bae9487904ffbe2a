/*
 * Process-wide singleton linking the scale's BLE manager, a decoder and a presenter for one scale
 * at a time. startConnect records the scale and MAC and starts connecting; on connection a fresh
 * decoder is created, once services are ready 8A20 is read, and every received value goes to the
 * decoder. The decoder's results (measurement data, stable and live weight, state changes) are
 * relayed to the presenter, and its outgoing commands are queued on the BLE manager. onDestroy
 * tears this down and resets the singleton so the next getInstance builds a new one.
 */
package com.dravanex.scale.other.medisans.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.other.medisans.decode.MedisansDecoder;
import com.dravanex.scale.other.medisans.decode.MedisansDecoderCallback;
import com.dravanex.scale.other.medisans.decode.MedisansDecoderImpl;
import com.dravanex.scale.other.medisans.decode.MedisansMeasurePresenter;
import com.dravanex.scale.other.medisans.model.MedisansMesureData;
import com.dravanex.scale.other.medisans.model.MedisansScaleUser;
import com.dravanex.utils.QNMedisansLogger;

public class MedisansBleServiceManager extends BleProfileServiceManager implements MedisansBleManager.BleManagerCallback, MedisansDecoderCallback {

    private static MedisansBleServiceManager instance;
    private MedisansMeasurePresenter mPresenter;
    private MedisansDecoder mDecoder;
    private MedisansBleManager mBleManager;

    private BleScale mScale;

    /**
     * Returns null for a null context without creating anything; once an instance exists, later
     * contexts are ignored.
     */
    public static MedisansBleServiceManager getInstance(Context mContext) {
        if (mContext != null) {
            if (instance == null) {
                synchronized (MedisansBleServiceManager.class) {
                    if (instance == null) {
                        instance = new MedisansBleServiceManager(mContext);
                    }
                }
            }
        } else {
            return null;
        }
        return instance;
    }

    public MedisansBleServiceManager(Context context) {
        super(context);
    }

    @Override
    protected BleManager initializeManager() {
        // Built once per instance; later calls return the same manager.
        if (mBleManager == null) {
            mBleManager = new MedisansBleManager(mContext);
        }
        return mBleManager;
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    @Override
    public void onDestroy() {
        // With the decoder gone, any value still arriving is logged and dropped by onReceiveData.
        mDecoder = null;
        if (mBleManager != null && mConnected) {
            mBleManager.disconnect();
        }
        mConnected = false;
        if (null != mPresenter) {
            // Told directly, because onMeasureStateChange forwards only while isConnected() is
            // true.
            mPresenter.onMeasureStateChange(0);
        }
        mDeviceAddress = null;
        mPresenter = null;
        super.onDestroy();
        // Cleared so the next getInstance creates a new object rather than returning this
        // destroyed one.
        instance = null;
    }

    @Override
    public void onDeviceConnected() { //已连接上设备
        super.onDeviceConnected();
        // A new decoder on each connection, with this object as its callback.
        mDecoder = new MedisansDecoderImpl(this);
    }

    @Override
    public void onDeviceReady() { //设备已具备传输数据的能力（获取到服务）
        super.onDeviceReady();
        QNMedisansLogger.innerI("读取8A20");
        // First read once services are ready; its value reaches onReceiveData like any indication.
        mBleManager.read8A20();
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Values are dropped until both a connection has made the decoder and startConnect has set
        // a scale.
        if (mDecoder == null){
            QNMedisansLogger.e("mDecoder为空");
            return;
        }
        if (mScale == null){
            QNMedisansLogger.e("mScale为空");
            return;
        }
        mDecoder.decodeData(characteristic.getUuid(), characteristic.getValue());
    }


    @Override
    public void onGetMeasureData(MedisansScaleUser scaleUser, MedisansMesureData mesureData) {
        if (mPresenter != null) {
            mPresenter.onGetMeasureData(scaleUser, mesureData);
        }
    }

    @Override
    public void onMeasureStateChange(int mState) {
        // State changes reported while not connected are dropped.
        if (isConnected()) {
            if (null != mPresenter) {
                mPresenter.onMeasureStateChange(mState);
            }
        }
    }

    @Override
    public void getStableWeightData(double weight, int measureResistance) {
        if (null != mPresenter) {
            mPresenter.onGetStableWeight(weight, measureResistance);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weight) {
        if (mPresenter != null) {
            mPresenter.onGetRealTimeWeight(weight);
        }
    }

    @Override
    public void onWriteBleData(byte[] bleCmd) {
        // Joins the BLE manager's write queue; nothing is sent while 8A81 is unknown.
        mBleManager.writeBleData(bleCmd);
    }

    /**
     * 开始连接体脂秤
     */
    public void startConnect(Context context, BleScale scale) {
        // A null scale means stop: an existing manager is asked to disconnect, otherwise the whole
        // instance is torn down.
        if (scale == null) {
            if (mBleManager != null) {
                mBleManager.disconnect();
            } else {
                onDestroy();
            }
            return;
        }
        mScale = scale;
        mDeviceAddress = scale.getMac();
        // The presenter is kept across scales and only pointed at the new MAC.
        if (mPresenter == null) {
            mPresenter = new MedisansMeasurePresenter(mDeviceAddress, mContext);
        } else {
            mPresenter.setDeviceAddress(mDeviceAddress);
        }
        super.onStart(mDeviceAddress);
    }

    /**
     * 停止连接体脂秤
     */
    public void stopConnect() {
        onDestroy();
    }

}
