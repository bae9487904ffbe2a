package com.yl.pack;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A stand-in for the vendor's YLPacker, which no registry serves. Its packing is the vendor's own,
 * so this stand-in packs text in a plain form of its own ("YLP1:" and the Base64 of the text) and
 * unpacks nothing: the scale SDK's licence file and the data it unpacks stay closed, and every
 * unpack fails the way its callers handle (an IllegalArgumentException).
 */
public final class YLPacker {

    private YLPacker() {
    }

    public static String pack(String text) {
        return "YLP1:" + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String unpack(String packed) {
        throw new IllegalArgumentException("this stand-in cannot unpack the vendor's packing");
    }
}
