/*
 * Generates one random six-octet, MAC-style address per instance and formats it as colon-separated
 * lowercase hex, together with a short form built from its first three octets. INSTANCE holds one
 * such address for the life of the loaded class.
 */
package com.dravanex.struct.blecenter.utils;

import androidx.annotation.NonNull;

import java.util.Random;

public class TraitMac {


    public static final TraitMac INSTANCE = new TraitMac();

    /**
     * getMacArray returns this array itself, while the two strings are built once in the
     * constructor and do not follow later changes to it.
     */
    public final int[] mMacArray = new int[6];
    public final String mMacStr;
    public final String mShortMacStr;


    public TraitMac() {
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            mMacArray[i] = randomByte(random);
        }
        mMacStr = toMacString(mMacArray);
        // The short form is only the first three octets, for example "1a:02:fe".
        mShortMacStr = toMacString(new int[]{mMacArray[0], mMacArray[1], mMacArray[2]});
    }

    // Random value in the range 1..254
    public static int randomByte(Random random) {
        // nextInt(254) gives 0..253; adding 1 shifts it so no octet is ever 00 or ff.
        return random.nextInt(254) + 1;
    }

    @NonNull
    public static TraitMac getInstance() {
        return INSTANCE;
    }

    @NonNull
    public int[] getMacArray() {
        return mMacArray;
    }

    @NonNull
    public String getMacStr() {
        return mMacStr;
    }

    @NonNull
    public String getShortMacStr() {
        return mShortMacStr;
    }


    @NonNull
    public static String toMacString(@NonNull int[] mac) {
        StringBuilder macStr = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            macStr.append(String.format("%02x", mac[i]));
            if (i < mac.length - 1) macStr.append(":");
        }
        return macStr.toString();
    }
}
