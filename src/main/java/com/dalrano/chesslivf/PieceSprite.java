/*
 * Pairs a piece index with its cached bitmap from BitmapCache and a pixel size of a base size
 * times ScreenMetrics.density, both fixed at construction.
 */
package com.dalrano.chesslivf;

import android.graphics.Bitmap;

/**
 * Per-piece drawable wrapper that holds the output of
 * {@link BitmapCache#getSprite(int) } and its scaled pixel size.
 */
public final class PieceSprite {
    private int pieceIndex;
    private double scale;
    public Bitmap sprite;
    public int size;

    public PieceSprite(int pieceIndex) {
        this.pieceIndex = pieceIndex;
        this.scale = ScreenMetrics.density;
        // Indices i and i+6 share a base size for 1–12, and 13 uses 60. Any other index, including
        // the 101–113 codes that getSprite accepts, leaves size 0. Example: index 3 at density 2.0
        // gives (int)148.0 = 148.
        switch(this.pieceIndex) {
            case 1:
            case 7:
                this.size = (int)(81.0D * this.scale);
                break;
            case 2:
            case 8:
                this.size = (int)(78.0D * this.scale);
                break;
            case 3:
            case 9:
                this.size = (int)(74.0D * this.scale);
                break;
            case 4:
            case 10:
                this.size = (int)(81.0D * this.scale);
                break;
            case 5:
            case 11:
                this.size = (int)(68.0D * this.scale);
                break;
            case 6:
            case 12:
                this.size = (int)(66.0D * this.scale);
                break;
            case 13:
                this.size = (int)(60.0D * this.scale);
                break;
            default:
                break;
        }

        // Null until BitmapCache.loadAll has run; this stored reference is not refreshed by later
        // reloads.
        this.sprite = BitmapCache.getSprite(this.pieceIndex);
    }
}
