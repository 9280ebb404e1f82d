package com.dalrano.chesslivf.gamelogic;

import java.util.Arrays;
import java.util.Random;

/**
 * A position: the piece code of each square (rank*8+file, a1 = 0, h8 = 63), the side to move, the
 * castling rights and the en-passant square. A new Board is empty with White to move.
 */
public class Board {
	public boolean whiteToMove = true;
	final int[] squares = new int[64];
	/** 1 White king side, 2 White queen side, 4 Black king side, 8 Black queen side. */
	int castling;
	/** The square a pawn skipped over on the last move, or -1. */
	int epSquare = -1;

	/** The castling rights that survive a move from or to each square. */
	private static final int[] RIGHTS = new int[64];
	private static final long[] KEYS = new long[13 * 64 + 16 + 8 + 1];
	static {
		Arrays.fill(RIGHTS, 15);
		RIGHTS[0] = 13;
		RIGHTS[4] = 12;
		RIGHTS[7] = 14;
		RIGHTS[56] = 7;
		RIGHTS[60] = 3;
		RIGHTS[63] = 11;
		Random random = new Random(64L);
		for (int i = 0; i < KEYS.length; i++) {
			KEYS[i] = random.nextLong();
		}
	}

	public Board() {
	}

	public Board(Board other) {
		System.arraycopy(other.squares, 0, squares, 0, 64);
		whiteToMove = other.whiteToMove;
		castling = other.castling;
		epSquare = other.epSquare;
	}

	public int pieceAt(int sq) {
		return squares[sq];
	}

	public static int squareIndex(int file, int rank) {
		return rank * 8 + file;
	}

	public static int fileOf(int sq) {
		return sq & 7;
	}

	public static int rankOf(int sq) {
		return sq >> 3;
	}

	/** A hash of the pieces, side to move, castling rights and en-passant square, and of nothing else. */
	public long positionKey() {
		long key = whiteToMove ? KEYS[KEYS.length - 1] : 0L;
		for (int sq = 0; sq < 64; sq++) {
			if (squares[sq] != 0) {
				key ^= KEYS[squares[sq] * 64 + sq];
			}
		}
		key ^= KEYS[13 * 64 + castling];
		if (epSquare >= 0) {
			key ^= KEYS[13 * 64 + 16 + (epSquare & 7)];
		}
		return key;
	}

	/**
	 * Plays a move of the side to move: castling also moves the rook, en passant removes the pawn
	 * passed, flags promotes. undo receives what unmakeMove needs.
	 */
	public void makeMove(Move m, UndoInfo undo) {
		int piece = squares[m.from];
		int kind = PieceUtils.kind(piece);
		undo.captured = squares[m.to];
		undo.castling = castling;
		undo.epSquare = epSquare;
		squares[m.to] = m.flags != 0 ? m.flags : piece;
		squares[m.from] = 0;
		if (kind == PieceUtils.PAWN && m.to == epSquare) {
			int passed = m.to + (whiteToMove ? -8 : 8);
			undo.captured = squares[passed];
			squares[passed] = 0;
		} else if (kind == PieceUtils.KING && Math.abs(m.to - m.from) == 2) {
			int rook = m.to > m.from ? m.to + 1 : m.to - 2;
			squares[(m.from + m.to) / 2] = squares[rook];
			squares[rook] = 0;
		}
		epSquare = kind == PieceUtils.PAWN && Math.abs(m.to - m.from) == 16 ? (m.from + m.to) / 2 : -1;
		castling &= RIGHTS[m.from] & RIGHTS[m.to];
		whiteToMove = !whiteToMove;
	}

	/** Takes back m, which must be the last move made with this undo record. */
	public void unmakeMove(Move m, UndoInfo undo) {
		whiteToMove = !whiteToMove;
		int piece = m.flags != 0 ? (whiteToMove ? PieceUtils.PAWN : PieceUtils.PAWN + 6) : squares[m.to];
		int kind = PieceUtils.kind(piece);
		squares[m.from] = piece;
		squares[m.to] = undo.captured;
		if (kind == PieceUtils.PAWN && m.to == undo.epSquare) {
			squares[m.to] = 0;
			squares[m.to + (whiteToMove ? -8 : 8)] = undo.captured;
		} else if (kind == PieceUtils.KING && Math.abs(m.to - m.from) == 2) {
			int rook = m.to > m.from ? m.to + 1 : m.to - 2;
			squares[rook] = squares[(m.from + m.to) / 2];
			squares[(m.from + m.to) / 2] = 0;
		}
		castling = undo.castling;
		epSquare = undo.epSquare;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Board)) {
			return false;
		}
		Board b = (Board) o;
		return whiteToMove == b.whiteToMove && castling == b.castling && epSquare == b.epSquare
		        && Arrays.equals(squares, b.squares);
	}

	@Override
	public int hashCode() {
		return (int) positionKey();
	}
}
