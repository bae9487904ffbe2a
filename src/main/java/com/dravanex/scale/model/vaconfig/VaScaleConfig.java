/*
 * Scale configuration for the buzzer and the strip light, starting as Buzzer.NO_SET and
 * StripLight.NO_CHANGE. buildSendCmd packs both settings into one byte of a command frame. The
 * parcel methods carry them as enum ordinals, with -1 for null, buzzer first.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.utils.ConvertUtils;

public class VaScaleConfig implements Parcelable {
    private Buzzer buzzerSetting = Buzzer.NO_SET;
    private StripLight stripLightSetting = StripLight.NO_CHANGE;

    public VaScaleConfig() {
    }

    /**
     * Both settings must be non-null here, since getCode is called on each and the parcel readers
     * can leave them null.
     */
    public byte[] buildSendCmd(int cnt) {
        // Shift binds tighter than OR, so the buzzer code sits in bits 0 and 1 and the strip light
        // code from bit 2 up. With codes 1 and 2 the byte is 1 | 8 = 9. A buzzer code above 3
        // would spill into the strip light bits.
        byte b = (byte) (buzzerSetting.getCode() | stripLightSetting.getCode() << 2);
        // Frame fields are command 25, the caller's cnt, the packed byte and two zero bytes. They
        // are mixed Integer and Byte objects, and the result of ConvertUtils.cmdWithCntCheckSum is
        // returned unchanged.
        return ConvertUtils.cmdWithCntCheckSum(new Object[]{25, cnt, b, (byte) 0, (byte) 0});
    }

    public Buzzer getBuzzerSetting() {
        return buzzerSetting;
    }

    public StripLight getStripLightSetting() {
        return stripLightSetting;
    }

    public void setBuzzerSetting(Buzzer buzzerSetting) {
        this.buzzerSetting = buzzerSetting;
    }

    public void setStripLightSetting(StripLight stripLightSetting) {
        this.stripLightSetting = stripLightSetting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buzzerSetting == null ? -1 : this.buzzerSetting.ordinal());
        dest.writeInt(this.stripLightSetting == null ? -1 : this.stripLightSetting.ordinal());
    }

    /**
     * Overwrites both settings in place and must start where writeToParcel began, reading buzzer
     * before strip light.
     */
    public void readFromParcel(Parcel in) {
        int tmpBuzzerSetting = in.readInt();
        this.buzzerSetting = tmpBuzzerSetting == -1 ? null : Buzzer.values()[tmpBuzzerSetting];
        int tmpStripLightSetting = in.readInt();
        this.stripLightSetting = tmpStripLightSetting == -1 ? null : StripLight.values()[tmpStripLightSetting];
    }

    protected VaScaleConfig(Parcel in) {
        int tmpBuzzerSetting = in.readInt();
        this.buzzerSetting = tmpBuzzerSetting == -1 ? null : Buzzer.values()[tmpBuzzerSetting];
        int tmpStripLightSetting = in.readInt();
        this.stripLightSetting = tmpStripLightSetting == -1 ? null : StripLight.values()[tmpStripLightSetting];
    }

    public static final Parcelable.Creator<VaScaleConfig> CREATOR = new Parcelable.Creator<VaScaleConfig>() {
        @Override
        public VaScaleConfig createFromParcel(Parcel source) {
            return new VaScaleConfig(source);
        }

        @Override
        public VaScaleConfig[] newArray(int size) {
            return new VaScaleConfig[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"VaScaleConfig\": {");
        sb.append("\"buzzerSetting\": \"").append(buzzerSetting).append("\"");
        sb.append(", \"stripLightSetting\": \"").append(stripLightSetting).append("\"");
        sb.append("}}");
        return sb.toString();
    }
}
