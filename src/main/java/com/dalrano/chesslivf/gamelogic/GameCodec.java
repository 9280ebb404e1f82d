package com.dalrano.chesslivf.gamelogic;

/**
 * Text forms: squares "a1".."h8"; the move text of the online protocol and of saved games ("e2e4",
 * "e7e8q"); positions in FEN; the move list entries ("Ng1-f3", "e4xd5", "O-O", "e7-e8=Q", with "+" or
 * "#").
 */
public final class GameCodec {
	public static final String START_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
	/** Indexed by piece code. */
	private static final String PIECES = ".KQRBNPkqrbnp";
	private static final String PROMOTIONS = "qrbn";

	public static String squareToString(int sq) {
		return "" + (char) ('a' + (sq & 7)) + (char) ('1' + (sq >> 3));
	}

	private static int square(String s, int i) {
		return (s.charAt(i + 1) - '1') * 8 + s.charAt(i) - 'a';
	}

	public static String encodeMove(Move m) {
		String s = squareToString(m.from) + squareToString(m.to);
		return m.flags == 0 ? s : s + PROMOTIONS.charAt(PieceUtils.kind(m.flags) - PieceUtils.QUEEN);
	}

	/** The inverse of encodeMove; the colour of a promotion piece follows from the target rank. */
	public static Move decodeMove(String s) {
		int to = square(s, 2), flags = 0;
		if (s.length() > 4) {
			flags = PROMOTIONS.indexOf(s.charAt(4)) + PieceUtils.QUEEN + (to >> 3 == 0 ? 6 : 0);
		}
		return new Move(square(s, 0), to, flags);
	}

	public static Board fromFen(String fen) {
		Board b = new Board();
		String[] fields = fen.trim().split(" +");
		int sq = 56;
		for (int i = 0; i < fields[0].length(); i++) {
			char c = fields[0].charAt(i);
			if (c == '/') {
				sq -= 16;
			} else if (c >= '1' && c <= '8') {
				sq += c - '0';
			} else {
				b.squares[sq++] = PIECES.indexOf(c);
			}
		}
		b.whiteToMove = fields.length < 2 || fields[1].equals("w");
		for (int i = 0; fields.length > 2 && i < fields[2].length(); i++) {
			int right = "KQkq".indexOf(fields[2].charAt(i));
			b.castling |= right >= 0 ? 1 << right : 0;
		}
		b.epSquare = fields.length > 3 && !fields[3].equals("-") ? square(fields[3], 0) : -1;
		return b;
	}

	/** The move list entry of m played on before. */
	public static String moveText(Board before, Move m) {
		int kind = PieceUtils.kind(before.pieceAt(m.from));
		String s;
		if (kind == PieceUtils.KING && Math.abs(m.to - m.from) == 2) {
			s = m.to > m.from ? "O-O" : "O-O-O";
		} else {
			boolean capture = before.pieceAt(m.to) != 0 || (kind == PieceUtils.PAWN && m.to == before.epSquare);
			s = (kind == PieceUtils.PAWN ? "" : PIECES.substring(kind, kind + 1)) + squareToString(m.from)
			        + (capture ? "x" : "-") + squareToString(m.to);
			if (m.flags != 0) {
				s += "=" + PIECES.charAt(PieceUtils.kind(m.flags));
			}
		}
		Board after = new Board(before);
		after.makeMove(m, new UndoInfo());
		if (MoveGenerator.isInCheck(after)) {
			s += MoveGenerator.legalMoves(after).isEmpty() ? "#" : "+";
		}
		return s;
	}
}
