package com.dalrano.chesslivf;

import java.util.ArrayList;

/**
 * The move list of the local game, as "1. e2-e4 e7-e5 2. Ng1-f3". size and position count moves;
 * the last move is always the current one.
 */
public final class MoveHistory {
	public int position;
	public int size;
	private final ArrayList moves = new ArrayList();

	public MoveHistory(OptionsBundle options) {
	}

	public void reset() {
		moves.clear();
		size = position = 0;
	}

	@SuppressWarnings("unchecked")
	public void add(String move) {
		moves.add(move);
		size = position = moves.size();
	}

	public void removeLast() {
		moves.remove(moves.size() - 1);
		size = position = moves.size();
	}

	public CharSequence getMoveListText() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < moves.size(); i++) {
			if (i % 2 == 0) {
				sb.append(i == 0 ? "" : " ").append(i / 2 + 1).append('.');
			}
			sb.append(' ').append(moves.get(i));
		}
		return sb.toString();
	}
}
