/*
 * Holds one diagnostic log record made of five sections (app, device, error, phone and SDK), each
 * built through its own nested builder and then handed to LogMessageBuilder. Each constructor
 * copies its builder's fields once, and no type here has setters. Every section can serialize
 * itself two ways with the same short keys: toString gives JSON text and toJson gives a
 * JSONObject. LogMessage.toJson nests the section objects under a single "info" key.
 * LogMessage.toString stores each section's string form as a string value, so sections appear
 * there as escaped JSON text, not as nested objects.
 */
package com.ellelor.communication.cloud.sematext;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogMessage implements Serializable {

    /**
     * The five sections are taken from the builder in the constructor. None is checked for null,
     * yet both serializers dereference all five, so every section must be set before serializing.
     */
    private AppInfo appInfo;

    private DeviceInfo2 deviceInfo2;

    private ErrorInfo2 errorInfo;

    private PhoneInfo phoneInfo;
    private SdkInfo sdkInfo;


    /**
     * Copies the builder's references at this moment, so later setter calls on the same builder
     * don't change this message. The section objects themselves are shared, not copied.
     */
    public LogMessage(LogMessageBuilder builder) {
        this.appInfo = builder.appInfo;
        this.deviceInfo2 = builder.deviceInfo2;
        this.errorInfo = builder.errorInfo;
        this.phoneInfo = builder.phoneInfo;
        this.sdkInfo = builder.sdkInfo;
    }

    @Override
    public String toString() {
        // A null section throws NullPointerException at its toString call, and the JSONException
        // handler below does not catch it.
        JSONObject jsonObject = new JSONObject();
        try {
            // Each value here is a section's JSON text, so the output looks like
            // "app_info":"{\"v_code\":\"12\",...}". Callers that need structured sections must use
            // toJson instead.
            jsonObject.put("app_info", appInfo.toString());
            jsonObject.put("device_info", deviceInfo2.toString());
            jsonObject.put("error_info", errorInfo.toString());
            jsonObject.put("phone_info", phoneInfo.toString());
            jsonObject.put("sdk_info", sdkInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Builds the five section objects into jsonObject, then wraps them as {"info": {...}}. That
     * wrapped object is exactly what PostThread sends as the request body.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject.put("app_info", appInfo.toJson());
            jsonObject.put("device_info", deviceInfo2.toJson());
            jsonObject.put("error_info", errorInfo.toJson());
            jsonObject.put("phone_info", phoneInfo.toJson());
            jsonObject.put("sdk_info", sdkInfo.toJson());

            // Wrapping is the last step inside the try. If any section put throws JSONException,
            // the wrapper is returned empty as {}.
            jsonObject1.put("info", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject1;
    }

    /**
     * Application identity section. All three values are strings, so a numeric version code must
     * already be converted to text by the caller.
     */
    public static class AppInfo implements Serializable {
        private String versionCode;
        private String appId;
        private String versionName;

        public AppInfo(AppInfoBuilder builder) {
            this.versionCode = builder.versionCode;
            this.appId = builder.appId;
            this.versionName = builder.versionName;
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                // A null field is passed to org.json put as null, which removes the key, so an
                // unset field is absent from the output rather than written as null. toJson below
                // writes the same keys and must stay in step with this method.
                jsonObject.put("v_code", this.versionCode);
                jsonObject.put("v_name", this.versionName);
                jsonObject.put("app_id", this.appId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        /**
         * Same keys and values as toString, but returned as an object so LogMessage.toJson can
         * nest it.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("v_code", this.versionCode);
                jsonObject.put("v_name", this.versionName);
                jsonObject.put("app_id", this.appId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Setters return the builder for chaining. build accepts any subset of fields: unset
         * fields stay null and drop out of the JSON.
         */
        static class AppInfoBuilder {
            private String versionCode;
            private String appId;
            private String versionName;

            public AppInfoBuilder setVersionCode(String versionCode) {
                this.versionCode = versionCode;
                return this;
            }

            public AppInfoBuilder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public AppInfoBuilder setVersionName(String versionName) {
                this.versionName = versionName;
                return this;
            }

            public AppInfo build() {
                return new AppInfo(this);
            }
        }
    }

    /**
     * Describes one device by its type, MAC and three counters held as strings. It is used both
     * for the device an error concerns and for each entry of SdkInfo's connected-device list.
     */
    public static class DeviceInfo2 implements Serializable {
        private String type;
        private String mac;
        private String successTime;
        private String failTime;
        private String retryTime;

        public DeviceInfo2(DeviceInfoBuilder builder) {
            this.type = builder.type;
            this.mac = builder.mac;
            this.successTime = builder.successTime;
            this.failTime = builder.failTime;
            this.retryTime = builder.retryTime;
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", this.mac);
                jsonObject.put("type", this.type);
                // st, ft and rt carry the success, failure and retry counts. Entries built by
                // getConnectedDevices set only mac and type, so those entries contain just those
                // two keys.
                jsonObject.put("st", this.successTime);
                jsonObject.put("ft", this.failTime);
                jsonObject.put("rt", this.retryTime);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        /**
         * Mirrors toString key for key. SdkInfo calls this for each connected device, so device
         * entries are nested objects there.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", this.mac);
                jsonObject.put("type", this.type);
                jsonObject.put("st", this.successTime);
                jsonObject.put("ft", this.failTime);
                jsonObject.put("rt", this.retryTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }


        /**
         * Chained setters. Leaving the counter setters uncalled is valid and simply omits st, ft
         * and rt from the output.
         */
        static class DeviceInfoBuilder {
            private String type;
            private String mac;
            private String successTime;
            private String failTime;
            private String retryTime;

            public DeviceInfoBuilder setType(String type) {
                this.type = type;
                return this;
            }

            public DeviceInfoBuilder setMac(String mac) {
                this.mac = mac;
                return this;
            }
            public DeviceInfoBuilder setSuccessTime(String successTime) {
                this.successTime = successTime;
                return this;
            }
            public DeviceInfoBuilder setFailTime(String failTime) {
                this.failTime = failTime;
                return this;
            }

            public DeviceInfoBuilder setRetryTime(String retryTime) {
                this.retryTime = retryTime;
                return this;
            }

            public DeviceInfo2 build() {
                return new DeviceInfo2(this);
            }
        }

    }

    /**
     * Error section with a key path, message and id, serialized as key_path, e_msg and e_id.
     */
    public static class ErrorInfo2 implements Serializable {
        private String keyPath;
        private String errorMessage;
        private String errorId;

        public ErrorInfo2(ErrorInfoBuilder builder) {
            this.keyPath = builder.keyPath;
            this.errorMessage = builder.errorMessage;
            this.errorId = builder.errorId;
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Values are written as given, so an error message containing quotes or newlines
                // is escaped by org.json in the output text.
                jsonObject.put("key_path", this.keyPath);
                jsonObject.put("e_msg", this.errorMessage);
                jsonObject.put("e_id", this.errorId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key_path", this.keyPath);
                jsonObject.put("e_msg", this.errorMessage);
                jsonObject.put("e_id", this.errorId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Chained setters. Any field left unset is omitted from the JSON.
         */
        static class ErrorInfoBuilder {
            private String keyPath;
            private String errorMessage;
            private String errorId;

            public ErrorInfoBuilder setKeyPath(String keyPath) {
                this.keyPath = keyPath;
                return this;
            }

            public ErrorInfoBuilder setErrorMessage(String errorMessage) {
                this.errorMessage = errorMessage;
                return this;
            }

            public ErrorInfoBuilder setErrorId(String errorId) {
                this.errorId = errorId;
                return this;
            }

            public ErrorInfo2 build() {
                return new ErrorInfo2(this);
            }
        }
    }

    /**
     * All nine values arrive as preformatted strings. For example, a_ram carries "available|total"
     * as the uploader composes it, and battery carries a percentage as text.
     */
    public static class PhoneInfo implements Serializable {
        private String osVersion;
        private String model;
        private String uuid;
        private String nation;
        private String language;
        private String battery;
        private String ramUsage;
        private String networkStatus;
        private String wifi;

        public PhoneInfo(PhoneInfoBuilder builder) {
            this.osVersion = builder.osVersion;
            this.model = builder.model;
            this.uuid = builder.uuid;
            this.nation = builder.nation;
            this.language = builder.language;
            this.battery = builder.battery;
            this.ramUsage = builder.ramUsage;
            this.networkStatus = builder.networkStatus;
            this.wifi = builder.wifi;
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Keys are abbreviated (os_ver, lan, a_ram, net_status). toJson below must use the
                // identical set so both forms stay consistent.
                jsonObject.put("os_ver", this.osVersion);
                jsonObject.put("model", this.model);
                jsonObject.put("uuid", this.uuid);
                jsonObject.put("nation", this.nation);
                jsonObject.put("lan", this.language);
                jsonObject.put("battery", this.battery);
                jsonObject.put("a_ram", this.ramUsage);
                jsonObject.put("net_status", this.networkStatus);
                jsonObject.put("wifi", this.wifi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("os_ver", this.osVersion);
                jsonObject.put("model", this.model);
                jsonObject.put("uuid", this.uuid);
                jsonObject.put("nation", this.nation);
                jsonObject.put("lan", this.language);
                jsonObject.put("battery", this.battery);
                jsonObject.put("a_ram", this.ramUsage);
                jsonObject.put("net_status", this.networkStatus);
                jsonObject.put("wifi", this.wifi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Chained setters. Nothing is validated, so the strings pass straight into the JSON.
         */
        static class PhoneInfoBuilder {

            private String osVersion;
            private String model;
            private String uuid;
            private String nation;
            private String language;
            private String battery;
            private String ramUsage;
            private String networkStatus;
            private String wifi;

            public PhoneInfoBuilder setOsVersion(String osVersion) {
                this.osVersion = osVersion;
                return this;
            }

            public PhoneInfoBuilder setModel(String model) {
                this.model = model;
                return this;
            }

            public PhoneInfoBuilder setUuid(String uuid) {
                this.uuid = uuid;
                return this;
            }

            public PhoneInfoBuilder setNation(String nation) {
                this.nation = nation;
                return this;
            }

            public PhoneInfoBuilder setLanguage(String language) {
                this.language = language;
                return this;
            }

            public PhoneInfoBuilder setBattery(String battery) {
                this.battery = battery;
                return this;
            }

            public PhoneInfoBuilder setRamUsage(String ramUsage) {
                this.ramUsage = ramUsage;
                return this;
            }

            public PhoneInfoBuilder setNetworkStatus(String networkStatus) {
                this.networkStatus = networkStatus;
                return this;
            }

            public PhoneInfoBuilder setWifi(String wifi) {
                this.wifi = wifi;
                return this;
            }


            public PhoneInfo build() {
                return new PhoneInfo(this);
            }
        }
    }

    /**
     * SDK section: a version string plus the list of currently connected devices, held by
     * reference.
     */
    public static class SdkInfo implements Serializable {
        private String sdkVersion;
        private List<DeviceInfo2> connectedDevices;

        public SdkInfo(SdkInfoBuilder builder) {
            this.sdkVersion = builder.sdkVersion;
            this.connectedDevices = builder.connectedDevices;
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sdk_ver", this.sdkVersion);
                JSONArray jsonArray = new JSONArray();
                // A null list still produces an empty array, so the device-list key is always
                // present, as [] when there are no devices. Entries are added via each device's
                // toJson, so they are nested objects even in this string form.
                if (this.connectedDevices != null) {
                    for (DeviceInfo2 deviceInfo2 : this.connectedDevices) {
                        jsonArray.put(deviceInfo2.toJson());
                    }
                }
                jsonObject.put("connceted_devices", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject.toString();
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sdk_ver", this.sdkVersion);
                JSONArray jsonArray = new JSONArray();
                // Same null handling as toString. Three connected devices yield a three-element
                // array in list order.
                if (this.connectedDevices != null) {
                    for (DeviceInfo2 deviceInfo2 : this.connectedDevices) {
                        jsonArray.put(deviceInfo2.toJson());
                    }
                }
                jsonObject.put("connceted_devices", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }


        /**
         * setConnectedDevices stores the caller's list reference. Changes made to that list before
         * serialization appear in the output.
         */
        static class SdkInfoBuilder {
            private String sdkVersion;
            private List<DeviceInfo2> connectedDevices;

            public SdkInfoBuilder setSdkVersion(String sdkVersion) {
                this.sdkVersion = sdkVersion;
                return this;
            }

            public SdkInfoBuilder setConnectedDevices(List<DeviceInfo2> connectedDevices) {
                this.connectedDevices = connectedDevices;
                return this;
            }

            public SdkInfo build() {
                return new SdkInfo(this);
            }
        }

    }

    /**
     * Package-private, so messages are assembled only within this package. Each setter overwrites
     * the previous value for its section.
     */
    static class LogMessageBuilder {

        private AppInfo appInfo;

        private DeviceInfo2 deviceInfo2;
        private ErrorInfo2 errorInfo;

        private PhoneInfo phoneInfo;
        private SdkInfo sdkInfo;

        public LogMessageBuilder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public LogMessageBuilder setDeviceInfo(DeviceInfo2 deviceInfo2) {
            this.deviceInfo2 = deviceInfo2;
            return this;
        }

        public LogMessageBuilder setErrorInfo(ErrorInfo2 errorInfo) {
            this.errorInfo = errorInfo;
            return this;
        }

        public LogMessageBuilder setPhoneInfo(PhoneInfo phoneInfo) {
            this.phoneInfo = phoneInfo;
            return this;
        }

        public LogMessageBuilder setSdkInfo(SdkInfo sdkInfo) {
            this.sdkInfo = sdkInfo;
            return this;
        }

        /**
         * Performs no completeness check, although both serializers of the result need all five
         * sections to be non-null.
         */
        public LogMessage build() {
            return new LogMessage(this);
        }

    }
}
