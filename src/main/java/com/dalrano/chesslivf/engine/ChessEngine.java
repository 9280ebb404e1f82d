package com.dalrano.chesslivf.engine;

import com.dalrano.chesslivf.gamelogic.Board;
import com.dalrano.chesslivf.gamelogic.Move;
import com.dalrano.chesslivf.gamelogic.MoveGenerator;
import com.dalrano.chesslivf.gamelogic.UndoInfo;
import com.dalrano.chesslivf.gamelogic.PieceUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * The computer player: iterative-deepening alpha-beta with a capture search at the leaves, over
 * material and piece placement. The level's strength code sets the depth, the node budget and the
 * random spread added to the scores of the root moves.
 */
public final class ChessEngine {
	private static final int MATE = 100000;
	/** Material by piece kind: king, queen, rook, bishop, knight, pawn. */
	private static final int[] VALUE = { 0, 0, 900, 500, 330, 320, 100 };

	private final Random random = new Random();
	private volatile int generation;
	private int searching;
	private long nodes, nodeLimit;
	private boolean aborted;

	public ChessEngine() {
	}

	/** Ends the running search early; its result is of no further use. */
	public void stop() {
		generation++;
	}

	/**
	 * The best legal move found for the side to move, or null when there is none. strength is the
	 * level code -3, -1, -2, 0, 1000, 5000 (levels 1 to 6); timeLeft the mover's clock in ms, or 0.
	 * Called off the UI thread.
	 */
	public synchronized Move bestMove(Board pos, int strength, long timeLeft) {
		int level = strength == -3 ? 0 : strength == -1 ? 1 : strength == -2 ? 2 : strength <= 0 ? 3 : strength <= 1000 ? 4 : 5;
		int maxDepth = new int[] { 1, 1, 2, 3, 64, 64 }[level];
		int noise = new int[] { 300, 100, 30, 0, 0, 0 }[level];
		nodeLimit = level < 4 ? 100000 : strength * 200L;
		if (timeLeft > 0) {
			nodeLimit = Math.max(2000, Math.min(nodeLimit, timeLeft * 20));
		}
		searching = generation;
		nodes = 0;
		aborted = false;
		Board b = new Board(pos);
		ArrayList moves = MoveGenerator.legalMoves(b);
		Move best = moves.isEmpty() ? null : (Move) moves.get(0);
		for (int depth = 1; depth <= maxDepth && !aborted && moves.size() > 1; depth++) {
			order(b, moves, best);
			Move found = null;
			int alpha = -MATE - 1;
			UndoInfo undo = new UndoInfo();
			for (int i = 0; i < moves.size() && !aborted; i++) {
				Move m = (Move) moves.get(i);
				b.makeMove(m, undo);
				int score = -search(b, depth - 1, -MATE - 1, noise > 0 ? MATE + 1 : -alpha, 1)
				        + (noise > 0 ? random.nextInt(noise + 1) : 0);
				b.unmakeMove(m, undo);
				if (!aborted && score > alpha) {
					alpha = score;
					found = m;
				}
			}
			if (found != null) {
				best = found;
			}
		}
		return best;
	}

	private int search(Board b, int depth, int alpha, int beta, int ply) {
		if (depth <= 0) {
			return quiesce(b, alpha, beta);
		}
		if (++nodes > nodeLimit || searching != generation) {
			aborted = true;
			return 0;
		}
		ArrayList moves = new MoveGenerator().generate(b);
		order(b, moves, null);
		UndoInfo undo = new UndoInfo();
		boolean any = false;
		for (int i = 0; i < moves.size(); i++) {
			Move m = (Move) moves.get(i);
			b.makeMove(m, undo);
			if (MoveGenerator.kingAttacked(b, !b.whiteToMove)) {
				b.unmakeMove(m, undo);
				continue;
			}
			any = true;
			int score = -search(b, depth - 1, -beta, -alpha, ply + 1);
			b.unmakeMove(m, undo);
			if (aborted) {
				return 0;
			}
			if (score >= beta) {
				return beta;
			}
			alpha = Math.max(alpha, score);
		}
		if (!any) {
			return MoveGenerator.isInCheck(b) ? -MATE + ply : 0;
		}
		return alpha;
	}

	/** Captures and promotions only, until the position is quiet. */
	private int quiesce(Board b, int alpha, int beta) {
		if (++nodes > nodeLimit || searching != generation) {
			aborted = true;
			return 0;
		}
		int stand = evaluate(b);
		if (stand >= beta) {
			return beta;
		}
		alpha = Math.max(alpha, stand);
		ArrayList moves = new MoveGenerator().generate(b);
		order(b, moves, null);
		UndoInfo undo = new UndoInfo();
		for (int i = 0; i < moves.size(); i++) {
			Move m = (Move) moves.get(i);
			if (b.pieceAt(m.to) == 0 && m.flags == 0) {
				break;
			}
			b.makeMove(m, undo);
			if (!MoveGenerator.kingAttacked(b, !b.whiteToMove)) {
				int score = -quiesce(b, -beta, -alpha);
				if (score >= beta) {
					b.unmakeMove(m, undo);
					return beta;
				}
				alpha = Math.max(alpha, score);
			}
			b.unmakeMove(m, undo);
			if (aborted) {
				return 0;
			}
		}
		return alpha;
	}

	/** Puts first the move given, then captures and promotions by gain, then the quiet moves. */
	private static void order(Board b, ArrayList moves, Move first) {
		int[] keys = new int[moves.size()];
		for (int i = 0; i < keys.length; i++) {
			Move m = (Move) moves.get(i);
			int victim = b.pieceAt(m.to);
			keys[i] = m.equals(first) ? 100000
			        : victim != 0 || m.flags != 0 ? 1000 + VALUE[PieceUtils.kind(victim)] + VALUE[PieceUtils.kind(m.flags)]
			        - VALUE[PieceUtils.kind(b.pieceAt(m.from))] / 10 : 0;
		}
		for (int i = 1; i < keys.length; i++) {
			int key = keys[i];
			Object m = moves.get(i);
			int j = i - 1;
			for (; j >= 0 && keys[j] < key; j--) {
				keys[j + 1] = keys[j];
				moves.set(j + 1, moves.get(j));
			}
			keys[j + 1] = key;
			moves.set(j + 1, m);
		}
	}

	/** Score for the side to move: material, pawns forward, pieces central, the king sheltered until the ending. */
	private static int evaluate(Board b) {
		int score = 0, heavy = 0;
		for (int sq = 0; sq < 64; sq++) {
			int kind = PieceUtils.kind(b.pieceAt(sq));
			heavy += kind == PieceUtils.QUEEN || kind == PieceUtils.ROOK ? VALUE[kind] : 0;
		}
		for (int sq = 0; sq < 64; sq++) {
			int piece = b.pieceAt(sq);
			if (piece == 0) {
				continue;
			}
			boolean white = PieceUtils.isWhite(piece);
			int kind = PieceUtils.kind(piece), f = sq & 7, r = sq >> 3;
			int center = Math.min(f, 7 - f) + Math.min(r, 7 - r);
			int v = VALUE[kind];
			if (kind == PieceUtils.PAWN) {
				v += 6 * (white ? r - 1 : 6 - r) + (f == 3 || f == 4 ? 10 : 0);
			} else if (kind == PieceUtils.KNIGHT || kind == PieceUtils.BISHOP) {
				v += 6 * center;
			} else if (kind == PieceUtils.QUEEN) {
				v += 2 * center;
			} else if (kind == PieceUtils.KING) {
				v += heavy > 1400 ? -8 * center : 6 * center;
			}
			score += white ? v : -v;
		}
		return b.whiteToMove ? score : -score;
	}
}
