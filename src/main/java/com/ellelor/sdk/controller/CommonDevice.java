/*
 * Contract for a device that accepts raw bytes through write.
 */
package com.ellelor.sdk.controller;

public interface CommonDevice {

    void write(byte[] content);
}
