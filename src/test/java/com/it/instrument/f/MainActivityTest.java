/*
 * Drives MainActivity's static methods directly and checks views, logs, started intents and stored
 * coins, with the ad, Flurry and reward-wall classes taken from stubs/ and no AppServer running.
 * Each test launches a fresh activity and idles the main looper before checking.
 */
package com.it.instrument.f;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import kr.co.zalvetec.atype.TKM;
import kr.co.zalvetec.atype.save.SavePoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The jobs MainActivity does for the game without the app-management server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs the failure callbacks that both ad views posted during launch, so the fallback to
		// AdMob is done before any test looks.
		shadowOf(getMainLooper()).idle();
	}

	/** BaseActivity's watcher thread runs until the overlay shows: showing it ends the thread. */
	@After
	public void endWatcher() {
		MainActivity.setMainVisible();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Matches whole messages only, among every entry Robolectric logged under the tag.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) return true;
		}
		return false;
	}

	@Test
	public void launchLaysHiddenOverlayOverPlayerAndFallsBackToAdMob() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 is the player's view from UnityPlayerActivity, and MainLayout is added after it,
		// so it draws on top.
		assertEquals(2, content.getChildCount());
		assertSame(BaseActivity.MainLayout, content.getChildAt(1));
		assertEquals(View.GONE, BaseActivity.MainLayout.getVisibility());
		assertEquals(View.GONE, BaseActivity.uAD.getVisibility());
		// Both ad views in stubs/ always fail, so U+ stays hidden and AdMob is shown in its place.
		assertEquals(View.VISIBLE, BaseActivity.adMob.getVisibility());
		assertTrue(logged("Mat3", "애드몹 실패"));
	}

	@Test
	public void overlayShowsAndHides() {
		MainActivity.setMainVisible();
		// idle() after each call lets any work those methods post to the main looper run before
		// the check.
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, BaseActivity.MainLayout.getVisibility());
		MainActivity.setMainGone();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, BaseActivity.MainLayout.getVisibility());
	}

	@Test
	public void selfAdShowsHidesAndCloses() {
		MainActivity.SelfAdVisible();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, BaseActivity.SelfAdLayout.getVisibility());
		MainActivity.SelfAdGone();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, BaseActivity.SelfAdLayout.getVisibility());
		MainActivity.SelfAdVisible();
		shadowOf(getMainLooper()).idle();
		// Child 0 of the banner is its close button: clicking it hides the banner.
		BaseActivity.SelfAdLayout.getChildAt(0).performClick();
		assertEquals(View.GONE, BaseActivity.SelfAdLayout.getVisibility());
	}

	@Test
	public void flurrySessionFollowsStartAndStopAndLogsEvents() {
		assertTrue(logged("FlurryAgent", "session start YOUR_FLURRY_API_KEY"));
		MainActivity.FlurryLog("stage_clear");
		assertTrue(logged("FlurryAgent", "event stage_clear"));
		// The session opened during launch stays open until the activity stops.
		assertFalse(logged("FlurryAgent", "session end"));
		controller.pause().stop();
		assertTrue(logged("FlurryAgent", "session end"));
	}

	@Test
	public void goPremiumOpensTheUrlAndAnEmptyUrlNothing() {
		MainActivity.go_premium("");
		assertNull(shadowOf(activity).getNextStartedActivity());
		MainActivity.go_premium("market://details?id=com.it.instrument.f");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.it.instrument.f", intent.getDataString());
	}

	@Test
	public void rewardWallStartsWithAuthkeyAndMemberId() {
		MainActivity.enter_ThankyouMoney();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TKM.class.getName(), intent.getComponent().getClassName());
		assertEquals("YOUR_TKM_AUTH_KEY", intent.getStringExtra("authkey"));
		// m_id comes back empty, the same id the tests below credit coins to through
		// SavePoint.save, as the reward wall would.
		assertEquals("", intent.getStringExtra("m_id"));
	}

	@Test
	public void savedPointsAddUpToWholeCoins() {
		assertEquals("0", MainActivity.get_point());
		new SavePoint(activity).save("", 7);
		new SavePoint(activity).save("", 5);
		// Saves add up: 7 + 5 = 12.
		assertEquals("12", MainActivity.get_point());
	}

	@Test
	public void puzzleUnlocksForTenCoinsOnly() {
		new SavePoint(activity).save("", 9);
		assertFalse(MainActivity.get_prefPuzzle());
		// An unlock costs 10: with 9 the purchase is refused and the coins stay at 9.
		assertFalse(MainActivity.set_prefPuzzle());
		assertEquals("9", MainActivity.get_point());
		assertFalse(MainActivity.get_prefPuzzle());
		new SavePoint(activity).save("", 3);
		// 9 + 3 = 12 is enough, and the purchase leaves 12 - 10 = 2.
		assertTrue(MainActivity.set_prefPuzzle());
		assertEquals("2", MainActivity.get_point());
		assertTrue(MainActivity.get_prefPuzzle());
		assertFalse(MainActivity.get_prefPaint());
	}

	@Test
	public void paintingUnlocksForTenCoinsOnly() {
		new SavePoint(activity).save("", 9);
		assertFalse(MainActivity.set_prefPaint());
		assertFalse(MainActivity.get_prefPaint());
		new SavePoint(activity).save("", 1);
		// Exactly 10 is enough and leaves 0; buying the painting must not unlock the puzzle.
		assertTrue(MainActivity.set_prefPaint());
		assertEquals("0", MainActivity.get_point());
		assertTrue(MainActivity.get_prefPaint());
		assertFalse(MainActivity.get_prefPuzzle());
	}

	@Test
	public void languageIsStoredAndZeroByDefault() {
		// 0 when nothing has been stored yet.
		assertEquals(0, PreferenceUtils.getLanguage(activity));
		PreferenceUtils.setLanguage(activity, 2);
		assertEquals(2, PreferenceUtils.getLanguage(activity));
	}
}
