/*
 * Keeps shared registries that map a device type plus GATT service UUID to an IBGattHandler class,
 * and builds one handler per device from them. registerHandler stores classes under keys from
 * buildKey. createHandler picks the registry for the link mode, tries the main service's key, then
 * falls back to matching any discovered service UUID. It then instantiates the class through its
 * public String constructor with the device MAC. The maps are static, so every instance and
 * subclass shares them, and failures are logged and return null rather than throwing.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.link.logging.BaseDevicePlugin;
import com.pridevan.plugin.ble.link.logging.LogType;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 维护连接处理器集合，handler构建/注册
 */
public  class BaseGattManager
        extends BaseDevicePlugin
{

    //连接/配对/升级处理器
    protected static Map<String, Class<? extends IBGattHandler>> connectHandlers;
    protected static Map<String, Class<? extends IBGattHandler>> pairHandlers;
    protected static Map<String, Class<? extends IBGattHandler>> upgradeHandlers;

    //初始化静态变量
    static
    {
        // Skip-list maps are thread-safe and keep keys sorted, so the fallback scan in
        // createHandler visits keys in ascending string order; they reject null keys, which is why
        // registerHandler refuses a null UUID before buildKey could return null.
        connectHandlers = new ConcurrentSkipListMap<String, Class<? extends IBGattHandler>>();
        pairHandlers = new ConcurrentSkipListMap<String, Class<? extends IBGattHandler>>();
        upgradeHandlers = new ConcurrentSkipListMap<String, Class<? extends IBGattHandler>>();
    }

    /**
     * Key is the type's numeric value, a dash and the UUID, all upper-cased: type value 3 with
     * 0000180d-0000-1000-8000-00805f9b34fb gives 3-0000180D-0000-1000-8000-00805F9B34FB; a null
     * UUID gives a null key.
     */
    private static String buildKey(BTDeviceType devType, UUID serviceUuid)
    {

        if (null == serviceUuid)
        {
            return (null);
        }

        return (String.format("%d-%s", devType.getValue(), serviceUuid.toString()).toUpperCase());
    }


    /**
     * Pair and Upgrade each have their own map; every other mode, null included, uses the connect
     * map.
     */
    private Map<String, Class<? extends IBGattHandler>> selectHandlerMap(BleLinkMode connectMode)
    {
        if (BleLinkMode.Pair == connectMode)
        {
            return pairHandlers;
        }
        else if (BleLinkMode.Upgrade == connectMode)
        {
            return upgradeHandlers;
        }
        else
        {
            return connectHandlers;
        }
    }

    //注册handler
    public static boolean registerHandler(UUID serviceUuid, BTDeviceType devType, Class<? extends IBGattHandler> clsHandler)
    {

        // Returns false without registering when the UUID or class is null; a non-null UUID means
        // buildKey yields a usable key.
        if (null == serviceUuid || null == clsHandler)
        {
            return (false);
        }


        String key = buildKey(devType, serviceUuid);

        // A class already stored for the same type and UUID is replaced, so the last registration
        // wins.
        if (BaseGattManager.connectHandlers.containsKey(key))
        {
            BaseGattManager.connectHandlers.remove(key);//已知服务的 service UUID
        }
        BaseGattManager.connectHandlers.put(key, clsHandler);
        //注册MainService
        GattServiceInfo.registerKnownService(serviceUuid);
        return (true);
    }

    /**
     * 创建处理器
     * 判断serviceinfo中的serviceuuid是否是已知服务
     * @param connectMode     连接模式 PAIR/CONNECT/UPGRADE
     * @param serviceInfo     GattServiceInfo型
     */
    protected IBGattHandler createHandler(BleLinkMode connectMode,
                                          String deviceMac, GattServiceInfo serviceInfo,
                                          BTDeviceType devType)
    {

        if ((null == serviceInfo) || (null == serviceInfo.getServiceUuids()))    // [UUID, UUID]
        {
            String message = "failed to create gatt handler,no services." + deviceMac;
            printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));
            return (null);
        }

        Class<? extends IBGattHandler> clsHandler = null;
        Map<String, Class<? extends IBGattHandler>> handlers = this.selectHandlerMap(connectMode);//获取map
        // An empty map for this mode ends the lookup early; for example a Pair link gets null
        // while pairHandlers holds nothing.
        if ((null == handlers) || handlers.isEmpty())
        {
            String message = "failed to create gatt handler,unregistered! connectMode=" + connectMode +
                    ", map=" + handlers;
            printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));
            return (null);
        }

        try
        {

            // Exact match first on type plus main service; a null main service gives a null key
            // and goes straight to the scan.
            String key = buildKey(devType, serviceInfo.getMainService());

            if(null != key && handlers.containsKey(key))
            {
                clsHandler = handlers.get(key);
            }
            else
            {
                // A key matches when it equals the UUID ignoring case or ends with it, so the type
                // prefix is ignored here and a class registered for another device type can be
                // picked.
                for (UUID serviceUuid : serviceInfo.getServiceUuids())
                {
                    String message = "foreach service uuid=" + serviceUuid + ", type=" + connectMode;
                    printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));
                    //判断map里有没有对应的uuid  handlers:map    serviceInfo.getServiceUuids()：服务列表
                    for (String keyItem : handlers.keySet())
                    {

                        if (keyItem.toString().equalsIgnoreCase(serviceUuid.toString()) ||
                                keyItem.toUpperCase().endsWith(serviceUuid.toString().toUpperCase()))
                        {
                            clsHandler = handlers.get(keyItem);
                            break;
                        }
                    }
                }
            }

            if (null == clsHandler)
            {
                String message = "failed to create gatt handler with service unregistered!";
                printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));

                return (null);
            }

            else
            {
                Constructor<? extends IBGattHandler> ctor = null;//只支持一个参数的构造函数
                // getConstructor finds only a public constructor taking exactly one String;
                // without one it throws NoSuchMethodException, which the catch turns into a logged
                // null.
                ctor = clsHandler.getConstructor(new Class<?>[]{String.class});

                Object[] tmpArgs = new Object[]{deviceMac};
                return (ctor.newInstance(tmpArgs));
            }
        } catch (Exception ec)
        {
            ec.printStackTrace();
            String message = "failed to create gatt handler,connectMode=" + connectMode +
                    ", cls=" + clsHandler + ", exception >>" + ec.toString();
            printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));
            return (null);
        }
    }

}
