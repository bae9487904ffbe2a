/*
 * Sets up the BLE side of a scale connection. It builds the flow controller that drives the
 * protocol and maps the scale's GATT characteristics for the framework. initFlowController gives
 * each controller a new decoder, so stored records and pending user-info packets are never shared
 * between controllers. initCharacteristicBeanMap finds the F500 service and, inside it, the F501
 * and F502 characteristics, which it registers under the default notification and write keys.
 */
package ssfi;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.BrivoLioUUID;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import brivolio.BrivoLioProfileImpl;

@SuppressWarnings("all")
public final class BrivoLioProfileExecutor extends BleProfileExecutor<BaseBrivoLioFlowControl> {

    public BrivoLioProfileExecutor(Context context, BrivoLioDevice scaleDevice, Operation operation) {
        super(context, scaleDevice, operation);
    }

    @Override
    public final void initFlowController(Operation operation) {
        mFlowController = new BrivoLioProfileImpl(mContext, this, new BrivoLioDecoder(),
                (BrivoLioDevice) mTargetBaseDevice, operation);
    }

    @Override
    public final void initCharacteristicBeanMap(BluetoothGatt gatt) {
        BluetoothGattService gattService = CharacteristicUtils.findGattService(
                gatt, BrivoLioUUID.SLIM_SCALE_SERVICE_F500.getUUID());
        // Without the service, the framework is told the device service is abnormal and the map is
        // left untouched.
        if (gattService == null) {
            BrivoLioLogger.getInstance().logE("找不到适配的协议");
            noticeAllowInteract(LibBleResponse.DEVICE_SERVICE_ABNORMAL);
            return;
        }
        BrivoLioLogger.getInstance().logI("发现服务: " +
                ConvertUtils.uuidClip(gattService.getUuid()) + " (" + gattService.getUuid() + ")");
        BluetoothGattCharacteristic notificationCharacteristic =
                CharacteristicUtils.findCharacteristic(gattService,
                        BrivoLioUUID.SLIM_SCALE_CHARACTERISTIC_F501.getUUID());
        BluetoothGattCharacteristic writeCharacteristic =
                CharacteristicUtils.findCharacteristic(gattService,
                        BrivoLioUUID.SLIM_SCALE_CHARACTERISTIC_F502.getUUID());
        // Cleared before adding, so the map ends up holding just these two entries.
        clearCharacteristicBeanMap();

        addItemToCharacteristicBeanMap("type_default_notification", notificationCharacteristic);
        addItemToCharacteristicBeanMap("type_default_write", writeCharacteristic);

        // Only the notification entry is queued for enabling; the write entry is not.
        addNecessaryEnableTask("type_default_notification");
    }
}
