package ssfi;

import java.util.ArrayList;

/**
 * <p>
 * Description: 用户信息命令
 */
@SuppressWarnings("all")
public final class UserInfoCommand extends ArrayList<Object> {
    /**
     * 用户信息命令
     *
     * @param packetSerialNumber 包序号
     * @param userId             用户编号
     * @param userKey            用户 key
     * @param gender             性别
     * @param age                年龄
     * @param height             身高
     * @param algorithmScaleData 算法标杆
     * @param fatGrade           脂肪等级
     * @param baseWeight         基础体重
     */
    public UserInfoCommand(int packetSerialNumber, int userId, int[] userKey, int gender, int age, int[] height, int algorithmScaleData, int fatGrade, int[] baseWeight) {
        // Element order is the frame layout. Each array is added as a single element, so userKey,
        // height and baseWeight each take one list slot rather than one slot per byte.
        this.add(0xA0);
        this.add(packetSerialNumber);
        this.add(userId);
        this.add(userKey);
        this.add(gender);
        this.add(age);
        this.add(height);
        this.add(algorithmScaleData);
        this.add(fatGrade);
        this.add(baseWeight);
    }
}
