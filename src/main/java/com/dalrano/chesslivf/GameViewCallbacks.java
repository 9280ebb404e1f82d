/*
 * Contract through which a game view reports game progress, such as moves, clock times, scores,
 * status and history, back to its host. It also asks the host to run work on the UI thread and
 * whether the host is ready.
 */
package com.dalrano.chesslivf;

import com.dalrano.chesslivf.gamelogic.Board;
import com.dalrano.chesslivf.gamelogic.Move;

import java.util.List;

/**
 * Callbacks for game view events.
 */
public interface GameViewCallbacks {
    void onFinish();
    void onStatus(int status);
    void onClock(long white, long black, long delta);
    void onScore(Move engineMove);
    void onMove(Board board, Move move, boolean flag);
    void onLegalMoves(Board boardAfter, List legalMoves);
    void runOnUi(Runnable task);
    void onMessage(String msg);
    void onHistory(List moves, List results);
    void onEvent(int event);
    boolean isReady();
    void onReset();
}
