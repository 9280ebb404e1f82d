/*
 * Tests the chess rules engine on plain boards. Positions are built from FEN through GameCodec,
 * moves are written as coordinate text such as "e2e4" and applied with makeMove, and a move is
 * legal when MoveGenerator.legalMoves contains it. Squares run from 0 = a1 to 63 = h8, rank by
 * rank. perft counts leaf positions, and its totals from the start position at depths 1 to 3 are
 * the well-known 20, 400 and 8902.
 */
package com.dalrano.chesslivf.gamelogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrano.chesslivf.HttpClientFriendlyRunner;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HttpClientFriendlyRunner.class)
public class RulesTest {

	/**
	 * Applies each move without any legality check and discards every UndoInfo, so the result
	 * cannot be unmade.
	 */
	private static Board play(String fen, String... moves) {
		Board b = GameCodec.fromFen(fen);
		for (String m : moves) {
			b.makeMove(GameCodec.decodeMove(m), new UndoInfo());
		}
		return b;
	}

	private static boolean legal(Board b, String move) {
		return MoveGenerator.legalMoves(b).contains(GameCodec.decodeMove(move));
	}

	/**
	 * Depth 0 counts as one leaf. Each move is made on a board built from b, never on b itself, so
	 * b stays as it was for the next move in the loop.
	 */
	private static long perft(Board b, int depth) {
		if (depth == 0) {
			return 1;
		}
		long n = 0;
		for (Object m : MoveGenerator.legalMoves(b)) {
			Board next = new Board(b);
			next.makeMove((Move) m, new UndoInfo());
			n += perft(next, depth - 1);
		}
		return n;
	}

	@Test
	public void castlingRights() {
		String fen = "r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1";
		// After e1g1 the rook stands on f1 (square 5) and h1 (square 7) is empty.
		Board b = play(fen, "e1g1");
		assertEquals(PieceUtils.ROOK, b.pieceAt(5));
		assertEquals(0, b.pieceAt(7));
		// A rook that left h1 and came back has lost kingside castling but keeps queenside. A king
		// that moved and returned loses queenside too.
		assertFalse(legal(play(fen, "h1h2", "a8a7", "h2h1", "a7a8"), "e1g1"));
		assertTrue(legal(play(fen, "h1h2", "a8a7", "h2h1", "a7a8"), "e1c1"));
		assertFalse(legal(play(fen, "e1e2", "a8a7", "e2e1", "a7a8"), "e1c1"));
		// Capturing the a8 rook removes black's queenside right, which is why the expected FEN has
		// only KQk.
		assertEquals(GameCodec.fromFen("B3k2r/8/8/8/8/8/8/R3K2R b KQk - 0 1"),
		        play("r3k2r/8/8/8/8/8/6B1/R3K2R w KQkq - 0 1", "g2a8"));
		// Castling is illegal when the king passes an attacked square (f2 rook on f1) or starts in
		// check (e2 rook). A rook on b2 attacks only b1, which the king does not cross, so e1c1
		// stays legal.
		assertFalse(legal(GameCodec.fromFen("r3k2r/8/8/8/8/8/5r2/R3K2R w KQkq - 0 1"), "e1g1"));
		assertFalse(legal(GameCodec.fromFen("r3k2r/8/8/8/8/8/4r3/R3K2R w KQkq - 0 1"), "e1c1"));
		assertTrue(legal(GameCodec.fromFen("r3k2r/8/8/8/8/8/1r6/R3K2R w KQkq - 0 1"), "e1c1"));
	}

	@Test
	public void enPassant() {
		String fen = "4k3/3p4/8/4P3/8/8/8/4K3 b - - 0 1";
		// d7d5 passes the e5 pawn, so en passant on d6 is legal. It removes the pawn on d5 (35)
		// and puts white's pawn on d6 (43).
		Board b = play(fen, "d7d5");
		assertTrue(legal(b, "e5d6"));
		Board taken = play(fen, "d7d5", "e5d6");
		assertEquals(0, taken.pieceAt(35));
		assertEquals(PieceUtils.PAWN, taken.pieceAt(43));
		// The en passant right lasts one move: after a king move by each side it is gone.
		assertFalse(legal(play(fen, "d7d5", "e1d1", "e8d8"), "e5d6"));
		// Taking would empty rank 5 between the a5 rook and the h5 king, exposing the king, so the
		// capture is illegal.
		assertFalse(legal(play("4k3/3p4/8/r3P2K/8/8/8/8 b - - 0 1", "d7d5"), "e5d6"));
	}

	@Test
	public void promotion() {
		// a7 can push to a8 or take on b8, four pieces each, giving 8 flagged moves. The three
		// king moves carry flag 0.
		Board b = GameCodec.fromFen("1n5k/P7/8/8/8/8/8/K7 w - - 0 1");
		int count = 0;
		for (Object m : MoveGenerator.legalMoves(b)) {
			count += ((Move) m).flags != 0 ? 1 : 0;
		}
		assertEquals(8, count);
		Move m = GameCodec.decodeMove("a7b8n");
		UndoInfo undo = new UndoInfo();
		Board before = new Board(b);
		b.makeMove(m, undo);
		assertEquals(PieceUtils.KNIGHT, b.pieceAt(57));
		// Unmaking with the same UndoInfo must restore a board equal to the copy taken before the
		// move.
		b.unmakeMove(m, undo);
		assertEquals(before, b);
		// A black piece reads as its piece code plus 6.
		assertEquals(PieceUtils.QUEEN + 6, play("7k/8/8/8/8/8/p7/7K b - - 0 1", "a2a1q").pieceAt(0));
	}

	@Test
	public void checkMateAndStalemate() {
		// After f3, e5, g4 and Qh4, white is in check with no legal move, which is mate.
		Board mate = play(GameCodec.START_FEN, "f2f3", "e7e5", "g2g4", "d8h4");
		assertTrue(MoveGenerator.isInCheck(mate));
		assertTrue(MoveGenerator.legalMoves(mate).isEmpty());
		Board check = play(GameCodec.START_FEN, "e2e4", "f7f6", "d1h5");
		assertTrue(MoveGenerator.isInCheck(check));
		// After Qh5+ only g7g6 blocks the check, so exactly one legal move remains.
		assertEquals(1, MoveGenerator.legalMoves(check).size());
		// No check and no legal moves: isInCheck is what tells stalemate apart from mate.
		Board stalemate = GameCodec.fromFen("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1");
		assertFalse(MoveGenerator.isInCheck(stalemate));
		assertTrue(MoveGenerator.legalMoves(stalemate).isEmpty());
	}

	@Test
	public void perftFromStart() {
		Board start = GameCodec.fromFen(GameCodec.START_FEN);
		assertEquals(20, perft(start, 1));
		assertEquals(400, perft(start, 2));
		assertEquals(8902, perft(start, 3));
	}

	@Test
	public void positionKeyIsAFunctionOfThePosition() {
		// One position reached by two move orders gives equal boards and equal keys. Knights going
		// out and back give the start key again. Kings doing the same lose castling rights, so
		// their key must differ.
		Board a = play(GameCodec.START_FEN, "g1f3", "g8f6", "b1c3");
		Board b = play(GameCodec.START_FEN, "b1c3", "g8f6", "g1f3");
		assertEquals(a, b);
		assertEquals(a.positionKey(), b.positionKey());
		Board start = GameCodec.fromFen(GameCodec.START_FEN);
		assertEquals(start.positionKey(), play(GameCodec.START_FEN, "g1f3", "g8f6", "f3g1", "f6g8").positionKey());
		assertNotEquals(play(GameCodec.START_FEN, "e2e4", "e7e5", "g1f3", "g8f6", "f3g1", "f6g8").positionKey(),
		        play(GameCodec.START_FEN, "e2e4", "e7e5", "e1e2", "e8e7", "e2e1", "e7e8").positionKey());
		Board shown = play(GameCodec.START_FEN, "e2e4");
		long key = shown.positionKey();
		// Generating and filtering moves must leave the board's key as it was.
		MoveGenerator.filterLegal(shown, new MoveGenerator().generate(shown));
		assertEquals(key, shown.positionKey());
	}

	@Test
	public void codecRoundTrip() {
		assertEquals("a1", GameCodec.squareToString(0));
		assertEquals("h8", GameCodec.squareToString(63));
		String[] fens = { GameCodec.START_FEN, "1n5k/P7/8/8/8/8/8/K7 w - - 0 1", "7k/8/8/8/8/8/p7/7K b - - 0 1" };
		for (String fen : fens) {
			// Every legal move, promotions included, must encode to text that decodes back to an
			// equal Move.
			ArrayList moves = MoveGenerator.legalMoves(GameCodec.fromFen(fen));
			for (Object m : moves) {
				String text = GameCodec.encodeMove((Move) m);
				assertEquals(text, m, GameCodec.decodeMove(text));
			}
		}
		// Move 52 to 60 (e7 to e8) with QUEEN encodes with a trailing "q".
		assertEquals("e7e8q", GameCodec.encodeMove(new Move(52, 60, PieceUtils.QUEEN)));
	}
}
