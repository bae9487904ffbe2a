/*
 * Holds the scale's answer to a request to visit a user, the result code and the user's stored
 * index, and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR rebuilds each instance through
 * that constructor.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 秤端返回的访问用户结果，1 为成功
 */
public class UserVisitResult implements Parcelable {
    private int visitResult;
    private int userIndex;

    public UserVisitResult() {
    }

    public int getVisitResult() {
        return visitResult;
    }

    public void setVisitResult(int visitResult) {
        this.visitResult = visitResult;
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
        // The two ints are written in the order the Parcel constructor reads them back, so
        // swapping either side mixes up the fields.
        dest.writeInt(this.visitResult);
        dest.writeInt(this.userIndex);
    }

    protected UserVisitResult(Parcel in) {
        this.visitResult = in.readInt();
        this.userIndex = in.readInt();
    }

    public static final Creator<UserVisitResult> CREATOR = new Creator<UserVisitResult>() {
        @Override
        public UserVisitResult createFromParcel(Parcel source) {
            return new UserVisitResult(source);
        }

        @Override
        public UserVisitResult[] newArray(int size) {
            return new UserVisitResult[size];
        }
    };
}
