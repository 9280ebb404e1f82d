package com.dalrano.chesslivf.gamelogic;

/**
 * What Board.makeMove overwrites, so that Board.unmakeMove can put it back.
 */
public class UndoInfo {
	int captured;
	int castling;
	int epSquare;
}
