package com.dravanex.scale.wsp.send;

import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WspSupportFuction;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.scale.wsp.model.send.VoiceBroadcastConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * wifi协议发送指令接口
 */
public interface WspSend {
    /**
     * 同步用户信息
     *
     * @param userInfo
     */
    void syncUserInfo(UserInfo userInfo);

    /**
     * Kept next to readWeightSupport further down. Implementers must provide both.
     */
    void readWeight();

    /**
     * Kept next to readBodySupport further down. Implementers must provide both.
     */
    void readBody();

    /**
     * This is void, so any serial number from the scale must reach the caller outside this call.
     */
    void readSN();

    /**
     * 读取单位
     */
    void readWeightUnit();


    /**
     * 退出访客模式
     *
     * @param someOne 删除全部:0; 退出访客模式和cs1删除:1
     */
    void deleteUser(int someOne, int index);


    /**
     * 注册用户
     *
     * @param index
     */
    void registerUser(int index);

    /**
     * 访客模式
     *
     * @param guest
     * @param someOne
     */
    void visitUser(int guest, int someOne);

    /**
     * 设置是否是蓝牙传输
     *
     * @param bleTransfer
     */
    void isBleTransfer(boolean bleTransfer);

    /**
     * 隐藏体重上次
     *
     * @param hideWeight
     */
    void isHideWeight(boolean hideWeight);

    /**
     * 设置是否关闭心率
     *
     * @param closeHeartRate 是否关闭
     */
    void isCloseHeartRate(boolean closeHeartRate);

    /**
     * 扫描WiFi
     */
    void startWifiScan(int user);

    /**
     * 写入wifi回复
     */
    void writeWifiReply(byte reply);

    /**
     * 结束wifi扫描
     */
    void writeWifiScanOver();

    /**
     * wifi数据发送
     *
     * @param data 要发送的数据
     */
    void sendWIFIData(byte[] data);

    /**
     * 读取wifi设备信息
     */
    void readWspDeviceInfo();

    /**
     * 开始OTA
     *
     * @param type 本次固件类型
     * @param version 本次固件版本大小
     */
    void startOTA(int type, long version);

    /**
     * Takes no argument, so the delay value is set by the implementation.
     */
    void notifyScaleDelayDisconnectTime();

    /**
     * The value is a plain int with no range enforced here.
     */
    void playVoiceBroadcast(int value);

    /**
     * 查询联网状态
     */
    void queryWifiConnectStatus();

    /**
     * 开始BleOTA
     *
     * @param type 本次固件类型
     * @param version 本次固件版本大小
     */
    void startBleOTA(int type, long version);

    /**
     * Returns nothing, so callers cannot learn from this method whether the scale accepted it.
     */
    void reset();

    /**
     * The baby-mode flag comes first and the on/off state second, as in
     * ScaleWspBleService.setFatMeasurementSwitch. Both are boolean, so a swap compiles silently.
     */
    void setFatMeasurementSwitch(boolean isOpenBabyMode, boolean isOpen);


    /**
     * 删除多个用户
     *
     * @param visitUsers 需要删除的用户
     */
    void deleteUser(ArrayList<VisitUser> visitUsers);

    /**
     * 删除多个用户
     *
     * @param visitUsers 需要删除的用户
     */
    void deleteUserWithDefined(ArrayList<VisitUser> visitUsers);

    /**
     * 同步时间
     *
     * @param time
     */
    void syncTime(Date time);

    /**
     * 写体重单位
     *
     * @param weightUnitQn
     */
    void writeWeightUnit(int weightUnitQn);

    /**
     * gatt is passed as an int here, not as a BluetoothGatt object.
     */
    void setScaleControlIndicate(int gatt, IndicateConfig config);

    /**
     * Takes the whole UserInfo rather than single fields, unlike the setUser methods below.
     */
    void scaleControl(UserInfo userInfo);

    /**
     * Gets the same UserInfo as scaleControl plus the WspSupportFuction set, which scaleControl
     * does not receive.
     */
    void totalCustomSet(UserInfo userInfo, WspSupportFuction function);

    /***
     * 设置用户姓名
     * @param type 操作类型(0是单次1是多次)
     * @param qnUserIndex qn用户序号
     * @param name 用户姓名
     */
    void setScaleUserName(int type, int qnUserIndex, String name);

    /***
     * 设置用户年龄
     * @param qnUserIndex qn用户序号
     * @param age 用户年龄
     */
    void setUserAge(int qnUserIndex, int age);

    /***
     * 设置用户身高
     * @param qnUserIndex qn用户序号
     * @param height 用户身高
     */
    void setUserHeight(int qnUserIndex, int height);

    /***
     * 设置用户生日
     * @param qnUserIndex qn用户序号
     * @param birthday 用户生日
     */
    void setUserBirthDay(int qnUserIndex, Date birthday);

    /***
     * 设置用户性别
     * @param qnUserIndex qn用户序号
     * @param gender 用户性别
     */
    void setUserGender(int qnUserIndex, int gender);

    /***
     * 设置算法数据
     * @param type 操作类型(0是单次1是多次)
     * @param qnUserIndex qn用户序号
     * @param algorithm 用户algorithm
     */
    void setUserAlgorithm(int type,int qnUserIndex, int algorithm);

    /***
     * 设置用户语音数据
     * @param config 语音配置
     */
    void setUserVoiceBroadcast(VoiceBroadcastConfig config);

    /***
     * 设置用户经纬度
     * @param latitude 纬度
     * @param longitude 经度
     */
    void setScaleLocationInfo(String latitude, String longitude);

    /**
     * 根据qn编号删除用户
     *
     * @param users qn编号集合
     */
    void deleteUserByIndexes(List<Integer> users);

    /**
     * 发送营养测试返回的透传数据
     *
     * @param scaleMeasuredBean 测量数据
     */
    void sendWspAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean);

    /**
     * 读取体重
     */
    void readWeightSupport();

    /**
     * 读取身体数据
     */
    void readBodySupport();

    /**
     * 更新称量数据接口
     *
     * @param index  index
     * @param weight weight
     */
    void updateScaleMeasureRecord(int index, double weight);

    /**
     * 更新覆盖阻抗数据接口
     * 回复覆盖阻抗成功
     *
     * @param overwriteResistanceData
     */
    void offerOverwriteResistanceData(OverwriteResistanceData overwriteResistanceData);

    /**
     * 覆盖阻抗
     *
     * @param qnUserIndex
     * @param overwriteResistanceData
     */
    void overwriteResistance(int qnUserIndex, OverwriteResistanceData overwriteResistanceData);
}
