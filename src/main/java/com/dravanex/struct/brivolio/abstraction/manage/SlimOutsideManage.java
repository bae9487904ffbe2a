package com.dravanex.struct.brivolio.abstraction.manage;

import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.SlimWeightConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-device commands. Each takes the target device as its last argument and returns a
 * LibResponse. In BrivoLioManager, a device without a stored executor gets the lookup's response
 * and no command is sent. Arguments reach the flow control without validation at that level.
 */
public interface SlimOutsideManage {


    LibResponse reset(BrivoLioDevice device);

    LibResponse setScaleFeatureConfig(BrivoLioFeatureConfig scaleConfig, BrivoLioDevice device);

    LibResponse setScaleUnit(WeightUnit unit, BrivoLioDevice device);

    LibResponse registerOrVisitUser(BrivoLioUser brivoLioUser, BrivoLioDevice device);

    LibResponse deleteUsers(List<Integer> indexList, BrivoLioDevice device);

    LibResponse setPregnantUserDetailInfo(int height, double weight, long ovulationDate, BrivoLioDevice device);

    LibResponse updateUserInfoWithoutVisit(BrivoLioUser brivoLioUser, BrivoLioDevice device);

    LibResponse readScaleUserInfo(int userIndex, BrivoLioDevice device);

    LibResponse sendRecentMeasureData(ArrayList<Double> betweenDayWeightList, CurveWeight curveWeight, boolean needClean, int curDay, BrivoLioDevice device);

    LibResponse identifyWeight(double targetWeight, int second, BrivoLioDevice device);

    LibResponse setSlimWeightConfig(SlimWeightConfig slimWeightConfig, int hour, BrivoLioDevice device);
}
