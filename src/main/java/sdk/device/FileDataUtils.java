/*
 * Holds the SDK configuration in static fields shared across the process. load copies a FileData
 * into them, and the other methods read them afterwards. findModel resolves an internal model code
 * against the loaded list and falls back to a bean built from the default fields, and
 * containsInternalModel does the same match as a yes or no. Before load runs, the defaults hold
 * the values declared below and both lists are empty.
 */
package sdk.device;

import android.text.TextUtils;

import com.dravanex.qnble.scanner.BleScanManager;
import com.qn.device.bean.FileData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileDataUtils {
    public static String packageNameArray;
    public static String dockerSecretKey;
    public static String appId;
    public static String defaultModel = "Scale";
    public static int defaultMethod = 4;
    public static long defaultIndexFlag = 7;
    public static int defaultAddedFlag = 0;
    public static long updateTimeStamp;
    public static int serverType;
    public static int connectOther;
    public static int physiqueFlag;
    public static int followMethodFlag;
    private static int encryptResFlag;
    public static int indicatorControlType;

    /**
     * Both lists are final, so load clears and refills them in place instead of replacing them.
     */
    public static final List<FileData.ModelsBean> models = new ArrayList<>();
    public static final List<String> defaultScaleNames = new ArrayList<>();

    public static void load(FileData deviceData) {
        appId = deviceData.getAppId();
        serverType = deviceData.getServerType();
        packageNameArray = deviceData.getPackageNameArray();
        connectOther = deviceData.getConnectOther();
        // load overwrites every scalar field, defaults included, so an empty or zero value in the
        // FileData replaces "Scale", 4, 7 or 0.
        defaultModel = deviceData.getDefaultModel();
        defaultMethod = deviceData.getDefaultMethod();
        defaultIndexFlag = deviceData.getDefaultIndexFlag();
        defaultAddedFlag = deviceData.getDefaultAddedFlag();
        updateTimeStamp = deviceData.getUpdateTimeStamp();
        physiqueFlag = deviceData.getPhysiqueFlag();
        dockerSecretKey = deviceData.getDockerSecretKey();
        followMethodFlag = deviceData.getFollowMethodFlag();
        encryptResFlag = deviceData.getEncryptResFlag();
        indicatorControlType = deviceData.getIndicatorControlType();
        try {
            if (TextUtils.isEmpty(deviceData.getDefaultScaleName())) {
                Log2.d("QNFileDataUtils", "没有设置允许连接的蓝牙名");
                defaultScaleNames.clear();
            } else {
                // Names are split on commas with no trimming, so "A, B" gives "A" and " B". Text
                // made only of commas splits into zero elements, which skips the clear below and
                // keeps the earlier names.
                String names[] = deviceData.getDefaultScaleName().split(",");
                Log2.d("QNFileDataUtils", "解析允许连接的蓝牙名：" + deviceData.getDefaultScaleName());
                if (names.length > 0) {
                    defaultScaleNames.clear();
                    Collections.addAll(defaultScaleNames, names);
                }
            }
        } catch (Exception e) {
            Log2.e("QNFileDataUtils", "解析允许连接的蓝牙名列表时报错！" + e);
        }

        // The model list is always cleared, so a FileData with no models leaves it empty and every
        // findModel call falls back to the default bean.
        models.clear();
        if (deviceData.getModels() != null && !deviceData.getModels().isEmpty()) {
            models.addAll(deviceData.getModels());
        }
    }

    /**
     * Returns the first bean whose internal model equals the argument, and logs the match unless
     * the BleScanManager app-id check is true.
     */
    public static FileData.ModelsBean findModel(String internalModel) {
        for (FileData.ModelsBean bean : models) {
            if (bean.getInternalModel().equals(internalModel)) {
                if (!BleScanManager.isRenphoAppId()) {
                    Log2.d("QNFileDataUtils", "getTargetDeviceData--ddName:" + bean.getModel() + "dd:" + bean.getMethod() +
                            "internalModel:" + bean.getInternalModel() + "bodyFlag:" + bean.getBodyIndexFlag());
                }
                return bean;
            }
        }
        return createDefaultModel();
    }

    /**
     * Creates a new bean on each call from the current defaults, with internal model "0000", so
     * changing it leaves the shared list untouched.
     */
    public static FileData.ModelsBean createDefaultModel() {
        FileData.ModelsBean bean = new FileData.ModelsBean();
        bean.setModel(defaultModel);
        bean.setBodyIndexFlag(defaultIndexFlag);
        bean.setInternalModel("0000");
        bean.setMethod(defaultMethod);
        bean.setAddedIndexFlag(defaultAddedFlag);
        return bean;
    }


    public static boolean isPhysiqueEnabled() {
        return physiqueFlag == 1;
    }

    /**
     * Only 1 counts as encrypted. This is the sole reader of the private encryptResFlag.
     */
    public static boolean isEncrypted() {
        if (encryptResFlag == 1)
            return true;
        return false;
    }

    /**
     * Calling equals on the literals lets a null appId return false.
     */
    public static boolean isWhitelistedApp() {
        if ("YOUR_APP_ID_1".equals(appId) || "YOUR_APP_ID_2".equals(appId) || "YOUR_APP_ID_3".equals(appId)) {
            return true;
        }
        return false;
    }

    public static boolean containsInternalModel(String internalModel) {
        if (!BleScanManager.isRenphoAppId()) {
            Log2.d("now dataList length " + models.size());
        }
        for (FileData.ModelsBean bean : models) {
            if (bean.getInternalModel().equals(internalModel)) {
                if (!BleScanManager.isRenphoAppId()) {
                    Log2.d("QNFileDataUtils", "getTargetDeviceData--ddName:" + bean.getModel() + "dd:" + bean.getMethod() +
                            "internalModel:" + bean.getInternalModel() + "bodyFlag:" + bean.getBodyIndexFlag());
                }
                return true;
            }
        }
        return false;
    }


}
