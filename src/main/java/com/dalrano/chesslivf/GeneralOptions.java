package com.dalrano.chesslivf;

/**
 * General options for game configuration.
 */
public final class GeneralOptions {
    /**
     * All flags start false, since nothing here sets a default.
     */
    public boolean confirmMoves;
    public boolean showClock;
    public boolean allowHints;
    public boolean autoSave;
}
