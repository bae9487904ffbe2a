/*
 * Parcelable flag telling whether the scale reported a user deletion as successful.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 秤端返回的删除用户结果
 */
public class UserDefinedDeleteResult implements Parcelable {
    private boolean deleteSuccess;

    /**
     * Leaves deleteSuccess false until setDeleteSuccess is called.
     */
    public UserDefinedDeleteResult() {
    }

    public boolean isDeleteSuccess() {
        return deleteSuccess;
    }

    public void setDeleteSuccess(boolean deleteSuccess) {
        this.deleteSuccess = deleteSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.deleteSuccess ? (byte) 1 : (byte) 0);
    }

    protected UserDefinedDeleteResult(Parcel in) {
        // Any nonzero byte counts as success, which matches the 1 written above.
        this.deleteSuccess = in.readByte() != 0;
    }

    public static final Creator<UserDefinedDeleteResult> CREATOR = new Creator<UserDefinedDeleteResult>() {
        @Override
        public UserDefinedDeleteResult createFromParcel(Parcel source) {
            return new UserDefinedDeleteResult(source);
        }

        @Override
        public UserDefinedDeleteResult[] newArray(int size) {
            return new UserDefinedDeleteResult[size];
        }
    };
}
