/*
 * Computes the 16-bit CRC-16/XModem checksum over a byte array, bit by bit, most significant bit
 * first, with polynomial 0x1021 and initial value 0.
 */
package io.mega.megablelib;

/**
 * CRC16校验工具
 */
class UtilsCrc16 {
    static int CRC_XModem(byte[] dataBuffer) {
        int crc = 0x00;
        int polynomial = 0x1021;
        for (byte b : dataBuffer) {
            for (int j = 0; j < 8; j++) {
                boolean bit = ((b >> (7 - j) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }
        // Left shifts push bits above bit 15 of the int, so only the low 16 bits are kept.
        crc &= 0xffff;
        return crc;
    }
}
