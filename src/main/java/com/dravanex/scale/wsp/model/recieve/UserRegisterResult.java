/*
 * Parcelable result of a user registration on the scale, holding a success flag, the user id and
 * the user index. Instances built with the default constructor are filled through setters, and the
 * parcel form writes the three fields in a fixed order.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 秤端返回的注册用户结果
 */
public class UserRegisterResult implements Parcelable {
    private boolean success;
    private String userId;
    private int userIndex;

    public UserRegisterResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserIndex() {
        return userIndex;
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
        // Success is one byte, 1 or 0. The order is flag, id, then index, and the constructor must
        // read in the same order.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeInt(this.userIndex);
    }

    protected UserRegisterResult(Parcel in) {
        // Any nonzero byte reads as success.
        this.success = in.readByte() != 0;
        this.userId = in.readString();
        this.userIndex = in.readInt();
    }

    public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
        @Override
        public UserRegisterResult createFromParcel(Parcel source) {
            return new UserRegisterResult(source);
        }

        @Override
        public UserRegisterResult[] newArray(int size) {
            return new UserRegisterResult[size];
        }
    };
}
