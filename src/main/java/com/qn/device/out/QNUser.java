/*
 * Holds a user's profile and moves it between three forms: toBleUser builds the BleUser the
 * measurement code takes, fromBleUser copies one back, and the Parcelable members carry every
 * field through an Android Parcel. Shape and goal default to none, and the custom algorithm counts
 * only when selfhood is positive.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.model.BleUser;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import java.util.Date;

/**
 * 测量用户：用户 id、身高（cm）、性别（"male"/"female"）、生日，以及体型目标、衣物重量、
 * 自定义算法（selfhood，大于 0 时有效）与秤端用户序号
 */
public class QNUser implements Parcelable {
    private String userId;
    private int height;
    private String gender;
    private Date birthday;
    private UserShape userShape = UserShape.SHAPE_NONE;
    private UserGoal userGoal = UserGoal.GOAL_NONE;
    private double clothesWeight;
    private int selfhood;
    private int userIndex;

    public QNUser() {
    }

    /**
     * Package-private shortcut that leaves shape and goal at their defaults and every number
     * besides height at 0.
     */
    QNUser(String userId, int height, String gender, Date birthday) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
    }

    /**
     * 转成测量用的用户，性别不是 "male"/"female" 或生日为空时返回 null
     *
     * @param usePercent 调用方传入的标记，转换本身不使用
     */
    public BleUser toBleUser(QNUser user, Boolean usePercent) {
        // Reads only the argument, not this object, so the receiver's own fields play no part. It
        // returns null for a null user, a missing birthday or a gender other than the two exact
        // lowercase strings.
        if (user == null || user.birthday == null) {
            return null;
        }
        BleUser bleUser = new BleUser();
        // male maps to 1 and female to 0; the check is case sensitive, so "Male" yields null.
        if ("male".equals(user.gender)) {
            bleUser.setGender(1);
        } else if ("female".equals(user.gender)) {
            bleUser.setGender(0);
        } else {
            return null;
        }
        bleUser.setUserId(user.userId);
        bleUser.setHeight(user.height);
        bleUser.setBirthday(user.birthday);
        bleUser.setUserIndex(user.userIndex);
        // With selfhood 0 or negative, setAlgorithm is skipped.
        if (user.isSelfhoodValid()) {
            bleUser.setAlgorithm(user.selfhood);
        }
        return bleUser;
    }

    public QNUser fromBleUser(BleUser bleUser) {
        this.userId = bleUser.getUserId();
        // Height is rounded to the nearest whole centimetre, so 170.6 becomes 171.
        this.height = (int) Math.round(bleUser.getHeight());
        // Any gender code other than 1 becomes female; shape, goal, clothes weight and selfhood
        // keep their current values.
        this.gender = bleUser.getGender() == 1 ? "male" : "female";
        this.birthday = bleUser.getBirthday();
        this.userIndex = bleUser.getUserIndex();
        return this;
    }

    public boolean isSelfhoodValid() {
        return selfhood > 0;
    }

    public int getSelfhood() {
        return selfhood;
    }

    public UserShape getUserShape() {
        return userShape;
    }

    public UserGoal getUserGoal() {
        return userGoal;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        dest.writeString(this.gender);
        // -1 marks a null birthday or enum, so a birthday whose time is exactly -1 ms reads back
        // as null. Enums travel by ordinal, so reordering their constants changes what a parcel
        // already written means.
        dest.writeLong(this.birthday == null ? -1 : this.birthday.getTime());
        dest.writeInt(this.userShape == null ? -1 : this.userShape.ordinal());
        dest.writeInt(this.userGoal == null ? -1 : this.userGoal.ordinal());
        dest.writeDouble(this.clothesWeight);
        dest.writeInt(this.selfhood);
        dest.writeInt(this.userIndex);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts every later value.
     */
    protected QNUser(Parcel in) {
        this.userId = in.readString();
        this.height = in.readInt();
        this.gender = in.readString();
        long tmpBirthday = in.readLong();
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        int tmpUserShape = in.readInt();
        this.userShape = tmpUserShape == -1 ? null : UserShape.values()[tmpUserShape];
        int tmpUserGoal = in.readInt();
        this.userGoal = tmpUserGoal == -1 ? null : UserGoal.values()[tmpUserGoal];
        this.clothesWeight = in.readDouble();
        this.selfhood = in.readInt();
        this.userIndex = in.readInt();
    }

    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel source) {
            return new QNUser(source);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };

    @Override
    public String toString() {
        return "QNUser{userId='" + userId + "', height=" + height + ", gender='" + gender + "', birthday=" + birthday
                + ", userShape=" + userShape + ", userGoal=" + userGoal + ", clothesWeight=" + clothesWeight
                + ", selfhood=" + selfhood + ", userIndex=" + userIndex + "}";
    }
}
