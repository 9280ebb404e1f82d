package com.dalrano.chesslivf.gamelogic;

/**
 * A move from one square (rank*8+file) to another. flags is the piece code a pawn promotes to, and
 * 0 for every other move.
 */
public class Move {
	public int from;
	public int to;
	public int flags;

	public Move(int from, int to, int flags) {
		this.from = from;
		this.to = to;
		this.flags = flags;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Move && ((Move) o).from == from && ((Move) o).to == to && ((Move) o).flags == flags;
	}

	@Override
	public int hashCode() {
		return (from * 64 + to) * 16 + flags;
	}
}
