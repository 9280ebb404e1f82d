package com.dalrano.chesslivf;

/**
 * Extra options; currently holds no fields.
 */
public final class ExtraOptions {
}
