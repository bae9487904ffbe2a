/*
 * Parcelable holder for the integer deletion result reported by the scale. It has no setter, so a
 * value other than 0 arrives only through the parcel constructor.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WSP 秤返回的删除用户结果，1 为成功
 */
public class UserDeleteResult implements Parcelable {
    private int deleteResult;

    public UserDeleteResult() {
    }

    public int getDeleteResult() {
        return deleteResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int is the whole parcel form, and the constructor below reads it back unchanged.
        dest.writeInt(this.deleteResult);
    }

    protected UserDeleteResult(Parcel in) {
        this.deleteResult = in.readInt();
    }

    public static final Creator<UserDeleteResult> CREATOR = new Creator<UserDeleteResult>() {
        @Override
        public UserDeleteResult createFromParcel(Parcel source) {
            return new UserDeleteResult(source);
        }

        @Override
        public UserDeleteResult[] newArray(int size) {
            return new UserDeleteResult[size];
        }
    };
}
