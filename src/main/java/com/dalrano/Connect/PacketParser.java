/*
 * Checks a framed packet and pulls out its protobuf body. The first four bytes must equal a fixed
 * header constant, bytes 8 to 11 hold the length of a JSON section, and the last four bytes hold
 * an Adler-32 checksum. The protobuf bytes lie between the JSON section and the checksum. Any
 * failed check returns null.
 */
package com.dalrano.Connect;

import android.util.Log;

import com.dalrano.Connect.ProtocalMessage.ProtoMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.Adler32;

public final class PacketParser
{
    public static ProtoMessage parsePacket(byte[] data)
    {
        if (data == null || data.length < 16) {
            Log.e("Read Error", "Packet Length Error.");
            return null;
        }

        if (825373492L != ByteConverter.readUnsignedInt(data, 0)) {
            Log.e("Read Error", "Check Head Error.");
            return null;
        }

        Adler32 adler32 = new Adler32();
        // The checksum covers everything from offset 8 up to the trailing four checksum bytes,
        // which is length minus 12 bytes.
        adler32.update(data, 8, data.length - 12);
        if (ByteConverter.readUnsignedInt(data, data.length - 4) != adler32.getValue())
        {
            Log.e("Read Error", "Check Sum Error.");
            return null;
        }

        long rawJsonLen = ByteConverter.readUnsignedInt(data, 8);
        if (rawJsonLen > data.length - 16) {
            Log.e("Read Error", "Json Length Error.");
            return null;
        }
        int jsonLen = (int)rawJsonLen;
        // For a 40-byte packet with jsonLen 10, the body starts at 22 and is 14 bytes long, ending
        // at 36, where the checksum begins.
        byte[] pbbytes = new byte[data.length - jsonLen - 16];
        System.arraycopy(data, jsonLen + 12, pbbytes, 0, data.length - jsonLen - 16);

        ProtoMessage cmd = null;
        // A parse failure is only printed, so it also returns null.
        try {
            cmd = ProtoMessage.parseFrom(new ByteArrayInputStream(pbbytes));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cmd;
    }
}
