/*
 * Gives each device module a tag string. For most modules the tag differs from the constant name;
 * for example, BP carries "BPMachine".
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 各个模块的TAG
 */
@SuppressWarnings("AlibabaEnumConstantsMustHaveComment")
public enum ModuleTag {

    BP("BPMachine"),
    BROADCAST("BroadcastScale"),
    CENTER("CENTER"),
    FASCIAL_GUN("FascialGun"),
    HEIGHT_METER("HeightMeter"),
    HEIGHT_SCALE("HeightScale"),
    KITCHEN("KitchenScale"),
    MAJOR("MajorScale"),
    NECK_MASSAGER("NeckMassager"),
    NORMAL("NormalScale"),
    OTA("OTA"),
    ROPE("ROPE"),
    SLIM("BrivoLio"),
    TAPE("Tape"),
    VA("VaScale"),
    WAIST_MASSAGER("WaistMassager"),
    WRIST("Wrist"),
    WSP("WspScale"),
    YOLANDA("YolandaScale");

    /**
     * Callers read the tag through this public field, since the enum has no accessor.
     */
    public final String tag;

    ModuleTag(String tag) {
        this.tag = tag;
    }

}
