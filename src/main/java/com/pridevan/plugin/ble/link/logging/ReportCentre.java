/*
 * Collects log events from the BLE plugin and fans them out to LogWorker instances held in a
 * concurrent map, keyed by the formatted MAC with colons removed. init must run first: it creates
 * the map and a background HandlerThread, stores the context and app version, and sets up the log
 * directory, deleting files seven or more days old. postMessage may be called from any thread. It
 * makes sure workers exist for the device and for the FFFFFFFFFFFF key, then queues a
 * DispatchTask. On the handler thread that task calls broadcast or dispatchToWorker, depending on
 * isServiceEvent. Most public methods return early unless the LogConfig reports permission.
 */
package com.pridevan.plugin.ble.link.logging;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.pridevan.plugin.ble.link.gatt.GattManager;
import com.pridevan.plugin.ble.link.gatt.IBGattUtils;
import com.pridevan.plugin.ble.utils.PathUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Process-wide logging hub. It keeps one LogWorker per device key (formatted, colons removed)
 * and routes posted messages to them on one background HandlerThread.
 */
public class ReportCentre {

    /**
     * Created lazily in getInstance, which is synchronized so only one instance is ever made.
     */
    private static ReportCentre instance = null;

    
    private Context          context;
    private HandlerThread    thread;
    private Handler          handler;

    /**
     * Null until init. Keys are colon-free formatted MACs, plus FFFFFFFFFFFF for messages not tied
     * to a device. The concurrent map lets the handler thread iterate while other threads add or
     * remove workers.
     */
    private Map<String, LogWorker> workers;

    private LogConfig        config;



    /**
     * Starts with logging disabled and no file path; init and setLogPath fill these in later.
     */
    private ReportCentre(){        

        this.config = new LogConfig(false);
        this.config.setFilePath(null);
        
    }

    /**
     * get the singletone
     */
    public synchronized static ReportCentre getInstance() {
        if (null == ReportCentre.instance) {
            ReportCentre.instance = new ReportCentre();
        }

        return ReportCentre.instance;
    }

    /**
     * dispatch a device message to the worker of that device
     */
    void dispatchToWorker(String mac, WorkerMessage message){
        // Delivers only to the device's own worker. Scan_Caching and Reset_Protocol messages are
        // dropped when GattManager reports a Gatt for the key. An empty map, a null message or an
        // unknown device also drop the message without notice.
        boolean broadcast = false;


        try{
            if (this.workers == null) return;
            if (this.workers.size() == 0) return;
            if (message == null) return;

            LogType type = message.getType();            
            // Normalised in the same way as createWorker, so lookups hit the keys stored there.
            String deviceKey = IBGattUtils.formatMapKey(mac);
            deviceKey = deviceKey.replace(":", "");


            if(deviceKey == null){
                return ;
            }else{
                if(this.workers.get(deviceKey) != null){
                    LogWorker ls = this.workers.get(deviceKey);
                    //Optimize the logs of scanned devices
                    if (LogType.Scan_Caching == type || LogType.Reset_Protocol == type) {
                        broadcast = GattManager.getInstance().hasGatt(deviceKey);
                    }

                    if(!broadcast){
                        ls.handle(message);
                        return;
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        
    }

    /*
     * events that are broadcast to all workers
     */
    boolean isServiceEvent(LogType type){

        // Types listed here are routed by DispatchTask to broadcast; every other type goes to
        // dispatchToWorker.
        return      LogType.Start_Service == type
                ||  LogType.Stop_Service == type

                ||  LogType.Stop_Scan == type
                ||  LogType.Start_Scan == type

                ||  LogType.Close_Bluetooth == type
                ||  LogType.Enable_Bluetooth == type

                ||  LogType.Call_State_Changed == type

                ||  LogType.App_Message == type

                ||  LogType.Stop_SDK == type
                ||  LogType.Start_SDK == type

                ||  LogType.Warning_Message == type
                ||  LogType.Upgrade_Message == type
                ||  LogType.Broadcast_Message == type

                ||  LogType.Scan_Results == type
                ||  LogType.Restart_Service == type

                ||  LogType.Bluetooth_Status == type
                ||  LogType.Scan_Message == type
                ||  LogType.Restart_Bluetooth == type
                ||  LogType.Ble_Event_Change == type
                ||  LogType.Bluetooth_Status == type
                ||  LogType.Update_Event == type
                ||  LogType.Set_Measure_Device == type
                ||  LogType.Add_Device == type

                ||  LogType.Program_Exception == type
                ||  LogType.Add_Action == type


                ||  LogType.Connect_Failure == type
                ||  LogType.Message_Remind == type
                ||  LogType.Check_Permission == type

                ||  LogType.Scan_Timeout == type
                ||  LogType.Release_Resources == type
                ||  LogType.Update_Gps_Status == type
                ||  LogType.Notification_Service == type
                ||  LogType.Access_Service == type
                ||  LogType.Device_Filter == type
                ||  LogType.Operating_Msg == type
                ||  LogType.Close_Gatt == type
                ||  LogType.Close_Gatt_Request == type
                ||  LogType.Cancel_Connection == type
                ||  LogType.Callback_Msg == type

                ||  LogType.Check_Connected == type

                ||  LogType.Player_Service == type

                ||  LogType.Measure_Devices == type;

    }

    /**
     * broadcast log to all workers
     */
    void broadcast(String mac,WorkerMessage message) {
        // If the MAC resolves to an existing worker, only that worker gets the message. Otherwise
        // every worker gets it, except that scan types (start, stop, message, results, timeout)
        // are skipped for keys where GattManager reports a Gatt. Example: Start_Scan with no MAC
        // reaches only the workers whose key has no Gatt.
        String deviceKey = null;
        try{
            if (message == null) {
                return;
            }

            if(mac != null){
                deviceKey = IBGattUtils.formatMapKey(mac);
                deviceKey = deviceKey.replace(":", "");
            }            


            if(deviceKey != null && this.workers.get(deviceKey) != null){
                this.workers.get(deviceKey).handle(message);
            }else {
                for (Map.Entry<String, LogWorker> loggingWorker : this.workers.entrySet()) {
                    LogWorker worker = loggingWorker.getValue();
                    if (worker != null) {
                    
                        String workerKey = loggingWorker.getKey();
                        LogType type = message.getType();

                        // Here true means hasGatt returned false for this key.
                        boolean broadcast = !GattManager.getInstance().hasGatt(workerKey);

                        if(!broadcast){
                            if (LogType.Stop_Scan == type || LogType.Start_Scan == type || LogType.Scan_Message == type || LogType.Scan_Results == type || LogType.Scan_Timeout == type){
                                continue;
                            }
                        }

                        worker.handle(message);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        
    }



    /**
     * initialize the context / log path
     */
    public synchronized void init(Context context, boolean enabled) {        
        // Each call replaces the worker map and starts a new HandlerThread, so workers registered
        // earlier are no longer reachable. It must run before postMessage, which returns while
        // handler is null.
        this.workers = new ConcurrentSkipListMap<String, LogWorker>();
        this.context = context;

        this.thread = new HandlerThread("ReportCentreThread");
        this.thread.start();
        this.handler = new Handler(thread.getLooper());

        this.config.setEnabled(enabled);

        String appVersionCode = IBGattUtils.getAppVersionCode(context);
        this.config.setVersion(appVersionCode);

        // The literal bleplugin/log is passed as appKey, and a null identity leaves the config MAC
        // unchanged.
        setLogPath("bleplugin/log",null, appVersionCode);
    }



    /**
     * remove app log worker identity
     */
    public synchronized void removeWorker(String identity) {
        if(this.config == null || !this.config.hasPermission())  return;

        // Normalised as in createWorker; unknown keys are ignored.
        String key = IBGattUtils.formatMapKey(identity);
        key = key.replace(":", "");
        if(key != null && this.workers.containsKey(key)) {
            this.workers.get(key).release();//release the resources of this worker
            this.workers.remove(key);//remove locate worker record
        }
        
    }

        /**
     * post the log message
     */
    public synchronized void postMessage(String mac, LogType type, boolean success, String message, String action) {
        // Returns without doing anything when there is no permission, logging is disabled, or init
        // has not run.
        if(this.config == null || !this.config.hasPermission())  return;
        if(!this.config.isEnabled()) return;

        if(this.handler == null) return;



        // Workers are created on the calling thread before posting, so the queued DispatchTask
        // finds them. The FFFFFFFFFFFF worker is created once here for messages that carry no
        // device.
        if(!TextUtils.isEmpty(mac) && this.getWorker(mac) == null) this.createWorker(mac);
        if(this.getWorker("FFFFFFFFFFFF") == null) this.createWorker("FFFFFFFFFFFF");


        WorkerMessage work = new WorkerMessage(type, success, message, action);
        work.setMac(mac);

        // Delivery happens later on ReportCentreThread, in posting order, so callers never block
        // on the workers.
        this.handler.post( new DispatchTask( this,  type, mac,  work ) );

    }

    /**
     * set the log patch
     */
    public synchronized void setLogPath(String appKey, String identity, String appVersion) {



        try {            

            // Without permission, nothing is set or deleted. Otherwise identity and appVersion
            // override the config only when they are non-empty.
            if(!this.config.hasPermission()){
                android.util.Log.e("LS-BLE", "faield to create log file path:" + appKey+"; no permission="+this.config.hasPermission());
                return;
            }

            if (null != identity && identity.length() > 0){
                this.config.setMac(identity);
            } 

            if (null != appVersion && appVersion.length() > 0){
                this.config.setVersion(appVersion);
            }

            android.util.Log.e("LS-BLE", "set custom log file path >> " + appKey+"; appversion:"+appVersion);


            // The resolved directory also becomes the config file path that the workers share.
            String appPath = PathUtils.getAppPath( appKey,"bleplugin/log", this.context);
            this.config.setFilePath(appPath);

            File dir = new File(appPath);

            // Deletes every log file dated on or before seven days ago; the results of delete are
            // not checked.
            List<File> files = LogFileInfo.listFilesOlderThan(dir, 7);
            if (null != files && files.size() > 0) {
                File file = null;

                for (int i = 0; i < files.size(); i++) {
                    file = (File) files.get(i);

                    android.util.Log.e("LS-BLE", "delete log file >> " + file.getAbsolutePath());
                    file.delete();
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            android.util.Log.e("LS-BLE", "faield to delete file,has exception >>" + e.toString());
        }

    }

        /**
     * add workers
     */
    public void addWorkers(Set<String> deviceMac) {

        // Adds a worker for each key not yet in the map and immediately hands it a Measure_Devices
        // message carrying the raw MAC. Unlike createWorker, it does not call start on the new
        // worker.
        if(this.config == null || !this.config.hasPermission())  return;

        if(deviceMac == null || deviceMac.size() == 0) return;

        for (String mac : deviceMac) {
            String key = IBGattUtils.formatMapKey(mac);
            key = key.replace(":", "");

            if(key == null) return;

            if(workers != null && !workers.containsKey(key)) {
                
                LogWorker worker = new LogWorker(this.context, key, this.config);

                android.util.Log.e("LS-BLE", "save debug log worker:" + key+"; obj="+worker);

                this.workers.put(key, worker);

                WorkerMessage message = new WorkerMessage(LogType.Measure_Devices, true, mac, null);
                worker.handle(message);

            }
            
            
        }

    }

    /**
     * set the log status
     */
    public void setEnabled(boolean enabled) {

        // Creates a config when none exists; otherwise only the flag changes. postMessage reads
        // this flag on every call.
        if (this.config != null) {
            this.config.setEnabled(enabled);
        }
        else {
            this.config = new LogConfig(false);
            this.config.setEnabled(enabled);
        }

    }

    /**
     * Returns null without permission, before init, when the map is empty, or for an unknown key.
     */
    public LogWorker getWorker(String identity) {

        if(this.config == null || !this.config.hasPermission())  return null;
        if(this.workers == null || this.workers.size() == 0) return null;

        String deviceKey = IBGattUtils.formatMapKey(identity);
        deviceKey = deviceKey.replace(":", "");

        if(deviceKey == null) return null;

        if(!this.workers.containsKey(deviceKey)) return null;

        return this.workers.get(deviceKey);
    }

    /**
     * refresh log worker
     */
    public void refreshWorkers() {
        if(this.config == null || !this.config.hasPermission())  return ;

        if(this.workers == null || this.workers.size() == 0) return ;

        // Re-sends each worker its own last message.
        for (Map.Entry<String, LogWorker> loggingWorker : this.workers.entrySet()) {
            LogWorker worker = loggingWorker.getValue();
            worker.handle(worker.getLastMessage());
        }
        
    }

        /**
     * create worker for device
     */
    public void createWorker(String mac)
    {

        // Existing keys return early, so repeated calls for one MAC keep a single worker. A new
        // worker shares this context and config and is started with its key.
        if(getWorker(mac) != null) return;
        if(this.config == null || !this.config.hasPermission())  return  ;

        String key = IBGattUtils.formatMapKey(mac);
        key = key.replace(":", "");

        if(key == null || workers.containsKey(key)) return;


        // start device worker
        android.util.Log.e("LS-BLE", "create debug log worker  >> " + key);

        LogWorker worker = new LogWorker(this.context, key, this.config);
        workers.put(key, worker);
        worker.start(key);

        
    }

}
