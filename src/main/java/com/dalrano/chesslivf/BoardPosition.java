/*
 * Mutable pair holding a board column and row, set at construction.
 */
package com.dalrano.chesslivf;

final class BoardPosition {
    int column;
    int row;

    BoardPosition(int c, int r) {
        column = c;
        row = r;
    }
}
