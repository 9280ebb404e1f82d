package com.dalrano.chesslivf.gamelogic;

import java.util.ArrayList;

/**
 * Move generation. generate gives the pseudo-legal moves of the side to move; filterLegal keeps
 * those that do not leave the mover's king attacked, working on a copy of the board.
 */
public class MoveGenerator {
	/** File and rank steps: the king's, rook lines at even and bishop lines at odd indices. */
	private static final int[][] LINES = { {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1} };
	private static final int[][] JUMPS = { {1, 2}, {2, 1}, {2, -1}, {1, -2}, {-1, -2}, {-2, -1}, {-2, 1}, {-1, 2} };

	public ArrayList generate(Board b) {
		ArrayList moves = new ArrayList();
		for (int sq = 0; sq < 64; sq++) {
			int piece = b.squares[sq];
			if (piece == 0 || PieceUtils.isWhite(piece) != b.whiteToMove) {
				continue;
			}
			switch (PieceUtils.kind(piece)) {
			case PieceUtils.KING:
				steps(b, sq, LINES, 0, 1, false, moves);
				castlings(b, sq, moves);
				break;
			case PieceUtils.QUEEN:
				steps(b, sq, LINES, 0, 1, true, moves);
				break;
			case PieceUtils.ROOK:
				steps(b, sq, LINES, 0, 2, true, moves);
				break;
			case PieceUtils.BISHOP:
				steps(b, sq, LINES, 1, 2, true, moves);
				break;
			case PieceUtils.KNIGHT:
				steps(b, sq, JUMPS, 0, 1, false, moves);
				break;
			default:
				pawnMoves(b, sq, moves);
			}
		}
		return moves;
	}

	private static void steps(Board b, int sq, int[][] dirs, int first, int stride, boolean slide, ArrayList moves) {
		for (int i = first; i < dirs.length; i += stride) {
			int f = (sq & 7) + dirs[i][0], r = (sq >> 3) + dirs[i][1];
			while (f >= 0 && f < 8 && r >= 0 && r < 8) {
				int piece = b.squares[r * 8 + f];
				if (piece == 0 || PieceUtils.isWhite(piece) != b.whiteToMove) {
					moves.add(new Move(sq, r * 8 + f, 0));
				}
				if (piece != 0 || !slide) {
					break;
				}
				f += dirs[i][0];
				r += dirs[i][1];
			}
		}
	}

	private static void pawnMoves(Board b, int sq, ArrayList moves) {
		int ahead = sq + (b.whiteToMove ? 8 : -8);
		if (b.squares[ahead] == 0) {
			pawnMove(b, sq, ahead, moves);
			int start = b.whiteToMove ? 1 : 6;
			if (sq >> 3 == start && b.squares[2 * ahead - sq] == 0) {
				moves.add(new Move(sq, 2 * ahead - sq, 0));
			}
		}
		for (int df = -1; df <= 1; df += 2) {
			int f = (sq & 7) + df;
			if (f >= 0 && f < 8) {
				int piece = b.squares[ahead + df];
				if ((piece != 0 && PieceUtils.isWhite(piece) != b.whiteToMove) || ahead + df == b.epSquare) {
					pawnMove(b, sq, ahead + df, moves);
				}
			}
		}
	}

	private static void pawnMove(Board b, int from, int to, ArrayList moves) {
		if (to >> 3 == 0 || to >> 3 == 7) {
			for (int kind = PieceUtils.QUEEN; kind <= PieceUtils.KNIGHT; kind++) {
				moves.add(new Move(from, to, b.whiteToMove ? kind : kind + 6));
			}
		} else {
			moves.add(new Move(from, to, 0));
		}
	}

	/** The king may not castle out of or across an attacked square; the landing square is left to filterLegal. */
	private static void castlings(Board b, int sq, ArrayList moves) {
		int home = b.whiteToMove ? 4 : 60;
		int rights = b.whiteToMove ? b.castling & 3 : b.castling >> 2;
		if (sq != home || rights == 0 || isInCheck(b)) {
			return;
		}
		if ((rights & 1) != 0 && b.squares[home + 1] == 0 && b.squares[home + 2] == 0
		        && !isAttacked(b, home + 1, !b.whiteToMove)) {
			moves.add(new Move(home, home + 2, 0));
		}
		if ((rights & 2) != 0 && b.squares[home - 1] == 0 && b.squares[home - 2] == 0 && b.squares[home - 3] == 0
		        && !isAttacked(b, home - 1, !b.whiteToMove)) {
			moves.add(new Move(home, home - 2, 0));
		}
	}

	/** Whether a piece of the given colour attacks sq. */
	public static boolean isAttacked(Board b, int sq, boolean byWhite) {
		int off = byWhite ? 0 : 6, f = sq & 7, r = sq >> 3;
		int pr = r + (byWhite ? -1 : 1);
		for (int df = -1; df <= 1; df += 2) {
			if (pr >= 0 && pr < 8 && f + df >= 0 && f + df < 8 && b.squares[pr * 8 + f + df] == PieceUtils.PAWN + off) {
				return true;
			}
		}
		for (int i = 0; i < 8; i++) {
			int jf = f + JUMPS[i][0], jr = r + JUMPS[i][1];
			if (jf >= 0 && jf < 8 && jr >= 0 && jr < 8 && b.squares[jr * 8 + jf] == PieceUtils.KNIGHT + off) {
				return true;
			}
			int lf = f + LINES[i][0], lr = r + LINES[i][1];
			if (lf >= 0 && lf < 8 && lr >= 0 && lr < 8 && b.squares[lr * 8 + lf] == PieceUtils.KING + off) {
				return true;
			}
			int slider = (i % 2 == 0 ? PieceUtils.ROOK : PieceUtils.BISHOP) + off;
			while (lf >= 0 && lf < 8 && lr >= 0 && lr < 8) {
				int piece = b.squares[lr * 8 + lf];
				if (piece == slider || piece == PieceUtils.QUEEN + off) {
					return true;
				}
				if (piece != 0) {
					break;
				}
				lf += LINES[i][0];
				lr += LINES[i][1];
			}
		}
		return false;
	}

	/** Whether the king of the given colour is attacked; false when it has no king. */
	public static boolean kingAttacked(Board b, boolean white) {
		int king = white ? PieceUtils.KING : PieceUtils.KING + 6;
		for (int sq = 0; sq < 64; sq++) {
			if (b.squares[sq] == king) {
				return isAttacked(b, sq, !white);
			}
		}
		return false;
	}

	/** Whether the side to move is in check. */
	public static boolean isInCheck(Board b) {
		return kingAttacked(b, b.whiteToMove);
	}

	/** The moves of the list that do not leave the mover in check; b itself is not changed. */
	public static ArrayList filterLegal(Board b, ArrayList moves) {
		ArrayList legal = new ArrayList();
		Board copy = new Board(b);
		UndoInfo undo = new UndoInfo();
		for (int i = 0; i < moves.size(); i++) {
			Move m = (Move) moves.get(i);
			copy.makeMove(m, undo);
			if (!kingAttacked(copy, b.whiteToMove)) {
				legal.add(m);
			}
			copy.unmakeMove(m, undo);
		}
		return legal;
	}

	public static ArrayList legalMoves(Board b) {
		return filterLegal(b, new MoveGenerator().generate(b));
	}
}
