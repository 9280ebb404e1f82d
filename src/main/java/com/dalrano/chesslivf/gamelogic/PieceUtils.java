package com.dalrano.chesslivf.gamelogic;

/**
 * Piece codes: 0 empty, 1..6 White king, queen, rook, bishop, knight, pawn; 7..12 Black in the same
 * order.
 */
public final class PieceUtils {
	public static final int KING = 1, QUEEN = 2, ROOK = 3, BISHOP = 4, KNIGHT = 5, PAWN = 6;

	public static boolean isWhite(int piece) {
		return piece >= 1 && piece <= 6;
	}

	/** The kind 1..6 of a piece of either colour; 0 stays 0. */
	public static int kind(int piece) {
		return piece > 6 ? piece - 6 : piece;
	}
}
