package com.dalrano.chesslivf;

/**
 * ScreenMetrics — static holder for display size and scale values.
 */
public final class ScreenMetrics
{
    public static int		boardWidth;
    public static int		boardHeight;
    public static double	scale;
    /**
     * PieceSprite reads this when it is built. While it is still 0, every sprite size comes out 0.
     */
    public static double	density;
}
