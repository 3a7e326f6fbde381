/*
 * Checks the dialogs, banner and popups that MainActivity builds from the server's replies. Each
 * test loads a fresh copy of data.json and may edit it. It then serves that copy and shows the
 * overlay through showOverlay, which polls the main looper until the expected view appears. @After
 * stops the server so the next test can bind the same port.
 */
package com.it.instrument.f;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import appserver.AppServer;

import com.example.app_managemnet_sample.net.APP;
import com.example.app_managemnet_sample.net.POPUP;
import com.example.app_managemnet_sample.net.dialog.fourADdialog;
import com.example.app_managemnet_sample.net.dialog.oneADdialog;
import com.example.app_managemnet_sample.net.utils.COM;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that rest on the app-management server, against its replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppManagementTest {
	private MainActivity activity;
	private AppServer server;
	private JSONObject data;

	@Before
	public void launch() throws Exception {
		// Loaded anew for every test, so edits a test makes before serving never reach the next
		// one.
		data = AppServer.load();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() {
		// The next AppServer binds the same port taken from COM.SERVER_URL, which fails while this
		// one still listens.
		if (server != null) server.stop();
		MainActivity.setMainVisible();
		shadowOf(getMainLooper()).idle();
	}

	/** Serves data, shows the overlay as the game does, and idles until condition holds or millis pass. */
	private boolean showOverlay(long millis, BooleanSupplier condition) throws Exception {
		// Starting the server here, after the test's edits to data, is what lets each test serve
		// its own variant.
		server = new AppServer(data);
		MainActivity.setMainVisible();
		long end = System.currentTimeMillis() + millis;
		do {
			Thread.sleep(20);
			// Robolectric's paused main looper holds back posted work until idle(); the sleep
			// gives the worker threads making the requests time to finish first.
			shadowOf(getMainLooper()).idle();
		} while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
		// Checked once more after the loop so a timeout yields false instead of failing here,
		// which the negative tests rely on.
		return condition.getAsBoolean();
	}

	private static AlertDialog alert(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	private static Dialog popup() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof oneADdialog || dialog instanceof fourADdialog) return dialog;
		}
		return null;
	}

	private static int bitmapWidth(ImageView view) {
		// Test images differ in width, so the width tells which server image a view shows; a
		// drawable that isn't a BitmapDrawable throws ClassCastException.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void noticeAndUpdateDialogsFromTheServer() throws Exception {
		assertTrue(showOverlay(10000, () -> alert("업데이트") != null));
		assertEquals("새 퍼즐이 추가되었습니다.", shadowOf(alert("공지사항")).getMessage().toString());
		AlertDialog update = alert("업데이트");
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.it.instrument.f", intent.getDataString());
		assertFalse(update.isShowing());
	}

	@Test
	public void updateCancelOnlyCloses() throws Exception {
		assertTrue(showOverlay(10000, () -> alert("업데이트") != null));
		AlertDialog update = alert("업데이트");
		update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(update.isShowing());
	}

	@Test
	public void latestVersionGetsNoUpdateDialog() throws Exception {
		// The stub sends an update only when the posted version_code is below the app's; with 1
		// there, any installed code of 1 or more gets JSON null.
		data.getJSONObject("apps").getJSONObject("58").put("version_code", 1);
		assertTrue(showOverlay(10000, () -> alert("공지사항") != null));
		assertNull(alert("업데이트"));
	}

	@Test
	public void bannerTakesTheServersImagesAndLink() throws Exception {
		assertTrue(showOverlay(10000, () -> BaseActivity.SelfAdLayout.getBackground() != null));
		assertEquals(44, ((BitmapDrawable) BaseActivity.SelfAdLayout.getBackground()).getBitmap().getWidth());
		// Widths 44 and 8 tell the ad image, the layout's background, from the close image on its
		// first child.
		assertEquals(8, ((BitmapDrawable) BaseActivity.SelfAdLayout.getChildAt(0).getBackground()).getBitmap().getWidth());
		// 440 by 80 scaled by width_P and height_P and truncated by the int cast, e.g. a width_P
		// of 1.5 gives 660.
		assertEquals((int) (440 * BaseActivity.width_P), BaseActivity.SelfAdLayout.getLayoutParams().width);
		assertEquals((int) (80 * BaseActivity.height_P), BaseActivity.SelfAdLayout.getLayoutParams().height);
		BaseActivity.SelfAdLayout.performClick();
		assertEquals("https://example.com/self-ad", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void fourAdsShowInOrderWithTheirLinks() throws Exception {
		assertTrue(showOverlay(10000, () -> popup() instanceof fourADdialog));
		Dialog dialog = popup();
		int[] ids = {R.id.four_pop_ad01, R.id.four_pop_ad02, R.id.four_pop_ad03, R.id.four_pop_ad04};
		for (int i = 0; i < 4; i++) {
			ImageView ad = dialog.findViewById(ids[i]);
			// Ad i is 10 + i pixels wide and opens ad i + 1, e.g. i = 2 is 12 wide and opens ad3,
			// which shows the server's order is kept.
			assertEquals(10 + i, bitmapWidth(ad));
			ad.performClick();
			assertEquals("https://example.com/ad" + (i + 1), shadowOf(activity).getNextStartedActivity().getDataString());
		}
		dialog.findViewById(R.id.four_pop_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void oneAdShowsAloneWithItsLink() throws Exception {
		JSONArray ads = data.getJSONObject("popups").getJSONArray("43");
		// Keeping only the second ad (11 wide, link ad2) shows the one-ad dialog uses the ad it
		// was sent, not a fixed first entry.
		data.getJSONObject("popups").put("43", new JSONArray().put(ads.get(1)));
		assertTrue(showOverlay(10000, () -> popup() instanceof oneADdialog));
		Dialog dialog = popup();
		ImageView ad = dialog.findViewById(R.id.one_pop_ad01);
		assertEquals(11, bitmapWidth(ad));
		ad.performClick();
		assertEquals("https://example.com/ad2", shadowOf(activity).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.one_pop_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void otherAdCountsShowNoPopup() throws Exception {
		JSONArray ads = data.getJSONObject("popups").getJSONArray("43");
		// Two ads fit neither dialog, so after 3 seconds of polling no popup may have appeared.
		data.getJSONObject("popups").put("43", new JSONArray().put(ads.get(0)).put(ads.get(1)));
		assertFalse(showOverlay(3000, () -> popup() != null));
	}

	@Test
	public void unknownIdsAndNoServerShowNothing() throws Exception {
		server = new AppServer(data);
		// App 59 and activity 44 are absent from data, so the server answers with an error
		// message; activity 43 exists and its JSON-null error reads "null".
		assertNotEquals("null", new APP(activity, 59).getError_message());
		assertNotEquals("null", new POPUP(44).getError_message());
		assertEquals("null", new POPUP(43).getError_message());
		// With the server gone every request fails, so all three jobs must leave the screen
		// unchanged.
		server.stop();
		server = null;
		MainActivity.setMainVisible();
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertNull(BaseActivity.SelfAdLayout.getBackground());
		BaseActivity.SelfAdLayout.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void setDisplayScalesNestedLayoutsOnce() {
		RelativeLayout root = new RelativeLayout(activity);
		root.setLayoutParams(new RelativeLayout.LayoutParams(100, 100));
		RelativeLayout inner = new RelativeLayout(activity);
		root.addView(inner, new RelativeLayout.LayoutParams(100, 100));
		LinearLayout column = new LinearLayout(activity);
		inner.addView(column, new RelativeLayout.LayoutParams(100, 100));
		RelativeLayout deepest = new RelativeLayout(activity);
		column.addView(deepest, new LinearLayout.LayoutParams(100, 100));
		// Each of the four nested 100 by 100 layouts, under three kinds of LayoutParams, must be
		// scaled exactly once: a width_P of 1.5 gives 150, not the 225 of scaling twice.
		COM.setDisplay(root);
		for (View view : new View[] {root, inner, column, deepest}) {
			assertEquals((int) (100 * BaseActivity.width_P), view.getLayoutParams().width);
			assertEquals((int) (100 * BaseActivity.height_P), view.getLayoutParams().height);
		}
	}
}
