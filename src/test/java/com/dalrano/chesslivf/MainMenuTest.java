/*
 * Drives the launcher activity under Robolectric. Each test builds the activity and steps the main
 * looper by set amounts of virtual time. It then clicks views looked up by string name through
 * reflection, and checks what is shown, what Settings reloads from preferences and which intent
 * was started. Static state outlives a single test, so reset clears the feature screen's loading
 * flag, the pending flag and two Settings toggles before reloading settings. The two tests that
 * use a local game-center server poll with real sleeps, because the server answers on other
 * threads, and they stop the server in finally blocks.
 */
package com.dalrano.chesslivf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dalrano.ui.Settings;
import com.doodlemobile.gamecenter.api.ResultCode;
import com.doodlemobile.gamecenter.api.SubmitScoreRequest;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreen;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreenView;
import com.doodlemobile.gamecenter.model.UserProfile;
import com.doodlemobile.gamecenter.net.NetworkChecker;
import com.doodlemobile.stub.GameCenterServer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher activity's screens, and the rules they rest on. */
@RunWith(HttpClientFriendlyRunner.class)
public class MainMenuTest {
	/**
	 * The activity under test, set by start() or directly in a test. v() reads its map through
	 * reflection, so every view helper needs it set first.
	 */
	ActivityNewChessMain main;

	@Before
	public void reset() throws Exception {
		// The field is static (setBoolean gets a null target) and not visible from this package,
		// so it is reset by reflection before each test.
		Field loading = FeatureScreen.class.getDeclaredField("loading");
		loading.setAccessible(true);
		loading.setBoolean(null, false);
		// Restores the flags the tests flip. onePlayerSetup expects hintsOn true after a start,
		// and twoPlayersSetup expects it false.
		lgApp.featureScreenPending = false;
		Settings.hintsOn = true;
		Settings.animationsOn = true;
		Settings.loadSettings();
	}

	/**
	 * Advances the main looper by ms of virtual time and runs every task that falls due in that
	 * window. idle(0) only runs tasks that are already due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	ActivityNewChessMain start() {
		// setup() takes the activity through create, start and resume. The 300 ms idle then lets
		// startup work it posted run before any check.
		main = Robolectric.buildActivity(ActivityNewChessMain.class).setup().get();
		idle(300);
		return main;
	}

	/**
	 * Map.get returns null for an unknown name, so shown, click and text then fail with a
	 * NullPointerException rather than an assertion message.
	 */
	View v(String name) throws Exception {
		Field f = ActivityNewChessMain.class.getDeclaredField("viewsByName");
		f.setAccessible(true);
		return (View) ((Map) f.get(main)).get(name);
	}

	/**
	 * isShown is true only when the view and every ancestor are visible and attached to a window.
	 * A view on a hidden panel therefore reads false even when its own visibility is VISIBLE.
	 */
	boolean shown(String name) throws Exception {
		return v(name).isShown();
	}

	void click(String name) throws Exception {
		// performClick returns false when no click listener is set, so the assertion, labelled
		// with the name, catches a view that does nothing. The 10 ms idle then runs whatever the
		// click posted.
		assertTrue(name, v(name).performClick());
		idle(10);
	}

	String text(String name) throws Exception {
		return ((TextView) v(name)).getText().toString();
	}

	/**
	 * Removes and returns the next recorded started-activity intent, or null when none is left.
	 * Each call therefore sees a different intent.
	 */
	Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Returns non-null when a visible FeatureScreenView lies anywhere under v. The value is v
	 * itself, not the found view, because a match in a child returns the parent. Visibility is
	 * checked only on the candidate itself, not on its ancestors.
	 */
	View promo(View v) {
		if (v instanceof FeatureScreenView && v.getVisibility() == View.VISIBLE)
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (promo(((ViewGroup) v).getChildAt(i)) != null)
				return v;
		return null;
	}

	/**
	 * With featureScreenPending set, the promo should appear about two seconds after launch while
	 * the menu stays hidden. Three seconds later the promo should be gone and the menu shown. A
	 * second launch, with the flag now cleared, should show the menu at once.
	 */
	@Test
	public void firstLaunchPromoAfterTwoSecondsMenuAfterFiveLaterCreateFast() throws Exception {
		GameCenterServer server = GameCenterServer.startLocal();
		try {
			lgApp.featureScreenPending = true;
			main = Robolectric.buildActivity(ActivityNewChessMain.class).setup().get();
			// 2100 ms of virtual time passes the two-second mark, and by then the pending flag
			// must already be cleared.
			idle(2100);
			assertFalse(lgApp.featureScreenPending);
			View root = main.getWindow().getDecorView();
			// The promo content arrives from the server on another thread. This loop polls up to
			// 200 times with 50 ms real sleeps, about 10 s, running due looper tasks between
			// sleeps without moving virtual time.
			for (int i = 0; i < 200 && promo(root) == null; i++) {
				Thread.sleep(50);
				idle(0);
			}
			assertNotNull(promo(root));
			assertFalse(shown("mainoneplayer"));
			idle(3000);
			assertTrue(shown("mainoneplayer"));
			assertNull(promo(root));
		} finally {
			server.stop();
		}
		// This launch runs with the server stopped and the flag cleared, so the menu must show
		// after only the 300 ms idle in start().
		start();
		assertTrue(shown("mainoneplayer"));
	}

	/**
	 * The stored high score is kept ModularCodec-encrypted under HIGHSCORE. After the
	 * leaderboard's progress dialog closes, a probe that submits 0 still reads back "1234", so the
	 * server holds the value the click sent.
	 */
	@Test
	public void leaderboardSubmitsHighScore() throws Exception {
		GameCenterServer server = GameCenterServer.startLocal();
		try {
			UserProfile.setUserId(null);
			lgApp.preferences.edit().putString("HIGHSCORE", ModularCodec.encrypt("1234")).commit();
			Settings.loadSettings();
			start();
			click("mainstatistics");
			v("leaderboard").performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d instanceof ProgressDialog && d.isShowing());
			// Same real-time polling as the promo wait: the dialog closes only after the server
			// has answered on another thread.
			for (int i = 0; i < 200 && d.isShowing(); i++) {
				Thread.sleep(50);
				idle(0);
			}
			assertFalse(d.isShowing());
			SubmitScoreRequest probe = new SubmitScoreRequest(main, 0);
			assertEquals(ResultCode.SUCCESS, NetworkChecker.check(probe));
			assertEquals("1234", probe.score);
		} finally {
			server.stop();
		}
	}

	@Test
	public void onePlayerSetup() throws Exception {
		start();
		click("mainoneplayer");
		assertTrue(shown("onestart"));
		((EditText) v("onename")).setText("Ann");
		((EditText) v("oneopponent")).setText("Bot");
		// Choosing option 2 shows its x marker and hides option 1's, so the markers behave as a
		// single-choice group.
		click("one2");
		assertTrue(shown("one2x"));
		assertFalse(shown("one1x"));
		click("one6");
		click("onepb");
		assertTrue(shown("onepbx"));
		// Reloading from preferences before start or back shows that each choice was saved at the
		// moment it was clicked.
		Settings.loadSettings();
		assertEquals("Ann", Settings.getPlayerName());
		assertEquals("Bot", Settings.getOpponentName());
		assertEquals(6, Settings.getLevel());
		assertFalse(Settings.getPlayerPlaysWhite());
		click("oneback");
		assertTrue(shown("mainoneplayer"));
		click("mainoneplayer");
		click("onestart");
		assertEquals("com.dalrano.chesslivf.ActivityNewChessGame", started().getComponent().getClassName());
		assertTrue(Settings.hintsOn);
	}

	@Test
	public void twoPlayersSetup() throws Exception {
		start();
		click("maintwoplayer");
		((EditText) v("twoplay1")).setText("A");
		((EditText) v("twoplay2")).setText("B");
		// twopw2 also marks twopb1, so the two colour rows stay opposite. twopb2 then makes player
		// 1 white, and twopb1 turns it back, which the reload then confirms.
		click("twopw2");
		assertTrue(shown("twopw2x"));
		assertTrue(shown("twopb1x"));
		assertFalse(Settings.getPlayer1White());
		click("twopb2");
		assertTrue(Settings.getPlayer1White());
		click("twopb1");
		assertTrue(shown("twopw2x"));
		Settings.loadSettings();
		assertEquals("A", Settings.getPlayer1Name());
		assertEquals("B", Settings.getPlayer2Name());
		assertFalse(Settings.getPlayer1White());
		click("twostart");
		assertEquals("com.dalrano.chesslivf.ActivityNewChessGame", started().getComponent().getClassName());
		assertFalse(Settings.hintsOn);
	}

	/**
	 * Turning timed mode on shows the time choices with 5 preselected. A second start() must show
	 * the saved choices, and turning timed mode off hides the time options and saves false at
	 * once.
	 */
	@Test
	public void optionsSavedAndReloaded() throws Exception {
		start();
		click("mainoptions");
		click("optionsoundoff");
		click("optionrotateon");
		click("optioninittimeon");
		assertTrue(shown("optiontime5x"));
		click("optiontime15");
		assertTrue(shown("optiontime15x"));
		Settings.loadSettings();
		assertFalse(Settings.getSoundOn());
		assertTrue(Settings.getBoardRotated());
		assertTrue(Settings.getTimedMode());
		assertEquals(15, Settings.getTimeLimit());
		// Builds a new activity over the same preferences, so its option markers have to come from
		// what was saved.
		start();
		click("mainoptions");
		assertTrue(shown("optionsoundoffx"));
		assertTrue(shown("optionrotateonx"));
		assertTrue(shown("optiontime15x"));
		click("optioninittimeoff");
		assertFalse(v("optiontime15").isShown());
		assertFalse(Settings.getTimedMode());
	}

	/**
	 * Writes a level's statistics record the way the app stores it: ModularCodec-encrypted under
	 * the key "level" plus the level number.
	 */
	static void record(int level, String rec) {
		Settings.getPrefs().edit().putString("level" + level, ModularCodec.encrypt(rec)).commit();
	}

	@Test
	public void statisticsFreshOnEntryAndReset() throws Exception {
		start();
		// Records are written after start() and only then is the panel entered, so the panel must
		// read them on each entry. The expected figures fit the first count's share of the three:
		// 3 of 6 is 50.0 and 1 of 3 is 33.33.
		record(1, "level1#3#1#2");
		record(2, "level2#1#1#1");
		record(3, "level3#5");
		click("mainstatistics");
		assertEquals("3", text("st00"));
		assertEquals("2", text("st02"));
		assertEquals("50.0", text("st03"));
		assertEquals("33.33", text("st13"));
		// A record with a single count gives "-" in its row, the same as a row with no record at
		// all.
		assertEquals("-", text("st20"));
		assertEquals("-", text("st30"));
		click("statisticsreset");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button must leave the figures untouched. Only the positive button clears
		// them back to "-".
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertEquals("3", text("st00"));
		click("statisticsreset");
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals("-", text("st00"));
		assertEquals("-", text("st03"));
	}

	@Test
	public void rateOpensStorePage() throws Exception {
		start();
		click("mainrate");
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.dalrano.chesslivf", i.getDataString());
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void backReturnsToMenuThenExits() throws Exception {
		start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		click("mainoptions");
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(shown("mainoneplayer"));
		assertFalse(main.isFinishing());
		// On a sub-panel, back returns false from onKeyDown yet switches to the menu without
		// finishing. On the menu it returns true, and the activity is finishing only after the
		// tracked key-up, which also sets featureScreenPending for the next launch.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
		assertTrue(main.isFinishing());
		assertTrue(lgApp.featureScreenPending);
	}

	@Test
	public void settingsRepairLevelAndTimeLimit() {
		// Level 9 and time 7 are replaced by 1 and 5, both in Settings and written back to the
		// preferences.
		lgApp.preferences.edit().putInt("ONELEVEL", 9).putInt("OPTIONTIME", 7).commit();
		Settings.loadSettings();
		assertEquals(1, Settings.getLevel());
		assertEquals(5, Settings.getTimeLimit());
		assertEquals(1, lgApp.preferences.getInt("ONELEVEL", 0));
		assertEquals(5, lgApp.preferences.getInt("OPTIONTIME", 0));
	}
}
