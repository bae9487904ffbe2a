package com.yl.pack;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A stand-in for the YLPacker text packer that the scale SDK calls. It packs text into its own
 * plain format ("YLP1:" followed by the Base64 of the UTF-8 text) and unpacks only that format.
 * Text packed by the real packer is not in this format: unpack refuses it with an
 * IllegalArgumentException, which the callers treat as a failed unpack.
 */
public final class YLPacker {

    private static final String PREFIX = "YLP1:";

    private YLPacker() {
    }

    public static String pack(String text) {
        return PREFIX + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String unpack(String packed) {
        if (packed == null || !packed.startsWith(PREFIX)) {
            throw new IllegalArgumentException("not packed by this packer");
        }
        return new String(Base64.getDecoder().decode(packed.substring(PREFIX.length())), StandardCharsets.UTF_8);
    }
}
