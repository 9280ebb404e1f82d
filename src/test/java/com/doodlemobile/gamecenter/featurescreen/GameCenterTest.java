/*
 * Sends the game-center request classes straight through NetworkChecker.check against a local
 * GameCenterServer. Each test checks the ResultCode and what the request leaves in its own fields
 * or in the static UserProfile. setUp clears the user id, nickname and Facebook id, so every test
 * starts without an identity. The file also covers round trips of three codecs and the timed
 * feature-screen overlay.
 */
package com.doodlemobile.gamecenter.featurescreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrano.chesslivf.ModularCodec;
import com.doodlemobile.gamecenter.api.*;
import com.doodlemobile.gamecenter.data.HttpDownloader;
import com.doodlemobile.gamecenter.Versionurl;
import com.doodlemobile.gamecenter.model.UserProfile;
import com.doodlemobile.gamecenter.net.NetworkChecker;
import com.doodlemobile.gamecenter.util.Codec;
import com.doodlemobile.stub.GameCenterServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(com.dalrano.chesslivf.HttpClientFriendlyRunner.class)
public class GameCenterTest {
	private GameCenterServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = GameCenterServer.startLocal();
		UserProfile.setUserId(null);
		UserProfile.setNickname(null);
		UserProfile.setFacebookId(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void queryIdGivesUserAndHeadIcon() {
		// A new id comes with the nickname "Player" followed by the id, and with a head icon the
		// server can serve.
		assertEquals(ResultCode.SUCCESS, NetworkChecker.check(new QueryDoodleIdRequest(context)));
		assertNotNull(UserProfile.getUserId());
		assertEquals("Player" + UserProfile.getUserId(), UserProfile.getNickname());
		assertNotNull(HttpDownloader.download(Versionurl.getHeadIconUrl(UserProfile.getUserId())));
	}

	@Test
	public void submittedScoreComesBackInDailyScores() {
		SubmitScoreRequest submit = new SubmitScoreRequest(context, 1234);
		assertEquals(ResultCode.SUCCESS, NetworkChecker.check(submit));
		assertEquals("1234", submit.score);
		// The daily scores read back must contain the submitted 1234 as a JSON number.
		QueryDailyScoresRequest query = new QueryDailyScoresRequest(context);
		assertEquals(ResultCode.SUCCESS, NetworkChecker.check(query));
		assertTrue(query.score, query.score.contains("\"score\":1234"));
	}

	@Test
	public void facebookFriendScoresAfterLinkAndLogout() {
		// Keeps the id from before linking, so the friend list can be searched for it after
		// logout.
		NetworkChecker.check(new QueryDoodleIdRequest(context));
		String linked = UserProfile.getUserId();
		assertEquals(ResultCode.SUCCESS, NetworkChecker.check(new InsertFacebookIdRequest(context, "{\"id\":\"fb7\"}")));
		assertEquals("fb7", UserProfile.getFacebookId());
		NetworkChecker.check(new SubmitScoreRequest(context, 500));
		assertEquals(ResultCode.SUCCESS, NetworkChecker.check(new FacebookLogoutRequest(context)));
		// Logout must leave a different user id and no Facebook id.
		assertTrue(!linked.equals(UserProfile.getUserId()) && UserProfile.getFacebookId() == null);
		// Importing fb7 as a friend must then list the earlier linked user, who submitted 500,
		// among friends playing the same game.
		assertEquals(ResultCode.SUCCESS, NetworkChecker.check(new ImportFacebookFriendsRequest(context, "[\"fb7\"]")));
		QueryScoreRequest friends = new QueryScoreRequest(context);
		assertEquals(ResultCode.SUCCESS, NetworkChecker.check(friends));
		assertTrue(friends.friendsPlayingSameGame, friends.friendsPlayingSameGame.contains("\"user-id\":\"" + linked + "\""));
	}

	@Test
	public void networkCheckerOutcomes() {
		// An unknown user id is answered by the server with FAILURE. With the server stopped, the
		// outcome is STATE_UNKNOWN instead.
		UserProfile.setUserId("nobody");
		assertEquals(ResultCode.FAILURE, NetworkChecker.check(new ChangeUserNameRequest(context, "Bob")));
		server.stop();
		assertEquals(ResultCode.STATE_UNKNOWN, NetworkChecker.check(new QueryDoodleIdRequest(context)));
	}

	@Test
	public void codecsRoundTrip() {
		// The bytes include 0, -1 and 127, so both ends of the signed byte range must survive the
		// text form.
		byte[] data = { 0, -1, 7, 64, 127 };
		assertArrayEquals(data, Codec.decode(new String(Codec.encode(data))));
		assertEquals("{\"user-id\":\"1001\"}", DesCipher.decrypt(DesCipher.encrypt("{\"user-id\":\"1001\"}")));
		assertEquals("level3#12#3#40", ModularCodec.decrypt(ModularCodec.encrypt("level3#12#3#40")));
	}

	@Test
	public void featureScreenHidesAfterTenSecondsAndOpensMarket() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Reset so a value left by another test does not affect show.
		FeatureScreen.loading = false;
		FeatureScreen.show(activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The overlay is added asynchronously, so the test waits until a FeatureScreenView is the
		// content frame's last child.
		waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof FeatureScreenView);
		View shown = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.VISIBLE, shown.getVisibility());
		// Ten seconds of virtual time must hide the overlay (GONE).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, shown.getVisibility());
		DisplayMetrics m = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(m);
		// A touch-up at a quarter of the screen width and 90% of its height, sent to the hidden
		// view, must still open a market page.
		shown.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, m.widthPixels * 0.25f, m.heightPixels * 0.9f, 0));
		assertEquals("market://details?id=com.example.puzzlegarden", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Unlike the GameCenterScreensTest version, this stops early when interrupted and asserts the
	 * condition once at the end.
	 */
	private static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		assertTrue(condition.getAsBoolean());
	}
}
