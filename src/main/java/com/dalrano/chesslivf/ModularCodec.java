/*
 * Encrypts and decrypts strings with modular exponentiation under fixed exponents and a fixed
 * modulus, treating the string's bytes as one large integer split into blocks. encrypt cuts that
 * integer into pieces one bit narrower than the modulus and raises each to the public exponent. It
 * packs the results at full modulus width and passes the bytes through Codec.encode. decrypt
 * reverses this with Codec.decode, full-width pieces and the private exponent. Both use the
 * platform default charset.
 */
package com.dalrano.chesslivf;

import com.doodlemobile.gamecenter.util.Codec;

import java.math.BigInteger;

public final class ModularCodec
{
    private static final BigInteger	publicExponent	= new BigInteger(
        "139");
    private static final BigInteger	modulus			= new BigInteger("4030117739");
    private static final BigInteger	privateExponent	= new BigInteger("550857763");

    public static String encrypt(String text) {
        BigInteger value = new BigInteger(text.getBytes());
        BigInteger result = new BigInteger("0");
        int block = 0;
        // Input blocks are one bit narrower than the modulus, so every block value is below it.
        BigInteger mask = new BigInteger("2").pow(modulus.bitLength() - 1).subtract(new BigInteger("1"));

        while (value.compareTo(mask) == 1) {
            result = value.and(mask).modPow(publicExponent, modulus).shiftLeft(modulus.bitLength() * block).or(result);
            value = value.shiftRight(modulus.bitLength() - 1);
            ++block;
        }

        BigInteger encoded = value.modPow(publicExponent, modulus).shiftLeft(block * modulus.bitLength()).or(result);
        return new String(Codec.encode(encoded.toByteArray()));
    }

    public static String decrypt(String text) {
        BigInteger value = new BigInteger(Codec.decode(text.getBytes()));
        BigInteger result = new BigInteger("0");
        int block = 0;
        BigInteger mask = new BigInteger("2").pow(modulus.bitLength()).subtract(new BigInteger("1"));

        while (value.compareTo(mask) == 1) {
            result = value.and(mask).modPow(privateExponent, modulus).shiftLeft((modulus.bitLength() - 1) * block).or(result);
            value = value.shiftRight(modulus.bitLength());
            ++block;
        }

        BigInteger decoded = value.modPow(privateExponent, modulus).shiftLeft(block * (modulus.bitLength() - 1)).or(result);
        String plain = new String(decoded.toByteArray());
        System.out.println(decoded);
        return plain;
    }
}
