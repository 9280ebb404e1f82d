package com.dalrano.chesslivf;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.dalrano.chesslivf.gamelogic.GameCodec;
import com.dalrano.chesslivf.gamelogic.Move;
import com.dalrano.ui.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientFriendlyRunner.class)
public class ScratchGameTest {
	ActivityNewChessGame game;
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	void p(String s) { System.out.println("SCR " + s); }
	String st() { return ((TextView) game.findViewById(R.id.status_text)).getText().toString(); }
	void tap(int sq) {
		ChessBoard board = game.boardView;
		float x = (float) ((sq % 8 + 0.5) * board.squareWidth);
		float y = (float) ((7 - sq / 8 + 0.5) * board.squareHeight + game.squareSize);
		game.boardFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}
	void wait(int plies) throws Exception { long t = System.currentTimeMillis(); for (int i = 0; i < 3000 && game.moveHistory.size < plies; i++) { Thread.sleep(10); idle(); } p("waited " + (System.currentTimeMillis() - t) + " size=" + game.moveHistory.size + " text=" + game.moveHistory.getMoveListText()); }
	void start(boolean vs) {
		Settings.hintsOn = vs; Settings.animationsOn = false;
		Intent intent = new Intent(); intent.setClassName("com.dalrano.chesslivf", "com.dalrano.chesslivf.ActivityNewChessGame");
		game = Robolectric.buildActivity(ActivityNewChessGame.class, intent).setup().get(); idle();
	}
	@Test public void all() throws Exception {
		Settings.setLevel(6); Settings.setPlayerPlaysWhite(false); Settings.setTimedMode(true); Settings.setTimeLimit(5);
		start(true);
		p("finishing=" + game.isFinishing() + " status=" + st() + " wt=" + ((TextView) game.findViewById(R.id.white_timer)).getText());
		wait(1);
		p("status=" + st() + " wt=" + ((TextView) game.findViewById(R.id.white_timer)).getText() + " bt=" + ((TextView) game.findViewById(R.id.black_timer)).getText());
		Thread.sleep(1000);
		game.boardView.draw(new Canvas(Bitmap.createBitmap(480, 520, Bitmap.Config.ARGB_8888)));
		p("sounds played: " + shadowOf(lgApp.soundPool).getPlayedSounds());
		game.findViewById(R.id.settings_button).performClick(); p("flipped=" + game.boardView.flipped);
		boolean old = Settings.getOldPieces(); game.findViewById(R.id.help_button).performClick(); p("oldPieces " + old + "->" + Settings.getOldPieces());
		game.findViewById(R.id.hint_button).performClick(); p("panel=" + game.menuPanel.getVisibility() + " frameEnabled=" + game.boardFrame.isEnabled());
		game.findViewById(R.id.btnDismissView).performClick(); p("panel=" + game.menuPanel.getVisibility() + " frameEnabled=" + game.boardFrame.isEnabled() + " undo=" + game.undoButton.isEnabled());
		game.findViewById(R.id.pause_button).performClick(); idle(); p("after new game size=" + game.moveHistory.size + " status=" + st());
		wait(1);
		Settings.setLevel(1);
		game.findViewById(R.id.move_back_button).performClick(); idle(); wait(6);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog(); p("dialog showing=" + d.isShowing());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle(); p("after cancel finishing=" + game.isFinishing());
		game.findViewById(R.id.resign_button).performClick(); idle();
		d = ShadowAlertDialog.getLatestAlertDialog(); d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		p("restart: finishing=" + game.isFinishing() + " next=" + (next == null ? null : next.getComponent()));
		start(true);
		game.findViewById(R.id.undo_button).performClick(); idle();
		d = ShadowAlertDialog.getLatestAlertDialog(); d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle();
		p("quit: finishing=" + game.isFinishing());
		// two players with rotation
		Settings.setBoardRotated(true); Settings.setTimedMode(false);
		start(false);
		tap(12); tap(28); idle(); Thread.sleep(1000);
		game.boardView.draw(new Canvas(Bitmap.createBitmap(480, 520, Bitmap.Config.ARGB_8888)));
		p("two players rotated flipped=" + game.boardView.flipped + " status=" + st() + " moves=" + game.moveHistory.getMoveListText());
	}
}
