package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;

/**
 * A Parcelable bundling three enum modes: user, work and storage measurement. Any of the three may
 * be null. writeToParcel flattens each mode to one int, in the order user, work, storage. The
 * Parcel constructor and readFromParcel map those ints back through each enum's values() array in
 * that same order. Because decoding goes by ordinal position, both sides must be built from the
 * same enum definitions.
 */
public class HeightModeStatus implements Parcelable
{
    private UserMode userMode;
    private WorkMode workMode;
    private StorageMeaMode storageMeaMode;

    /**
     * Accepts null for any mode; the parcel code keeps that null as -1.
     */
    public HeightModeStatus(final UserMode userMode, final WorkMode workMode, final StorageMeaMode storageMeaMode) {
        this.userMode = userMode;
        this.workMode = workMode;
        this.storageMeaMode = storageMeaMode;
    }

    // Each mode is stored as its ordinal, with -1 standing for null.
    public void readFromParcel(final Parcel parcel) {
        final int int1 = parcel.readInt();
        UserMode userMode;
        if (int1 == -1) {
            userMode = null;
        }
        else {
            // An ordinal outside 0..values().length-1 throws ArrayIndexOutOfBoundsException;
            // inserting or reordering enum constants shifts the ordinals, so a parcel from a
            // different build may decode to the wrong constant.
            userMode = UserMode.values()[int1];
        }
        this.userMode = userMode;
        final int int2 = parcel.readInt();
        WorkMode workMode;
        if (int2 == -1) {
            workMode = null;
        }
        else {
            workMode = WorkMode.values()[int2];
        }
        this.workMode = workMode;
        final int int3 = parcel.readInt();
        StorageMeaMode storageMeaMode;
        if (int3 == -1) {
            storageMeaMode = null;
        }
        else {
            storageMeaMode = StorageMeaMode.values()[int3];
        }
        this.storageMeaMode = storageMeaMode;
    }


    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Each mode is wrapped in quotes, so a null mode appears as the string "null" rather than
        // a JSON null.
        return "{\"HeightModeStatus\": {\"userMode\": \"" + userMode + "\", \"workMode\": \"" + workMode + "\", \"storageMeaMode\": \"" + storageMeaMode + "\"}"
                + "}";
    }

    /**
     * For example, a null userMode, a workMode with ordinal 2 and a storageMeaMode with ordinal 0
     * write the ints -1, 2, 0, and reading them back yields null, WorkMode.values()[2] and
     * StorageMeaMode.values()[0].
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        final UserMode userMode = this.userMode;
        int ordinal;
        if (userMode == null) {
            ordinal = -1;
        }
        else {
            ordinal = userMode.ordinal();
        }
        parcel.writeInt(ordinal);
        final WorkMode workMode = this.workMode;
        int ordinal2;
        if (workMode == null) {
            ordinal2 = -1;
        }
        else {
            ordinal2 = workMode.ordinal();
        }
        parcel.writeInt(ordinal2);
        final StorageMeaMode storageMeaMode = this.storageMeaMode;
        int ordinal3;
        if (storageMeaMode == null) {
            ordinal3 = -1;
        }
        else {
            ordinal3 = storageMeaMode.ordinal();
        }
        parcel.writeInt(ordinal3);
    }


    /**
     * Decodes the same three ints as readFromParcel; the early null assignments are overwritten
     * once each int is read.
     */
    protected HeightModeStatus(final Parcel parcel) {
        UserMode userMode = null;
        this.workMode = null;
        this.storageMeaMode = null;
        final int int1 = parcel.readInt();
        UserMode userMode2;
        if (int1 == -1) {
            userMode2 = userMode;
        }
        else {
            userMode2 = UserMode.values()[int1];
        }
        this.userMode = userMode2;
        final int int2 = parcel.readInt();
        WorkMode workMode;
        if (int2 == -1) {
            workMode = null;
        }
        else {
            workMode = WorkMode.values()[int2];
        }
        this.workMode = workMode;
        final int int3 = parcel.readInt();
        StorageMeaMode storageMeaMode = null;
        // Only a value other than -1 is looked up; -1 leaves storageMeaMode null.
        if (int3 != -1) {
            storageMeaMode = StorageMeaMode.values()[int3];
        }
        this.storageMeaMode = storageMeaMode;
    }

    /**
     * Android uses this static field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<HeightModeStatus> CREATOR = new Parcelable.Creator<HeightModeStatus>() {
        public HeightModeStatus createFromParcel(final Parcel parcel) {
            return new HeightModeStatus(parcel);
        }

        public HeightModeStatus[] newArray(final int n) {
            return new HeightModeStatus[n];
        }
    };

}
