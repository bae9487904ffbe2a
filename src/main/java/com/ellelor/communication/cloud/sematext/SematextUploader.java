/*
 * Gathers app, phone, SDK, device and error details into a LogMessage and posts it as JSON over
 * HTTPS on a background thread pool. It also keeps per-device success, failure and retry counters
 * in private SharedPreferences. One process-wide instance comes from getInstance. init must
 * receive a non-null Context, and setEnabled(true) must be called before postMessage2 does
 * anything. postMessage2 collects all data on the calling thread and passes the message to
 * enqueue, which runs a PostThread on the executor. The record methods only bump counters that the
 * next postMessage2 reads into its device section. Only the preference-related methods are
 * synchronized.
 */
package com.ellelor.communication.cloud.sematext;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class SematextUploader {

    /**
     * Set only by init and null until then. postMessage2 and the record methods check it before
     * use.
     */
    private Context context = null;
    /**
     * Cached pool created by init. Until init runs, enqueue drops messages without sending. Each
     * init call with a non-null context replaces this with a new pool.
     */
    private ExecutorService executor;
    /**
     * Off by default, so postMessage2 returns immediately until setEnabled(true) is called.
     */
    private boolean enabled = false;

    /**
     * The instance is created on the first call, through JVM class initialization of the holder,
     * and every caller receives the same object.
     */
    public static SematextUploader getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null context is ignored, which leaves any earlier context and executor in place.
     */
    public void init(Context context){
        if (null != context){
            this.context = context;
            executor = Executors.newCachedThreadPool();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Overrides the app id reported in AppInfo. When this is null, postMessage2 uses the context's
     * own package name.
     */
    private String packageName;
    public void setPackageName(String packageName) {
        this.packageName = packageName;
        Log.i("SemaTextHttpsPost", "SemaTextHttpsPost setPackage() " + packageName);
    }

    /**
     * Each message gets its own PostThread, which is used here only as a Runnable. The executor's
     * pool thread calls run directly, and the Thread object itself is never started.
     */
    private void enqueue(LogMessage message){
        PostThread postThread = new PostThread();
        postThread.setMessage(message);

        if (executor != null) {
            executor.execute(postThread);
        }
    }

    /**
     * Checks run in order: the enabled flag, then the context, then the INTERNET permission.
     * Failing any of them returns with nothing sent. All data collection, including system service
     * queries and preference reads, happens on the caller's thread; only the network post is
     * handed to the executor.
     */
    public void postMessage2(String mac, String deviceId, String errorId, String errorMessage, String keyPath){

        if (!enabled) {
            return;
        }

        if (context == null) {
            Log.v("SemaTextHttpsPost", "invalid context");
            return;
        }

        // INTERNET is a normal permission, so it reads as granted whenever the manifest declares
        // it.
        int resultT = ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET);
        Log.v("SemaTextHttpsPost", "INTERNET = " + resultT);

        if(resultT == PackageManager.PERMISSION_GRANTED) {

        } else {return;}

        if (context == null) {
            Log.v("SemaTextHttpsPost", "invalid context");
        } else {

            LogMessage.LogMessageBuilder builder = new LogMessage.LogMessageBuilder();

            // The version code becomes text through string concatenation, so 42 becomes "42". A
            // failed package lookup reports "0" and "0.0.0" instead.
            LogMessage.AppInfo appInfo = new LogMessage.AppInfo.AppInfoBuilder()
                    .setAppId(packageName == null ? context.getPackageName() : packageName)
                    .setVersionCode(""+getAppVersionCode())
                    .setVersionName(getAppVersionName())
                    .build();
            builder.setAppInfo(appInfo);

            // The RAM value joins two formatted sizes with a pipe, for example "1.20 GB|3.80 GB".
            // Battery, network and Wi-Fi values come from the helper methods below, which return
            // "NA" when a permission is missing.
            LogMessage.PhoneInfo phoneInfo = new LogMessage.PhoneInfo.PhoneInfoBuilder()
                    .setUuid(new UuidProvider(context).getUuid())
                    .setModel(Build.MODEL)
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setNation(Locale.getDefault().getCountry())
                    .setLanguage(Locale.getDefault().getLanguage())
                    .setRamUsage(getAvailableMemory(context) + "|" + getTotalMemory(context))
                    .setBattery(getBatteryLevel(context))
                    .setNetworkStatus(getNetworkType(context))
                    .setWifi(getWifiInfo(context))
                    .build();
            builder.setPhoneInfo(phoneInfo);

            // The SDK version string is fixed. The connected-device list is read fresh from the
            // device manager on every call.
            LogMessage.SdkInfo sdkInfo = new LogMessage.SdkInfo.SdkInfoBuilder()
            .setSdkVersion("ASDK_2.12.0")
            .setConnectedDevices(getConnectedDevices()).build();
            builder.setSdkInfo(sdkInfo);

            // The three error values pass through unchanged, and any that are null are left out of
            // the JSON.
            LogMessage.ErrorInfo2 errorInfo = new LogMessage.ErrorInfo2.ErrorInfoBuilder()
                    .setErrorId(errorId)
                    .setErrorMessage(errorMessage)
                    .setKeyPath(keyPath)
                    .build();
            builder.setErrorInfo(errorInfo);

            // Counter keys concatenate mac, deviceId and a suffix with no separator, exactly as
            // the record methods build them. For example, mac "AA:BB" with deviceId "BP5" reads
            // "AA:BBBP5success_times". A missing counter defaults to 0 and is sent as "0", and a
            // null mac or deviceId appears as the text null inside the key.
            LogMessage.DeviceInfo2 deviceInfo = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                    .setMac(mac)
                    .setType(deviceId)
                    .setSuccessTime("" + getPreferences().getLong(mac + deviceId +"success_times", 0))
                    .setFailTime("" + getPreferences().getLong(mac + deviceId +"failed_times", 0))
                    .setRetryTime("" + getPreferences().getLong(mac + deviceId +"retry_times", 0))
                    .build();
            builder.setDeviceInfo(deviceInfo);

            Log.i("SemaTextHttpsPost", "SemaTextHttpsPost postMessage()  " + builder.build().toString());
            // Queues the message for asynchronous sending. The call returns before any network
            // activity, and no send result reaches the caller.
            enqueue(builder.build());
        }
    }

    /**
     * Reads each device-family list from the iHealthDevicesManager singleton in a fixed order and
     * emits one entry per MAC, tagged with a fixed type label. The output is therefore ordered by
     * family, then by each list's own iteration order. The size checks only skip empty lists, so
     * each getter must return a non-null collection.
     */
    private List<LogMessage.DeviceInfo2> getConnectedDevices() {
        List<LogMessage.DeviceInfo2> deviceInfo2s = new ArrayList<>();
        if (iHealthDevicesManager.getInstance().getABPMDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getABPMDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("ABP100")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getAm3Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getAm3Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("AM3")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getAm3sDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getAm3sDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("AM3S")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getAm4Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getAm4Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("AM4")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getBg5Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBg5Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("BG5")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getBg5sDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBg5sDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("BG5S")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getBp3lDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBp3lDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("BP3L")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getBp5Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBp5Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("BP5")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }


        if (iHealthDevicesManager.getInstance().getBp5sDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBp5sDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("BP5S")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getBp7Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBp7Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("BP7")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getBp7sDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBp7sDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("BP7S")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        // From here the labels differ from the getter names: this list is tagged KN-550BT, and the
        // next two are tagged KD-723 and KD-926.
        if (iHealthDevicesManager.getInstance().getBp550BTDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBp550BTDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("KN-550BT")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getBp723Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBp723Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("KD-723")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getBp926Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBp926Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("KD-926")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getHs2Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getHs2Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("HS2")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getHs3Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getHs3Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("HS3")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getHs4Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getHs4Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("HS4")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }


        if (iHealthDevicesManager.getInstance().getHs4sDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getHs4sDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("HS4S")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getPo3Devices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getPo3Devices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("PO3")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        if (iHealthDevicesManager.getInstance().getTS28BDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getTS28BDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("TS28B")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        // The BTM list is tagged FDIR-V3, not with its getter name.
        if (iHealthDevicesManager.getInstance().getBTMDevices().size() > 0) {
            for (String mac : iHealthDevicesManager.getInstance().getBTMDevices()){
                LogMessage.DeviceInfo2 deviceInfo2 = new LogMessage.DeviceInfo2.DeviceInfoBuilder()
                        .setMac(mac)
                        .setType("FDIR-V3")
                        .build();
                deviceInfo2s.add(deviceInfo2);
            }
        }

        return deviceInfo2s;
    }

    /**
     * Always looks up the context's package, even when setPackageName overrides the reported app
     * id, so the version belongs to the hosting app. Returns "0.0.0" if the lookup fails.
     */
    private String getAppVersionName() {
        String versionName = "0.0.0";
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reads the int versionCode of the context's package, or returns 0 if the lookup fails.
     */
    private int getAppVersionCode() {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(),0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns availMem from ActivityManager, formatted by Formatter.formatFileSize into a readable
     * size string rather than a raw byte count.
     */
    private String getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    /**
     * BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, so 76 is returned as
     * "76".
     */
    private String getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return "" + batteryLevel;
    }

    /**
     * Same approach as getAvailableMemory, but for totalMem. postMessage2 places it after the
     * pipe.
     */
    private String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.totalMem);
    }

    /**
     * Returns "NA" when ACCESS_NETWORK_STATE is not granted, when no network is active, or when
     * any exception occurs. Otherwise it returns the active network's type name, such as WIFI or
     * MOBILE.
     */
    private String getNetworkType(Context context){
        int resultT = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        Log.v("SemaTextHttpsPost", "ACCESS_NETWORK_STATE = " + resultT);

        if(resultT == PackageManager.PERMISSION_GRANTED) {

        } else {return "NA";}

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                return "NA";
            }else {
                return  info.getTypeName();
            }
        } catch (Exception e) {
            return "NA";
        }
    }

    /**
     * Returns "NA" when ACCESS_WIFI_STATE is not granted, when there is no connection info, or
     * when any exception occurs. Otherwise it returns the whole WifiInfo.toString text, not a
     * single field.
     */
    private String getWifiInfo(Context context){
        int resultT = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
        Log.v("SemaTextHttpsPost", "ACCESS_WIFI_STATE = " + resultT);
        if(resultT == PackageManager.PERMISSION_GRANTED) {

        } else {return "NA";}

        try {
            // The WifiManager is obtained through the application context rather than the passed
            // context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null){
                return "NA";
            } else {
                return wifiInfo.toString();
            }
        } catch (Exception e) {
            return "NA";
        }
    }

    /**
     * Carries one message to the server. setMessage must be called before run, or run only logs
     * and returns.
     */
    private class PostThread extends Thread{

        private LogMessage message;

        public void setMessage(LogMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            if(message==null){
                Log.v("SemaTextHttpsPost","message is null");
                return;
            }

            OutputStream out=null;
            InputStream  in =null;
            HttpsURLConnection conn = null;

            try {
                // The JSON is serialized once for the body and again for the debug log. getBytes
                // uses the platform default charset (UTF-8 on Android), and Content-Length uses
                // this byte count, not the character count, so "é" counts as 2.
                byte[] data=message.toJson().toString().getBytes();
                String log = message.toJson().toString()+"\n message length = " + data.length;
                Log.d("SemaTextHttpsPost", log);

                // Fixed HTTPS endpoint. The body sent is the {"info": {...}} object produced by
                // LogMessage.toJson.
                URL url=new URL("https://logsene-receiver.sematext.com/YOUR_LOGSENE_APP_TOKEN/android_sdk/");
                conn=(HttpsURLConnection) url.openConnection();
                if(conn instanceof HttpsURLConnection){

                }
                // Connect and read each time out after 60,000 ms (60 seconds), so a stalled server
                // can hold a pool thread for at least a minute per phase.
                conn.setConnectTimeout(60000);
                conn.setReadTimeout(60000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                // setDoOutput must be true before getOutputStream, or the body cannot be written.
                conn.setDoOutput(true);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Content-Length", String.valueOf(data.length));

                // The request is sent once the body is written and getInputStream is called. A
                // status of 400 or above makes getInputStream throw IOException, which ends in the
                // catch.
                out=conn.getOutputStream();
                out.write(data);
                out.flush();

                in=conn.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
                byte[] buffer =new byte[1024];
                int len;
                // Reads in 1024-byte chunks until read returns -1, so the whole response is
                // consumed before the connection is closed.
                while ((len = in.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byteArrayOutputStream.close();
                byte[] bytes=byteArrayOutputStream.toByteArray();
                String content=new String(bytes, "utf-8");
                Log.v("SemaTextHttpsPost","start postThread ----ok----- ");
            }catch (Exception e) {

            } finally {
                // disconnect sits outside the inner try, so it runs even when closing a stream
                // throws.
                try {
                    if(out!=null) out.close();
                    if(in!=null)  in.close();
                } catch (IOException e) {e.printStackTrace();}
                if(conn!=null) conn.disconnect();
            }
        }

    }

    /**
     * Opens the private preference file that holds all counters. It needs context to be set, which
     * every caller here checks before calling.
     */
    private synchronized SharedPreferences getPreferences() {
        return context.getSharedPreferences("sp_connect_times_file", Context.MODE_PRIVATE);
    }

    /**
     * A read-modify-write of the counter, for example from 4 to 5. Being synchronized on the
     * singleton means two record calls in this process cannot both read the same old value and
     * lose an increment. apply writes to disk asynchronously, but the in-memory value updates at
     * once, so a following postMessage2 sees the new count.
     */
    public synchronized void recordSuccess(String mac, String deviceId) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(mac + deviceId + "success_times", getPreferences().getLong(mac + deviceId + "success_times", 0) + 1);
        editor.apply();
    }

    /**
     * Same pattern under the failed_times suffix, which postMessage2 reports as ft.
     */
    public synchronized void recordFailure(String mac, String deviceId) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(mac + deviceId + "failed_times", getPreferences().getLong(mac + deviceId + "failed_times", 0) + 1);
        editor.apply();
    }

    /**
     * Same pattern under the retry_times suffix, which postMessage2 reports as rt.
     */
    public synchronized void recordRetry(String mac, String deviceId) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(mac + deviceId + "retry_times", getPreferences().getLong(mac + deviceId + "retry_times", 0) + 1);
        editor.apply();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which happens on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        static final SematextUploader INSTANCE = new SematextUploader();
    }

}
