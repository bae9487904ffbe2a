/*
 * Holds the GATT service and characteristic UUIDs for the device families this plugin talks to,
 * along with a fixed list of short Device Information characteristic IDs and four shared lookup
 * maps keyed by String. Nearly every UUID uses the Bluetooth SIG base form
 * 0000xxxx-0000-1000-8000-00805f9b34fb, where only the first group varies. The exceptions are the
 * DFU, OPPO, scale, and blood glucose entries that carry their own 128-bit bases. The class has no
 * methods, so subclasses and other code only read these constants and fill or read the static
 * maps.
 */
package com.pridevan.plugin.ble.device.info;

import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTProtocolType;
import com.pridevan.plugin.ble.link.logging.BaseDevicePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Abstract, with no abstract members here, so it cannot be created directly, and every subclass
 * inherits these constants through the BaseDevicePlugin chain.
 */
public abstract class BaseDeviceProfile extends BaseDevicePlugin {
    /**************** Device Information Service에서 Connect이후 읽기위한 UUID들**************/
    public static final UUID DEVICEINFO_SERVICE_UUID = UUID
            .fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /**
     * The trailing hex comment is the 16-bit short form, which sits in the low half of the first
     * group. For example, 0x2A29 becomes 00002a29 and is followed by the fixed SIG base.
     */
    public static final UUID DEVICEINFO_SERVICE_MANUFACTURER_CHARACTERISTIC_UUID = UUID
            .fromString("00002a29-0000-1000-8000-00805f9b34fb"); // 0x2A29
    public static final UUID DEVICEINFO_SERVICE_MODEL_CHARACTERISTIC_UUID = UUID
            .fromString("00002a24-0000-1000-8000-00805f9b34fb"); // 0x2A24
    public static final UUID DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID = UUID
            .fromString("00002a25-0000-1000-8000-00805f9b34fb"); // 0x2A25
    public static final UUID DEVICEINFO_SERVICE_HARDWARE_REVISION_CHARACTERISTIC_UUID = UUID
            .fromString("00002a27-0000-1000-8000-00805f9b34fb"); // 0x2A27
    public static final UUID DEVICEINFO_SERVICE_FIRMWARE_REVISION_CHARACTERISTIC_UUID = UUID
            .fromString("00002a26-0000-1000-8000-00805f9b34fb"); // 0x2A26
    public static final UUID DEVICEINFO_SERVICE_SOFTWARE_REVISION_CHARACTERISTIC_UUID = UUID
            .fromString("00002a28-0000-1000-8000-00805f9b34fb"); // 0x2A28
    public static final UUID DEVICEINFO_SERVICE_SYSTEM_ID_CHARACTERISTIC_UUID = UUID
            .fromString("00002a23-0000-1000-8000-00805f9b34fb"); // 0x2A23
    public static final UUID DEVICEINFO_SERVICE_PNP_ID_CHARACTERISTIC_UUID = UUID
            .fromString("00002a50-0000-1000-8000-00805f9b34fb"); // 0x2A50
    /**
     * Unlike the entries above it, this one carries no short-form comment and is absent from
     * READ_DEVICE_INFO_CHARACTERISTIC.
     */
    public static final UUID DEVICEINFO_SERVICE_UNKNOWN_CHARACTERISTIC_UUID = UUID
            .fromString("00002a2a-0000-1000-8000-00805f9b34fb");

    public static final UUID DOWNLOAD_INFORMATION_OR_COMMAND_CHARACTERISTIC_UUID = UUID
            .fromString("00008a81-0000-1000-8000-00805f9b34fb");
    public static final UUID UPLOAD_INFORMATION_OR_EVENT_CHARACTERISTIC_UUID = UUID
            .fromString("00008a82-0000-1000-8000-00805f9b34fb");
    public static final UUID DESCRIPTOR_UUID = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");

    /*
     * 微信 FEE7服务
     */
    public static final UUID PEDOMETER_SERVICE_UUID_WECHAT = UUID
            .fromString("0000FEE7-0000-1000-8000-00805f9b34fb");
    public static final UUID PEDOMETER_WECHAT_INDICATE_CHARACTERISTIC_UUID = UUID
            .fromString("0000FEC8-0000-1000-8000-00805f9b34fb");
    public static final UUID PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID = UUID
            .fromString("0000FEC7-0000-1000-8000-00805f9b34fb");

    /*
     * A5服务的特征值
     */
    public static final UUID PEDOMETER_SERVICE_UUID_A5 = UUID
            .fromString("0000A500-0000-1000-8000-00805f9b34fb");
    public static final UUID PEDOMETER_A5_INDICATE_CHARACTERISTIC_UUID = UUID
            .fromString("0000A501-0000-1000-8000-00805f9b34fb");
    public static final UUID PEDOMETER_A5_WRITE_CHARACTERISTIC_UUID = UUID
            .fromString("0000A502-0000-1000-8000-00805f9b34fb");
    public static final UUID PEDOMETER_A5_READ_CHARACTERISTIC_UUID = UUID
            .fromString("0000A504-0000-1000-8000-00805f9b34fb");
    public static final UUID PEDOMETER_A5_WRITE_FILE_CHARACTERISTIC_UUID = UUID
            .fromString("0000A508-0000-1000-8000-00805f9b34fb");

    /*
     * iOS的ANCS
     */
    public static final UUID SERVICE_UUID_ANCS = UUID.fromString("0000fcc0-0000-1000-8000-00805f9b34fb");
    /**
     * UUID.fromString reads hex digits in either case, so the mixed-case fccA and fccB parse
     * normally. UUID.equals compares the parsed bits rather than the text.
     */
    public static final UUID CHARACTERISTIC_UUID_ANCS_TEXT_WRITE = UUID.fromString("0000fcc6-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_ANCS_TEXT_INDICATE = UUID.fromString("0000fcc7-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_ANCS_TEXT_READ = UUID.fromString("0000fcc8-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_ANCS_IMAGE_WRITE = UUID.fromString("0000fcc9-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_ANCS_IMAGE_INDICATE = UUID.fromString("0000fccA-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_ANCS_IMAGE_READ = UUID.fromString("0000fccB-0000-1000-8000-00805f9b34fb");

    /**************** DEVICE DFU GATT Characteristic **************/
    public static final UUID DEVICE_DFU_SERVICE_UUID = UUID
            .fromString("00001530-1212-EFDE-1523-785FEABCD123");
    /**
     * These four share a vendor 128-bit base instead of the SIG base and differ only in the first
     * group, so they have no 16-bit short form.
     */
    public static final UUID DEVICE_DFU_CONTROL_POINT_UUID = UUID
            .fromString("00001531-1212-EFDE-1523-785FEABCD123");
    public static final UUID DEVICE_DFU_PACKET_UUID = UUID
            .fromString("00001532-1212-EFDE-1523-785FEABCD123");
    public static final UUID DEVICE_DFU_VERSION_UUID = UUID
            .fromString("00001534-1212-EFDE-1523-785FEABCD123");

    /****************
     * APOLLO DEVICE Update GATT Characteristic
     **************/
    public static final UUID APOLLO_DEVICE_DFU_SERVICE_UUID = UUID
            .fromString("0000A700-0000-1000-8000-00805f9b34fb");
    public static final UUID APOLLO_DEVICE_DFU_INDICATE_UUID = UUID
            .fromString("0000A701-0000-1000-8000-00805f9b34fb");
    public static final UUID APOLLO_DEVICE_DFU_WRITE_RESPONSE_UUID = UUID
            .fromString("0000A702-0000-1000-8000-00805f9b34fb");
    public static final UUID APOLLO_DEVICE_DFU_WRITE_WITHOUT_RESPONSE_UUID = UUID
            .fromString("0000A703-0000-1000-8000-00805f9b34fb");

    // Short UUIDs of the device information characteristics to read
    public static final List<String> READ_DEVICE_INFO_CHARACTERISTIC;

    static {
        // The list is built locally and assigned once to the static final field. A static final
        // must be definitely assigned exactly once in the initializer.
        List<String> list = new ArrayList<>();
        list.add("2A29");
        list.add("2A24");
        list.add("2A25");
        list.add("2A27");
        list.add("2A26");
        list.add("2A28");
        list.add("2A23");
        // The wrapper rejects add or remove with UnsupportedOperationException. Contains checks
        // are case-sensitive, so "2a29" in lowercase would not match the uppercase "2A29" stored
        // here.
        READ_DEVICE_INFO_CHARACTERISTIC = Collections.unmodifiableList(list);
    }

    /**** Standard GATT ******/
    public static final UUID STANDARD_HEART_RATE_SERVICE_UUID = UUID.fromString("0000180D-0000-1000-8000-00805f9b34fb");
    public static final UUID STANDARD_HEART_RATE_MEASUREMENT_UUID = UUID.fromString("00002A37-0000-1000-8000-00805f9b34fb");


    /****** OPPO AT  *************/
    public static final UUID OPPO_AT_SERVICE_UUID_16 = UUID.fromString("00001011-0000-1000-8000-00805F9B34FB");
    /**
     * The first constant is a SIG-base 16-bit service ID, while the other three share a separate
     * vendor base and differ only in the last group (1011, 0012, 0011).
     */
    public static final UUID OPPO_AT_SERVICE_UUID = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E1011");
    public static final UUID OPPO_AT_INDICATE_UUID = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E0012");
    public static final UUID OPPO_AT_WRITE_WITHOUT_RESPONSE_UUID = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E0011");

    /*<------------------ SCALE A6 ----------------------------------*/
    public static final UUID SERVICE_UUID_SCALE_A6 = UUID.fromString("0000A602-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC_UUID_A6_NOTIFY = UUID.fromString("0000A621-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC_UUID_A6_WRITE = UUID.fromString("0000A624-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC_UUID_A6_WRITE_ACK = UUID.fromString("0000A622-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC_UUID_A6_FEATURE = UUID.fromString("0000A641-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC_UUID_A6_BATTERY = UUID.fromString("0000A640-0000-1000-8000-00805F9B34FB");

    /*<------------------ SCALE WIFI ----------------------------------*/
    public static final UUID SERVICE_UUID_SCALE_WIFI = UUID.fromString("0000AAAA-0000-1000-8000-00805F9B34FB");

    //可以用来write到体重称的uuid, 主机向体重称写入Wifi信息
    public static final UUID CHARACTERISTIC_UUID_WIFI_TX_UUID = UUID.fromString("0000BBB0-0000-1000-8000-00805F9B34FB");

    //可以用来从体重称接收Wifi信息
    public static final UUID CHARACTERISTIC_UUID_WIFI_RX_UUID = UUID.fromString("0000BBB1-0000-1000-8000-00805F9B34FB");

    /*<------------------ BPM A6 ----------------------------------*/
    public static final UUID SERVICE_UUID_BPM_A6 = UUID.fromString("0000A610-0000-1000-8000-00805f9b34fb");
    /*<------------------ AC00 ----------------------------------*/
    public static final UUID SERVICE_UUID_AC = UUID.fromString("0000AC00-0000-1000-8000-00805f9b34fb");

    // Bluetooth scale service
    public static final UUID SERVICE_UUID_SCALE_GG = UUID.fromString("e492c1fb-2466-4749-ab37-69433d2d7846");


  /*<------------------ 血糖仪 ----------------------------------*/
    public static final UUID SERVICE_UUID_BLOOD_GLUCOSE_METER = UUID.fromString("0003cdd0-0000-1000-8000-00805f9b0131");
    public static final UUID CHARACTERISTIC_UUID_BGM_WRITE = UUID.fromString("0003cdd2-0000-1000-8000-00805f9b0131");
    /**
     * The service and write characteristic above share a base whose last group differs from the
     * SIG base. This advertising UUID, by contrast, uses the SIG base.
     */
    public static final UUID SERVICE_UUID_BLOOD_GLUCOSE_METER_ADV = UUID.fromString("00006958-0000-1000-8000-00805f9b34fb");


/* <------------- Blufi ----------------------*/
    public static final UUID SERVICE_UUID_BLUFI = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    /**
     * Blufi writes on ff01 and listens on ff02.
     */
    public static final UUID CHARACTERISTIC_UUID_WRITE_BLUFI = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_NOTIFY_BLUFI = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");


/* <------------- 重力仪 ----------------------*/
    public static final UUID SERVICE_UUID_GSENSOR = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    /**
     * The G-sensor entries reuse the same short values in the opposite roles (write ff02, notify
     * ff01), so a characteristic UUID only identifies its role together with its service (ff00
     * here, ffff for Blufi).
     */
    public static final UUID CHARACTERISTIC_UUID_WRITE_GSENSOR = UUID.fromString( "0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_NOTIFY_GSENSOR = UUID.fromString( "0000ff01-0000-1000-8000-00805f9b34fb");

// BLE module service
    public static final UUID SERVICE_UUID_AOJ = UUID.fromString( "0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_WRITE_AOJ = UUID.fromString( "0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID_NOTIFY_AOJ = UUID.fromString( "0000ffe1-0000-1000-8000-00805f9b34fb");

    /* MAP -------------------------------------------------------------------------------------- */

    public static Map<String, BTDeviceType> deviceServiceMap =
            new HashMap<String, BTDeviceType>();

    /**
     * Like deviceServiceMap above, this and the next two maps are public, static, non-final
     * HashMaps that start empty and are never filled in this class. HashMap is unsynchronized, so
     * writes from several threads need outside locking, and lookups match the String key exactly,
     * including case.
     */
    public static Map<String, List<String>> marshalServiceUuid =
            new HashMap<String, List<String>>();

    public static Map<String, String> unmarshalServiceUuid =
            new HashMap<String, String>();

    public static Map<String, BTProtocolType> protocolServiceMap =
            new HashMap<String, BTProtocolType>();

}
