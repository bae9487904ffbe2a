/*
 * Holds the parsed licence file. QNBleApi.verify fills it through FileDataParser from the unpacked
 * file, compares appId and packageNameArray with the caller, and only then passes the whole object
 * to FileDataUtils.load. It is a plain bean with no checks of its own. Until a setter runs,
 * numbers are 0 and strings and models are null. Each ModelsBean is one entry of the models list.
 */
package com.qn.device.bean;

import java.util.List;

/**
 * SDK 配置文件解析后的内容
 */
public class FileData {
    /**
     * Compared in verify with the caller's app id by exact, case-sensitive equals, so a null here
     * always fails that check.
     */
    private String appId;
    private int serverType;
    /**
     * One string, not a list: verify strips brackets, double quotes and whitespace and splits the
     * rest on commas, so ["com.a", "com.b"] gives com.a and com.b. An empty value rejects every
     * package.
     */
    private String packageNameArray;
    private int connectOther;
    /**
     * The four default fields have the same types as ModelsBean's model, method, bodyIndexFlag and
     * addedIndexFlag.
     */
    private String defaultModel;
    private int defaultMethod;
    /**
     * Held as a long, so flag bits above the 32nd fit; ModelsBean.bodyIndexFlag is a long too.
     */
    private long defaultIndexFlag;
    private int defaultAddedFlag;
    private long updateTimeStamp;
    private int physiqueFlag;
    private String dockerSecretKey;
    private String defaultScaleName;
    private int followMethodFlag;
    private int encryptResFlag;
    private int indicatorControlType;
    /**
     * May stay null if the parser sets no models, so callers must check before iterating.
     */
    private List<ModelsBean> models;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getPackageNameArray() {
        return packageNameArray;
    }

    public void setPackageNameArray(String packageNameArray) {
        this.packageNameArray = packageNameArray;
    }

    public int getConnectOther() {
        return connectOther;
    }

    public void setConnectOther(int connectOther) {
        this.connectOther = connectOther;
    }

    public String getDefaultModel() {
        return defaultModel;
    }

    public void setDefaultModel(String defaultModel) {
        this.defaultModel = defaultModel;
    }

    public int getDefaultMethod() {
        return defaultMethod;
    }

    public void setDefaultMethod(int defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public long getDefaultIndexFlag() {
        return defaultIndexFlag;
    }

    public void setDefaultIndexFlag(long defaultIndexFlag) {
        this.defaultIndexFlag = defaultIndexFlag;
    }

    public int getDefaultAddedFlag() {
        return defaultAddedFlag;
    }

    public void setDefaultAddedFlag(int defaultAddedFlag) {
        this.defaultAddedFlag = defaultAddedFlag;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public int getPhysiqueFlag() {
        return physiqueFlag;
    }

    public void setPhysiqueFlag(int physiqueFlag) {
        this.physiqueFlag = physiqueFlag;
    }

    public String getDockerSecretKey() {
        return dockerSecretKey;
    }

    public void setDockerSecretKey(String dockerSecretKey) {
        this.dockerSecretKey = dockerSecretKey;
    }

    public String getDefaultScaleName() {
        return defaultScaleName;
    }

    public void setDefaultScaleName(String defaultScaleName) {
        this.defaultScaleName = defaultScaleName;
    }

    public int getFollowMethodFlag() {
        return followMethodFlag;
    }

    public void setFollowMethodFlag(int followMethodFlag) {
        this.followMethodFlag = followMethodFlag;
    }

    public int getEncryptResFlag() {
        return encryptResFlag;
    }

    public void setEncryptResFlag(int encryptResFlag) {
        this.encryptResFlag = encryptResFlag;
    }

    public int getIndicatorControlType() {
        return indicatorControlType;
    }

    public void setIndicatorControlType(int indicatorControlType) {
        this.indicatorControlType = indicatorControlType;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this object.
     */
    public List<ModelsBean> getModels() {
        return models;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    /**
     * 配置文件中的一个型号
     */
    public static class ModelsBean {
        /**
         * One entry of models; QNBleApi never reads these fields itself and only hands the whole
         * FileData to FileDataUtils.load.
         */
        private String model;
        private int method;
        private String internalModel;
        private long bodyIndexFlag;
        private int addedIndexFlag;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getMethod() {
            return method;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public long getBodyIndexFlag() {
            return bodyIndexFlag;
        }

        public void setBodyIndexFlag(long bodyIndexFlag) {
            this.bodyIndexFlag = bodyIndexFlag;
        }

        public int getAddedIndexFlag() {
            return addedIndexFlag;
        }

        public void setAddedIndexFlag(int addedIndexFlag) {
            this.addedIndexFlag = addedIndexFlag;
        }
    }
}
