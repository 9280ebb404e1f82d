package com.dalrano.chesslivf.gamelogic;

import android.os.Message;
import android.os.SystemClock;

import com.dalrano.chesslivf.EngineHolder;
import com.dalrano.chesslivf.GameViewCallbacks;
import com.dalrano.chesslivf.MoveHistory;
import com.dalrano.chesslivf.OptionsBundle;
import com.dalrano.chesslivf.RealTimeMessageHandler;
import com.dalrano.chesslivf.VariantRules;
import com.dalrano.chesslivf.engine.ChessEngine;

import java.util.ArrayList;

/**
 * One game: its moves, positions, clocks and result, shown through GameViewCallbacks on the UI
 * thread. Built by the local screen with a MoveHistory (the sides a human plays come from
 * VariantRules, the other side is EngineHolder.engine; status text is readable), or by the online
 * screen with its move listener (status keys whitemove, blackmove, whitemate, blackmate, draw; each
 * move played on this device is handed to the listener as a Message whose obj is the Move).
 */
public class GameController {
	private final GameViewCallbacks gui;
	private final MoveHistory history;
	private final RealTimeMessageHandler listener;
	private final boolean online;
	private VariantRules mode = new VariantRules(3);
	private int strength;
	private int timeLimit;

	private final ArrayList moves = new ArrayList();
	/** positions.get(i) is the position after i moves. */
	private final ArrayList positions = new ArrayList();
	/** How many moves the shown position has; below moves.size() only while the online screen looks back. */
	private int current;
	private Board board;
	private boolean started, paused, thinking, gameOver;
	private int result;
	private String endText;
	private Move pending;
	private boolean iAmWhite = true;
	/** Remaining ms of White and Black; since is when the clock of the side to move last ran, or -1. */
	private final long[] left = new long[2];
	private long since = -1;
	private int searchId;

	public GameController(GameViewCallbacks gui, MoveHistory history, OptionsBundle options) {
		this.gui = gui;
		this.history = history;
		this.listener = null;
		this.online = false;
		newGame();
	}

	public GameController(GameViewCallbacks gui, RealTimeMessageHandler listener) {
		this.gui = gui;
		this.history = null;
		this.listener = listener;
		this.online = true;
		newGame();
	}

	public void setGameMode(VariantRules rules) {
		mode = rules;
	}

	public void setPlayerMode(VariantRules rules) {
		mode = rules;
	}

	/** The level code of the screen, read by ChessEngine. */
	public void setEngineStrength(int code) {
		strength = code;
	}

	/** Time per side in ms; 0 plays without clocks. */
	public void setTimeLimit(int ms) {
		timeLimit = ms;
		left[0] = left[1] = ms;
	}

	public void newGame() {
		stopEngine();
		moves.clear();
		positions.clear();
		board = GameCodec.fromFen(GameCodec.START_FEN);
		positions.add(board);
		current = 0;
		started = gameOver = false;
		pending = null;
		left[0] = left[1] = timeLimit;
		since = -1;
		if (history != null) {
			history.reset();
		}
	}

	public void newGame(VariantRules rules) {
		setGameMode(rules);
		newGame();
		startGame();
	}

	public boolean canStartNewGame() {
		return true;
	}

	/** Shows the whole game state, starts the clock and, on its turn, the computer. */
	public void startGame() {
		started = true;
		publish(null, null, true);
		startEngine();
	}

	public void setPaused(boolean pause) {
		if (pause == paused) {
			return;
		}
		paused = pause;
		if (pause) {
			charge();
			since = -1;
			stopEngine();
		} else if (started) {
			sendClock();
			startEngine();
		}
	}

	public boolean isHumanTurn() {
		return started && !gameOver && !thinking && !paused && mode.canMove(board.whiteToMove);
	}

	/** A move tapped on the board, matched to a legal move by its squares. */
	public void makeHumanMove(Move m) {
		if (!isHumanTurn()) {
			return;
		}
		tryMove(m, true);
	}

	/** The promotion piece for the pending move: 0 queen, 1 rook, 2 bishop, 3 knight. */
	public void onChoiceSelected(int which) {
		if (pending == null) {
			return;
		}
		Move m = new Move(pending.from, pending.to, which + PieceUtils.QUEEN + (board.whiteToMove ? 0 : 6));
		pending = null;
		play(m, true);
	}

	/**
	 * Local game: takes back moves until a human is to move, and a finished game goes on. Online: shows
	 * the position one move earlier; the game itself is unchanged.
	 */
	public void undoMove() {
		if (current == 0) {
			return;
		}
		stopEngine();
		pending = null;
		boolean humans = mode.canMove(true) || mode.canMove(false);
		Move undone;
		do {
			undone = (Move) moves.get(--current);
			if (!online) {
				moves.remove(current);
				positions.remove(current + 1);
				history.removeLast();
			}
		} while (!online && current > 0 && humans && !mode.canMove(((Board) positions.get(current)).whiteToMove));
		board = (Board) positions.get(current);
		if (!online) {
			gameOver = false;
		}
		publish(board, undone, false);
		startEngine();
	}

	/** Online: shows the position one move later. */
	public void redoMove() {
		if (canRedo()) {
			Board before = board;
			Move m = (Move) moves.get(current++);
			board = (Board) positions.get(current);
			publish(before, m, true);
		}
	}

	/** Clock tick: shows the times and asks for the next tick. */
	public void update() {
		if (!gameOver) {
			sendClock();
		}
	}

	public void timeExpired(boolean whiteOutOfTime) {
		if (gameOver) {
			return;
		}
		finish(whiteOutOfTime ? -1 : 1, (whiteOutOfTime ? "White" : "Black") + " lost on time");
		left[whiteOutOfTime ? 0 : 1] = 0;
		gui.onMessage(status());
	}

	/** The clocks and the moves, as GameCodec move text. */
	public byte[] saveState() {
		charge();
		StringBuilder sb = new StringBuilder().append(left[0]).append(' ').append(left[1]);
		for (int i = 0; i < current; i++) {
			sb.append(' ').append(GameCodec.encodeMove((Move) moves.get(i)));
		}
		return sb.toString().getBytes();
	}

	public void restoreState(byte[] state) {
		String[] fields = new String(state).split(" ");
		newGame();
		for (int i = 2; i < fields.length; i++) {
			apply(GameCodec.decodeMove(fields[i]));
		}
		left[0] = Long.parseLong(fields[0]);
		left[1] = Long.parseLong(fields[1]);
	}

	// The online screen's calls.

	public void init() {
		newGame();
	}

	public void setFen(String fen, boolean iAmWhite) {
		newGame();
		positions.clear();
		board = GameCodec.fromFen(fen);
		positions.add(board);
		this.iAmWhite = iAmWhite;
	}

	public void refresh() {
		publish(null, null, true);
	}

	public void start() {
		started = true;
	}

	public boolean isPlaying() {
		return started && !gameOver;
	}

	public boolean canUndo() {
		return current > 0;
	}

	public boolean canRedo() {
		return current < moves.size();
	}

	/** isLocal: tapped on this device, so only the own colour at the latest position; else received. */
	public void playMove(Move m, boolean isLocal) {
		if (m == null || gameOver || (isLocal && (canRedo() || board.whiteToMove != iAmWhite))) {
			return;
		}
		current = moves.size();
		board = (Board) positions.get(current);
		tryMove(m, isLocal);
	}

	public void resignWhite() {
		end(-1);
	}

	public void resignBlack() {
		end(1);
	}

	public void acceptDraw() {
		end(0);
	}

	private void end(int res) {
		if (!gameOver) {
			finish(res, null);
			gui.onMessage(status());
			gui.onEvent(res);
		}
	}

	private void tryMove(Move m, boolean local) {
		Move legal = null;
		ArrayList list = MoveGenerator.legalMoves(board);
		for (int i = 0; i < list.size() && legal == null; i++) {
			Move candidate = (Move) list.get(i);
			if (candidate.from == m.from && candidate.to == m.to && (m.flags == 0 || m.flags == candidate.flags)) {
				legal = candidate;
			}
		}
		if (legal == null) {
			if (local) {
				gui.onScore(m);
				gui.onStatus(-1);
			}
		} else if (local && legal.flags != 0 && m.flags == 0) {
			pending = legal;
			gui.onFinish();
		} else {
			play(legal, local);
		}
	}

	private void play(Move m, boolean local) {
		Board before = board;
		charge();
		boolean ended = apply(m);
		publish(before, m, true);
		if (local && listener != null) {
			listener.dispatchMessage(Message.obtain(listener, 0, m));
		}
		if (ended) {
			gui.onEvent(result);
		}
		startEngine();
	}

	/** Plays m on the position without showing it; true when it ends the game. */
	private boolean apply(Move m) {
		Board before = board;
		board = new Board(before);
		board.makeMove(m, new UndoInfo());
		moves.add(m);
		positions.add(board);
		current++;
		if (history != null) {
			history.add(GameCodec.moveText(before, m));
		}
		if (!MoveGenerator.legalMoves(board).isEmpty()) {
			return false;
		}
		boolean mate = MoveGenerator.isInCheck(board);
		String winner = board.whiteToMove ? "Black" : "White";
		finish(mate ? (board.whiteToMove ? -1 : 1) : 0, mate ? "Checkmate, " + winner + " wins" : "Stalemate, draw");
		return true;
	}

	private void finish(int res, String text) {
		charge();
		since = -1;
		stopEngine();
		gameOver = true;
		result = res;
		endText = text;
		pending = null;
	}

	/** The order the screens rely on: move, position, last-move square, move list, status, clock. */
	private void publish(Board before, Move m, boolean forward) {
		if (m != null) {
			gui.onMove(before, m, forward);
		}
		gui.onLegalMoves(board, null);
		gui.onStatus(current > 0 ? ((Move) moves.get(current - 1)).to : -1);
		gui.onReset();
		gui.onMessage(status());
		sendClock();
	}

	private String status() {
		if (online) {
			if (gameOver) {
				return result == 1 ? "whitemate" : result == -1 ? "blackmate" : "draw";
			}
			return board.whiteToMove ? "whitemove" : "blackmove";
		}
		if (gameOver) {
			return endText;
		}
		return (board.whiteToMove ? "White" : "Black") + " to move" + (MoveGenerator.isInCheck(board) ? ", check" : "");
	}

	/** Charges the time since the last charge to the side to move. */
	private void charge() {
		if (since >= 0) {
			long now = SystemClock.uptimeMillis();
			left[board.whiteToMove ? 0 : 1] -= now - since;
			since = now;
		}
	}

	/** Shows both times; a side out of time is shown as exactly 0, which ends the game in the screen. */
	private void sendClock() {
		if (timeLimit <= 0) {
			return;
		}
		charge();
		if (since < 0 && started && !paused && !gameOver) {
			since = SystemClock.uptimeMillis();
		}
		int side = board.whiteToMove ? 0 : 1;
		long white = left[0], black = left[1], next = 0;
		if (since >= 0) {
			if (left[side] <= 0) {
				white = side == 0 ? 0 : white;
				black = side == 1 ? 0 : black;
			} else {
				next = (left[side] - 1) % 1000 + 1;
			}
		}
		gui.onClock(white, black, next);
	}

	private void startEngine() {
		final ChessEngine engine = EngineHolder.engine;
		if (online || engine == null || !started || paused || gameOver || thinking || mode.canMove(board.whiteToMove)) {
			return;
		}
		thinking = true;
		final int id = ++searchId;
		final Board pos = new Board(board);
		final long time = timeLimit > 0 ? left[board.whiteToMove ? 0 : 1] : 0;
		new Thread(new Runnable() {
			public void run() {
				final Move m = engine.bestMove(pos, strength, time);
				gui.runOnUi(new Runnable() {
					public void run() {
						if (id == searchId && thinking && m != null) {
							thinking = false;
							play(m, false);
						}
					}
				});
			}
		}).start();
	}

	/** Any search still running is stopped and its move dropped. */
	private void stopEngine() {
		searchId++;
		thinking = false;
		if (EngineHolder.engine != null) {
			EngineHolder.engine.stop();
		}
	}
}
