package com.dravanex.scale.wsp.send;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.fuction.ScaleUserGoal;
import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 定义新Wifi协议消息发送接口
 */
public interface NewWspSend {

    /***
     * 同步用户信息
     * @param bleUser 新的用户信息
     * @param function 新wifi协议支持功能实体类
     */
    void newSyncUserInfo(BleUser bleUser, NewWspSupportFunction function);

    /**
     * wifi数据发送
     *
     * @param dataFragment 要发送的数据
     */
    void sendWIFIData(byte[] dataFragment);

    /**
     * 读取wifi设备信息
     */
    void readWspDeviceInfo();

    /**
     * 开始BleOTA
     *
     * @param otaFlag  ota固件类型
     * @param fileSize 要发送的文件长度
     */
    void startBleOTA(int otaFlag, long fileSize);

    /**
     * 同步时间
     *
     * @param date 当前时间
     */
    void syncTime(Date date);

    /**
     * 删除用户数据
     *
     * @param index   指定需要通过qn编号删除的用户
     * @param someOne 删除全部:0; 按照qn用户编号删除:1
     */
    void deleteUser(int index, int someOne);

    /**
     * 写入wifi回复
     *
     * @param aimResp 回复字段
     */
    void writeWifiReply(byte aimResp);

    /**
     * 开启wifi扫描
     */
    void startWifiScan();

    /**
     * 结束wifi扫描
     */
    void writeWifiScanOver();

    /**
     * 发送是否开启抱婴模式
     *
     * @param isOpen 是否开启
     */
    void switchHoldBabyMode(boolean isOpen);

    /**
     * 写入体重单位
     */
    void writeWeightUnit(int weightUnit);

    /**
     * 发送识别重量指令
     *
     * @param weight 重量
     * @param type   单位
     */
    void identifyWeight(Double weight, int type);

    /**
     * 设置目标
     *
     * @param scaleUserGoal 目标
     */
    void setGoal(ScaleUserGoal scaleUserGoal);

    /**
     * 删除多个用户
     *
     * @param visitUsers 需要删除的用户
     */
    void deleteUserWithDefined(ArrayList<VisitUser> visitUsers);

    /**
     * 删除多个用户
     *
     * @param qnUserIndexArrayList qn编号集合
     */
    void deleteUserByIndexes(List<Integer> qnUserIndexArrayList);
}
