package com.ellelor.communication.base.auth;

import android.content.Context;

import com.ellelor.communication.utils.Log;

/**
 * A stand-in for the iHealth SDK core's licence check. The SDK only works with a licence its
 * maker has issued and verified; this stand-in holds no key to verify one with, so, as a licence
 * server would, it refuses every licence and mLicenseModel stays null.
 */
public final class SDKAuthPermissions {

    /** What an accepted licence allows; null while no licence is accepted. */
    public static LicenseModel mLicenseModel;

    public static final class LicenseModel {
        private boolean enableUploadLog;

        public boolean isEnableUploadLog() {
            return enableUploadLog;
        }
    }

    private SDKAuthPermissions() {
    }

    public static boolean authorise(Context context, byte[] licence) {
        Log.e("SDKAuthPermissions", "licence of " + (licence == null ? 0 : licence.length)
                + " bytes refused: it cannot be verified");
        mLicenseModel = null;
        return false;
    }
}
