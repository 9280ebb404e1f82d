/*
 * Drives ActivityNewChessGame under Robolectric by tapping squares and idling the main looper,
 * then checks the move list, status text, toasts and stored results. setUp fixes level 1, the
 * player on White, untimed play and no animations. start sets Settings.hintsOn from vsComputer and
 * can rebuild the activity from a saved Bundle. Stored results are read by decrypting the "level1"
 * preference with ModularCodec.
 */
package com.dalrano.chesslivf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalrano.chesslivf.gamelogic.GameCodec;
import com.dalrano.chesslivf.gamelogic.Move;
import com.dalrano.ui.Settings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The local game screen, started as the menu's "one player" and "two players" buttons start it. */
@RunWith(HttpClientFriendlyRunner.class)
public class ActivityNewChessGameTest {
	private ActivityController<ActivityNewChessGame> controller;
	private ActivityNewChessGame game;

	@Before
	public void setUp() {
		Settings.setLevel(1);
		Settings.setPlayerPlaysWhite(true);
		Settings.setTimedMode(false);
		Settings.animationsOn = false;
	}

	private void start(boolean vsComputer, Bundle state) {
		Settings.hintsOn = vsComputer;
		Intent intent = new Intent();
		intent.setClassName("com.dalrano.chesslivf", "com.dalrano.chesslivf.ActivityNewChessGame");
		controller = Robolectric.buildActivity(ActivityNewChessGame.class, intent);
		game = state == null ? controller.setup().get() : controller.setup(state).get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int sq) {
		ChessBoard board = game.boardView;
		// Square index sq maps to column sq % 8 and row sq / 8, with rows counted from the bottom.
		// For example, sq 12 gives x = 4.5 square widths and y = 6.5 square heights plus
		// game.squareSize.
		float x = (float) ((sq % 8 + 0.5) * board.squareWidth);
		float y = (float) ((7 - sq / 8 + 0.5) * board.squareHeight + game.squareSize);
		game.boardFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void moves(String... moves) {
		for (String text : moves) {
			Move m = GameCodec.decodeMove(text);
			tap(m.from);
			tap(m.to);
			// Idling after each from/to pair lets the move take effect before the next tap.
			idle();
		}
	}

	/** Draws the board once the move has slid (in wall-clock time); that reports a finished game. */
	private void draw() throws InterruptedException {
		Thread.sleep(1000);
		game.boardView.draw(new Canvas(Bitmap.createBitmap(480, 520, Bitmap.Config.ARGB_8888)));
		idle();
	}

	private String status() {
		return ((TextView) game.findViewById(R.id.status_text)).getText().toString();
	}

	private void awaitComputer(int plies) throws InterruptedException {
		// Waits up to 3000 × 10 ms (30 s) for moveHistory.size to reach the given ply count.
		for (int i = 0; i < 3000 && game.moveHistory.size < plies; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(plies, game.moveHistory.size);
	}

	@Test
	public void computerAnswersAtLevel1() throws Exception {
		start(true, null);
		assertFalse(game.isFinishing());
		moves("e2e5");
		// e2e5 is illegal from the start position, so no move is made and a toast names it.
		assertEquals("Invalid move e2-e5", ShadowToast.getTextOfLatestToast());
		moves("e2e4");
		// Two plies: the player's e2e4 and the computer's reply.
		awaitComputer(2);
		assertTrue(game.moveHistory.getMoveListText().toString().startsWith("1. e2-e4 "));
		assertEquals("White to move", status());
	}

	@Test
	public void undoTakesBackTheComputersReplyAndTheMove() throws Exception {
		start(true, null);
		moves("d2d4");
		awaitComputer(2);
		// Clicking resume_button here takes back both plies: history empties and square 11 holds
		// piece code 6 again.
		game.findViewById(R.id.resume_button).performClick();
		idle();
		assertEquals(0, game.moveHistory.size);
		assertEquals(6, game.boardView.position.pieceAt(11));
		assertEquals("White to move", status());
	}

	@Test
	public void mateEndsTheGameAndAWinIsRecordedOnce() throws Exception {
		start(false, null);
		// f3, e5, g4, Qh4 is mate in two moves for Black.
		moves("f2f3", "e7e5", "g2g4", "d8h4");
		assertEquals("Checkmate, Black wins", status());
		draw();
		assertEquals("Black CheckMate!", ShadowToast.getTextOfLatestToast());

		start(false, null);
		// Plays to one move before mate, saves the state, and restarts against the computer from
		// that Bundle; h5f7 then mates.
		moves("e2e4", "e7e5", "f1c4", "b8c6", "d1h5", "g8f6");
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		start(true, state);
		assertEquals("White to move", status());
		moves("h5f7");
		draw();
		draw();
		assertEquals("You Win", ShadowToast.getTextOfLatestToast());
		// The win shows up as "level1#1#0#0", and highScore becomes 1, so it is counted once.
		assertEquals("level1#1#0#0", ModularCodec.decrypt(Settings.getPrefs().getString("level1", null)));
		assertEquals(1, Settings.highScore);
	}

	@Test
	public void promotionOffersTheChoice() {
		start(false, null);
		// The h-pawn captures its way up to e7 and then captures on f8, which opens the promotion
		// dialog.
		moves("h2h4", "g7g5", "h4g5", "g8f6", "g5f6", "h8g8", "f6e7", "g8g6", "e7f8");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 3 gives piece code 5 on square 61 (column 5, row 7) and the notation "=N".
		shadowOf(dialog).clickOnItem(3);
		idle();
		assertEquals(5, game.boardView.position.pieceAt(61));
		assertTrue(game.moveHistory.getMoveListText().toString().endsWith("e7xf8=N"));
	}

	@Test
	public void clockRunsOutAndTheLossIsRecorded() {
		Settings.setTimedMode(true);
		Settings.setTimeLimit(5);
		start(true, null);
		// A 5-minute limit runs out on the looper's virtual clock after 5 min 1 s, and White, who
		// moves first, loses on time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
		assertEquals("0:00", ((TextView) game.findViewById(R.id.white_timer)).getText().toString());
		assertEquals("White lost on time", status());
		assertEquals("Computer CheckMate!", ShadowToast.getTextOfLatestToast());
		// The loss is stored as "level1#0#0#1", with the last field set instead of the second.
		assertEquals("level1#0#0#1", ModularCodec.decrypt(Settings.getPrefs().getString("level1", null)));
	}
}
