/*
 * Mutable box around one Bitmap, tagged with a serial from a static counter that increments on
 * each construction.
 */
package com.dalrano.chesslivf;

import android.graphics.Bitmap;

public final class BitmapHolder
{
    private static int		nextId	= 0;
    public Bitmap			bitmap;
    private final int		serial;

    public BitmapHolder() {
        serial = nextId++;
    }
}
