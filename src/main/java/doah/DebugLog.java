/*
 * Logging is off until setEnabled(true) is called. After that, each method forwards the message to
 * LogPrinter.instance, tagged with *ble:v* alone or with a suffix added.
 */
package doah;

public abstract class DebugLog {
    private static boolean enabled;
    public static void setEnabled(boolean enable){
        enabled = enable;
    }
    public static void logAlt(String msg){
        if(enabled)
            LogPrinter.instance.logAlt(msg, "*ble:v*");
    }

    public static void log(String msg){
        if(enabled)
            LogPrinter.instance.log(msg, "*ble:v*");
    }

    /**
     * The tag is appended straight after the prefix, so tag "x" becomes *ble:v*x.
     */
    public static void logTaggedAlt(String tag, String msg){
        if(enabled)
            LogPrinter.instance.logAlt(msg, "*ble:v*".concat(tag));
    }

    public static void logTagged(String tag, String msg){
        if(enabled)
            LogPrinter.instance.log(msg, "*ble:v*".concat(tag));
    }
}
