/*
 * Checks latitude/longitude text through WspUtils and turns a coordinate into a signed,
 * zero-padded string with four decimals.
 */
package sdk.device;

import com.dravanex.scale.wsp.utils.WspUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CoordinateFormatter {
    public static boolean isValidLatLong(String coordinates) {
        return WspUtils.isLatOrLong(coordinates);
    }

    public static String formatSignedCoordinate(String coordinates) {
        Double coordinateValue = Double.valueOf(coordinates);
        // Locale.US keeps the dot as the separator, and the pattern pads to three integer digits,
        // so 12.5 becomes "012.5000" and -3.25 becomes "-003.2500".
        DecimalFormat decimalFormat = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US));
        String format = decimalFormat.format(coordinateValue);

        // DecimalFormat already writes the minus for negatives, so only zero and positive values
        // get a plus added here, giving "+012.5000".
        if (coordinateValue >= 0) {
            format = "+" + format;
        }

        return format;
    }
}
