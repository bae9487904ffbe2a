/*
 * Two temperature units, Celsius and Fahrenheit, carrying no protocol codes.
 */
package com.dravanex.struct.blecenter.constant;

@SuppressWarnings("AlibabaEnumConstantsMustHaveComment")
public enum TemperatureUnit {
    CENTIGRADE,
    FAHRENHEIT
}
