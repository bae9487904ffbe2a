/*
 * Pairs one measurement with the user it belongs to, plus protocol type, Bluetooth version and bar
 * code, and can be passed in a parcel. generate updates the measurement in place from the user's
 * height and other data and hands back the same object.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次测量的数据与测量用户，以及数据来源的协议类型、秤的蓝牙版本和条码
 */
public class ScaleMeasuredBean implements Parcelable {
    private BleScaleData data;
    private BleUser user;
    private int scaleProtocolType;
    private int bleScaleVersion;
    public String barCode;

    public ScaleMeasuredBean() {
    }

    /**
     * 用测量用户的信息计算数据中的指标，见 {@link BleScaleData#initWithSecAthlete}
     */
    public ScaleMeasuredBean generate() {
        // Returns null rather than this when either part is missing, so callers must check the
        // result.
        if (data == null || user == null) {
            return null;
        }
        // Passes the data's own method back as the algorithm, so the stored method stays the same.
        // Any athlete type other than 1 is sent as 0, and the last argument is always 0.
        data.initWithSecAthlete(data.getMethod(), user.getHeight(), user.calcAge(), user.getGender(),
                user.getAthleteType() == 1 ? 1 : 0, 0);
        return this;
    }

    /**
     * @param fixKg 体重已是 kg，不做换算；数据在本类中均为 kg
     */
    public ScaleMeasuredBean generate(boolean fixKg) {
        // True and false both give the same result as generate().
        return generate();
    }

    public BleScaleData getData() {
        return data;
    }

    public void setData(BleScaleData data) {
        this.data = data;
    }

    public BleUser getUser() {
        return user;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }

    public int getScaleProtocolType() {
        return scaleProtocolType;
    }

    public void setScaleProtocolType(int scaleProtocolType) {
        this.scaleProtocolType = scaleProtocolType;
    }

    public int getBleScaleVersion() {
        return bleScaleVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects go through writeParcelable, so the reading side needs each class's
        // loader, which the constructor supplies.
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.scaleProtocolType);
        dest.writeInt(this.bleScaleVersion);
        dest.writeString(this.barCode);
    }

    protected ScaleMeasuredBean(Parcel in) {
        this.data = in.readParcelable(BleScaleData.class.getClassLoader());
        this.user = in.readParcelable(BleUser.class.getClassLoader());
        this.scaleProtocolType = in.readInt();
        this.bleScaleVersion = in.readInt();
        this.barCode = in.readString();
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel source) {
            return new ScaleMeasuredBean(source);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };
}
