/*
 * Converts between long values and four-byte big-endian unsigned integers; PacketParser reads its
 * header, length and checksum fields with it.
 */
package com.dalrano.Connect;

public final class ByteConverter
{
    public static long readUnsignedInt(byte[] array, int offset)
    {
        long result = 0L;
        for (int i = offset; i < offset + 4; i++) {
            // Each step shifts the bytes so far up by one byte, and masking with 0xFF stops
            // negative bytes from sign-extending, so bytes 00 00 01 02 give 258.
            result = result * 256L + (array[i] & 0xFF);
        }
        return result;
    }

    public static byte[] writeUnsignedInt(long value)
    {
        byte[] result = new byte[4];
        for (int i = 3; i >= 0; i--) {
            // Bytes are filled from the last index back, so the lowest byte ends up last; bits
            // above the low 32 are dropped.
            result[i] = (byte)(int)value;
            value >>>= 8;
        }

        return result;
    }
}
