/*
 * Decodes one notification frame from a device into a typed IDeviceData object, and builds
 * outgoing command frames. The constructor reads the first byte as the packet command and sends
 * the rest to one of three parsers. A value equal to PACKET_CMD_TEMP goes to the temperature
 * parser, PACKET_CMD_BPM to the blood-pressure parser, and any other value with the top bit set to
 * the oximeter parser. Each parser fills type, cmd, payload, checkNum and dataObj as far as the
 * frame allows. A frame that is too short makes the parser return early and leaves dataObj null.
 * Callers read the result after construction through getDataObj, getCmd and getSrcData.
 */
package com.pridevan.plugin.ble.device.protocol;

import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.data.bpm.AHBpmConfigData;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;
import com.pridevan.plugin.ble.data.bpm.AHBpmDeviceSn;
import com.pridevan.plugin.ble.data.bpm.AHBpmErrorData;
import com.pridevan.plugin.ble.data.bpm.AHBpmProcessData;
import com.pridevan.plugin.ble.data.bpm.AHBpmStatus;
import com.pridevan.plugin.ble.data.bpm.AHBpmSyncResp;
import com.pridevan.plugin.ble.data.po.AHPlethysmogram;
import com.pridevan.plugin.ble.data.po.AHSpO2;
import com.pridevan.plugin.ble.data.po.AHSpO2Alarm;
import com.pridevan.plugin.ble.data.temp.AHTempCmd;
import com.pridevan.plugin.ble.data.temp.AHTempData;
import com.pridevan.plugin.ble.data.temp.AHTempErrorData;
import com.pridevan.plugin.ble.data.temp.AHTempModeData;
import com.pridevan.plugin.ble.data.temp.AHTempStatus;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AojPacket {

    public static final int PACKET_CMD_TEMP = 0xaa;
    public static final int PACKET_CMD_PO = 0x80;
    public static final int PACKET_CMD_BPM = 0xd0;

    private byte[] srcData;
    /**
     * First byte of the frame as an unsigned value; stays 0 for null or empty input.
     */
    private int packetCmd;

    /**
     * Second byte of a temperature frame; no other path sets it.
     */
    private int type;
    /**
     * Temperature command decoded from the third byte; null for blood-pressure and oximeter
     * frames, which getCmd callers see as no temperature command.
     */
    private AHTempCmd cmd;
    private byte[] payload;
    /**
     * Trailing byte of temperature and plethysmogram frames, unsigned; only toString reads it.
     */
    private int checkNum;

    private IDeviceData dataObj;

    public AojPacket(byte[] rspData) {
        srcData = rspData;

        int tmpCmd;
        int tmpInt;

        // Null or empty input leaves every field at its default, so getDataObj returns null.
        if (srcData == null || srcData.length == 0) {
            return;
        }

        ByteBuffer dataBuffer = ByteBuffer.wrap(srcData).order(ByteOrder.BIG_ENDIAN);
        // toUnsigned maps the signed byte into 0..255 so it can be compared with the int
        // constants; e.g. byte -86 becomes 170, which equals PACKET_CMD_TEMP.
        tmpCmd = ByteUtils.toUnsigned(dataBuffer.get());
        packetCmd = tmpCmd;

        if (PACKET_CMD_TEMP == tmpCmd) {
            parseTempPacket(dataBuffer, srcData.length);
        } else if (PACKET_CMD_BPM == tmpCmd) {
            // A blood-pressure frame is laid out as command, sub-command, length, payload, check
            // byte; fewer than two bytes after the command means there is no header to read.
            if (dataBuffer.remaining() < 2) {
                return;
            }
            // This overwrites tmpCmd, but the branch has already been chosen and the value is not
            // read again.
            tmpCmd = ByteUtils.toUnsigned(dataBuffer.get());
            tmpInt = ByteUtils.toUnsigned(dataBuffer.get());

            // Needs the payload bytes plus one check byte; e.g. length 5 needs at least 6 bytes
            // remaining, otherwise dataObj stays null.
            if (dataBuffer.remaining() < tmpInt + 1) {
                return;
            }

            payload = new byte[tmpInt];

            System.err.println("len =" + tmpInt + "; size=" + srcData.length + "; pos=" + dataBuffer.position());
            dataBuffer.get(payload, 0, payload.length);
            // trailing check byte is read but not kept
            ByteUtils.toUnsigned(dataBuffer.get());

            parseBpmPacket(payload);
        } else if ((tmpCmd & 0x80) == PACKET_CMD_PO) {
            parseSpo2Packet(tmpCmd, dataBuffer, srcData.length);
        }
    }

    /**
     * Returns null for a null command or one not listed; the start, new-start and legacy sync
     * responses share AHTempData, and NewSyncDataResp also passes the command into it.
     */
    private IDeviceData createTempData(AHTempCmd cmd, byte[] rspData) {
        IDeviceData dataObj = null;
        if (cmd == null) {
            return null;
        }
        switch (cmd) {
            case ConfigModeResp:
                dataObj = new AHTempModeData(rspData);
                break;
            case NewStartMeasuringResp:
            case StartMeasuringResp:
                dataObj = new AHTempData(rspData);
                break;
            case ErrorDataResp:
                dataObj = new AHTempErrorData(rspData);
                break;
            case QueryStatusResp:
                dataObj = new AHTempStatus(rspData);
                break;
            case SyncDataResp:
                dataObj = new AHTempData(rspData);
                break;
            case NewSyncDataResp:
                dataObj = new AHTempData(cmd, rspData);
                break;
            default:
                break;
        }

        return dataObj;
    }

    /**
     * Only first bytes 0x80, 0x81 and 0x82 produce data. For 0x80 the body excludes both the
     * command and the trailing check byte. For the other two, the body is everything after the
     * command; e.g. a 10-byte 0x81 frame gives a 9-byte body.
     */
    private void parseSpo2Packet(int tmpCmd, ByteBuffer dataBuffer, int size) {
        if (tmpCmd == 0x80) {
            if (size < 2) {
                return;
            }
            int dataLen = size - 2;
            byte[] dBuffer = new byte[dataLen];
            dataBuffer.get(dBuffer, 0, dataLen);
            checkNum = ByteUtils.toUnsigned(dataBuffer.get());
            dataObj = new AHPlethysmogram(dBuffer);
        } else if (tmpCmd == 0x81) {
            int dataLen = size - 1;
            byte[] dBuffer = new byte[dataLen];
            dataBuffer.get(dBuffer, 0, dataLen);
            dataObj = new AHSpO2(dBuffer);
        } else if (tmpCmd == 0x82) {
            int dataLen = size - 1;
            byte[] dBuffer = new byte[dataLen];
            dataBuffer.get(dBuffer, 0, dataLen);
            dataObj = new AHSpO2Alarm(dBuffer);
        }
    }

    /**
     * A temperature frame begins with three bytes: command, type and temperature command. How the
     * body length is found depends on the command, and each path that passes its length check ends
     * by reading one check byte.
     */
    private void parseTempPacket(ByteBuffer dataBuffer, int size) {
        if (dataBuffer.remaining() < 2) {
            return;
        }
        type = ByteUtils.toUnsigned(dataBuffer.get());
        cmd = AHTempCmd.getCmd(ByteUtils.toUnsigned(dataBuffer.get()));

        // Measurement and error responses carry no length byte, so the body is everything between
        // the three header bytes and the final check byte; e.g. a 9-byte frame gives 9-3-1 = 5
        // bytes.
        if (cmd == AHTempCmd.StartMeasuringResp || cmd == AHTempCmd.ErrorDataResp || cmd == AHTempCmd.NewStartMeasuringResp) {
            if (dataBuffer.remaining() < 1) {
                return;
            }
            payload = new byte[srcData.length - dataBuffer.position() - 1];
            dataBuffer.get(payload, 0, payload.length);
            dataObj = createTempData(cmd, payload);
        } else if (cmd == AHTempCmd.NewSyncDataResp) {
            if (size < 4) {
                return;
            }
            // The body is the frame minus three header bytes and the check byte; e.g. a 12-byte
            // frame gives an 8-byte body, leaving exactly the check byte unread.
            payload = new byte[size - 4];
            dataBuffer.get(payload, 0, payload.length);
            dataObj = createTempData(cmd, payload);
        } else {
            if (dataBuffer.remaining() < 1) {
                return;
            }
            // Other commands carry an explicit length byte, followed by that many body bytes and
            // then the check byte.
            int len = ByteUtils.toUnsigned(dataBuffer.get());
            if (dataBuffer.remaining() < len + 1) {
                return;
            }
            // A zero length creates no data object, so a SyncDataResp with an empty body leaves
            // getDataObj null while getCmd still reports the command.
            if (len > 0) {
                payload = new byte[len];
                dataBuffer.get(payload, 0, payload.length);
                dataObj = createTempData(cmd, payload);
            }
        }

        // Each path above has confirmed, or sized the body to leave, at least this one trailing
        // byte.
        checkNum = ByteUtils.toUnsigned(dataBuffer.get());
    }

    /**
     * Frames a command as two fixed header bytes, the parameter count, the parameters and a
     * checksum over all of them; returns null for null or empty input. Header, count and checksum
     * take four of the 20 bytes, so 16 parameters fit; a longer param makes a put throw
     * BufferOverflowException. E.g. a 2-byte param gives a 6-byte packet.
     */
    public static byte[] buildPacket(byte[] param) {
        if (param == null || param.length == 0)
            return null;

        ByteBuffer packetBuffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
        packetBuffer.put((byte) 0xbe);
        packetBuffer.put((byte) 0xb0);
        packetBuffer.put((byte) param.length);
        packetBuffer.put(param);

        // The checksum runs over a trimmed copy so the unused tail of the 20-byte array is left
        // out.
        byte[] bytes = Arrays.copyOf(packetBuffer.array(), packetBuffer.position());
        int cRc = DeviceTypeResolver.computeChecksum(bytes, bytes.length);

        // A fresh buffer rebuilds the frame with the checksum appended as its last byte.
        packetBuffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
        packetBuffer.put(bytes);
        packetBuffer.put((byte) cRc);

        return Arrays.copyOf(packetBuffer.array(), packetBuffer.position());
    }

    /**
     * Dispatches on the payload's first byte, except that any 2-byte payload is taken as config
     * data whatever that byte is; unlisted first bytes leave dataObj null.
     */
    private void parseBpmPacket(byte[] rspData) {
        System.err.println("parseBpmPacket >> " + ByteUtils.toHexString(rspData));

        if (rspData.length == 0) {
            return;
        }

        int cmd = ByteUtils.toUnsigned(ByteBuffer.wrap(rspData).order(ByteOrder.BIG_ENDIAN).get());

        if (rspData.length == 2) {
            dataObj = new AHBpmConfigData(rspData);
        } else if (cmd == 0xcb) {
            dataObj = new AHBpmProcessData(rspData);
        } else if (cmd == 0xcc) {
            dataObj = new AHBpmData(rspData);
            // A measurement flagged as an error is replaced by an error object built from its
            // systolic field.
            if (((AHBpmData) dataObj).isError()) {
                dataObj = new AHBpmErrorData(((AHBpmData) dataObj).getSystolic());
            }
        } else if (cmd == 0xd8) {
            dataObj = new AHBpmStatus(rspData);
        } else if (cmd == 0xd7) {
            dataObj = new AHBpmSyncResp(rspData);
        } else if (cmd == 0xd9) {
            dataObj = new AHBpmConfigData(cmd, rspData);
        } else if (cmd == 0xd6) {
            dataObj = new AHBpmDeviceSn(rspData);
        }
    }

    public IDeviceData getDataObj() {
        return dataObj;
    }

    public byte[] getSrcData() {
        return srcData;
    }

    public AHTempCmd getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return "AojPacket{" +
                ", srcData=" + Arrays.toString(srcData) +
                ", type=" + type +
                ", cmd=" + cmd +
                ", payload=" + Arrays.toString(payload) +
                ", checkNum=" + checkNum +
                ", dataObj=" + dataObj +
                '}';
    }
}
