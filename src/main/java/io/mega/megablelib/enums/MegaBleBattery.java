/*
 * Battery states, each paired with an integer code and a text label, plus a lookup from code to
 * label.
 */
package io.mega.megablelib.enums;

public enum MegaBleBattery {
    normal(0, "normal"),
    charging(1, "charging"),
    full(2, "full"),
    lowPower(3, "lowPower"),
    error(4, "error"),
    shutdown(5, "shutdown");

    private int index;
    private String desc;

    MegaBleBattery(int index, String desc) {
        this.index = index;
        this.desc = desc;
    }

    /**
     * Scans the constants in declaration order, so getDescription(3) returns "lowPower"; any code
     * outside 0 to 5 returns null.
     */
    public static String getDescription(int index) {
        for (MegaBleBattery reportEvent : MegaBleBattery.values()) {
            if (reportEvent.index == index) {
                return reportEvent.desc;
            }
        }

        return null;
    }
}
