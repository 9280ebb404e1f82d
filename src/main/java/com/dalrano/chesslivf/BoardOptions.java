/*
 * Plain holder of seven board-display flags, all false until a creator such as OptionsBundle sets
 * them.
 */
package com.dalrano.chesslivf;

/**
 * Options related to the board display.
 */
public final class BoardOptions {

    public boolean soundOn;
    public boolean showCoordinates;
    public boolean animateMoves;
    public boolean flipBoard;
    public boolean highlightLastMove;
    public boolean autoQueen;
    public boolean showLegalMoves;
}
