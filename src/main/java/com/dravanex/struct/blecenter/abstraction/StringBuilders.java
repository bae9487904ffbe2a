/*
 * Creates a StringBuilder that already holds initString.
 */
package com.dravanex.struct.blecenter.abstraction;

final public class StringBuilders {
    public static StringBuilder create(String initString){
        return new StringBuilder().append(initString);
    }
}
