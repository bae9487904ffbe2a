/*
 * Declares the scale-side operations this decoder family adds on top of QNDecoder: sending
 * visitor, history and user data down to the scale, matching a final weight to a user, deleting
 * users, and toggling scale settings. Methods that return boolean report whether the request could
 * be issued.
 */
package com.dravanex.scale.decoder.ble.va;

import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.scale.model.vaconfig.CurveWeight;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.List;

public interface VADecoder extends QNDecoder {

    /**
     * 当测量结束时，根据体脂测量开关设置更新体重数据
     */
    void sendVaAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean);

    /**
     * 识别秤端测量值，按照最热/最稳测量值
     *
     * @param finalValueWeight 最终测量状态的体重值
     * @return true 反馈给秤端 false 反馈给蓝牙首页
     */
    boolean identifyWeight(Double finalValueWeight);

    /**
     * 下发最近的历史数据，和历史数据一样也是作为缓存的数据发出，单位由VApps内部设置好，然后直接上传秤端（秤端仅显示）, 历史数据会不分先后老少全都下发
     */
    void sendRecentMeasureData(ArrayList<Double> mDataList, CurveWeight userIdentfy, boolean supportAllFat, int scaleCurrentUnit);

    /**
     * 下发秤端用户信息，根据体重档位是否存在用户信息 true是拿到不为null的用户信息
     */
    boolean readScaleUserInfo(List<Integer> mScaleTraversalIndexList);

    void switchUser(BleUser curUser);

    /**
     * 同步用户信息
     */
    void syncUserInfo();


    void overwriteResistance(int resistance, OverwriteResistanceData overwriteResistanceData);

    void deleteUser(ArrayList<VisitUser> visitUser);

    /**
     * Overload that removes one user by an id pair instead of a list of VisitUser entries.
     */
    void deleteUser(int userId, int wmiId);

    /**
     * 存在设置失败的可能性，需等待回调
     */
    boolean updateUserInfoWithoutVisit(BleUser curUser);

    boolean setBuzzerSwitch(Buzzer buzzer);

    void syncTime();

    /**
     * Deletes by index positions, the same kind of index list readScaleUserInfo receives.
     */
    void deleteUserByIndexes(List<Integer> indexes);

    /**
     * supportAllFat carries the same meaning as the flag of that name in sendRecentMeasureData.
     */
    boolean setFatMeasurementSwitch(boolean switchOpen, boolean supportAllFat);

    boolean setBabyCarryingModelSwitch(boolean switchOpen);

}
