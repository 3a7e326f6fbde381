/*
 * Runs one scripted session from start to finish for a reader. The server starts first so the
 * launch's requests find it. Each step then drives MainActivity and prints what changed, and the
 * server stops at the end whatever happens.
 */
package com.it.instrument.f;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import appserver.AppServer;

import kr.co.zalvetec.atype.save.SavePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches MainActivity under Robolectric as Android launches it, with the
 * replacement app-management server of stubs/ running, plays the game's part through MainActivity's
 * static methods, and prints what the user sees. Named apart from the tests, so only -Dtest=Start
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		AppServer server = new AppServer(AppServer.load());
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// 200 ms lets the ad views' posted failures run, so the printed ad state is the
			// settled one.
			idle(200);
			say("launched; overlay " + shown(BaseActivity.MainLayout) + ", U+ ad " + shown(BaseActivity.uAD)
					+ ", AdMob " + shown(BaseActivity.adMob));

			MainActivity.setMainVisible();
			MainActivity.SelfAdVisible();
			// Polls up to 100 times 50 ms, five seconds in all, until three dialogs show (the
			// notice, the update and one popup) or time runs out.
			for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().size() < 3; i++) idle(50);
			say("overlay " + shown(BaseActivity.MainLayout) + ", self-ad banner " + shown(BaseActivity.SelfAdLayout));
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof AlertDialog) {
					say("dialog \"" + shadowOf((AlertDialog) dialog).getTitle() + "\": " + shadowOf((AlertDialog) dialog).getMessage());
				} else {
					say("popup " + dialog.getClass().getSimpleName() + ":");
					// Tries both dialogs' ad ids; findViewById returns null for ids the shown
					// layout lacks, and those are skipped.
					for (int id : new int[] {R.id.one_pop_ad01, R.id.four_pop_ad01, R.id.four_pop_ad02, R.id.four_pop_ad03, R.id.four_pop_ad04}) {
						ImageView ad = dialog.findViewById(id);
						if (ad == null) continue;
						ad.performClick();
						say("  ad " + size(ad.getDrawable()) + " opens " + shadowOf(activity).getNextStartedActivity().getDataString());
					}
				}
			}
			// Reported only when the banner image arrived; with no banner served there is nothing
			// to click.
			if (BaseActivity.SelfAdLayout.getBackground() != null) {
				BaseActivity.SelfAdLayout.performClick();
				ViewGroup.LayoutParams lp = BaseActivity.SelfAdLayout.getLayoutParams();
				say("banner " + size(BaseActivity.SelfAdLayout.getBackground()) + " shown at " + lp.width + "x" + lp.height
						+ " opens " + shadowOf(activity).getNextStartedActivity().getDataString());
			}

			MainActivity.enter_ThankyouMoney();
			say("reward wall: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			// 15 coins: the puzzle costs 10 and leaves 5, too few for the painting, so the last
			// purchase prints false.
			new SavePoint(activity).save("", 15);
			say("coins " + MainActivity.get_point() + "; puzzle unlocked " + MainActivity.get_prefPuzzle());
			say("buy puzzle " + MainActivity.set_prefPuzzle() + "; coins " + MainActivity.get_point()
					+ "; puzzle unlocked " + MainActivity.get_prefPuzzle());
			say("buy painting " + MainActivity.set_prefPaint() + "; painting unlocked " + MainActivity.get_prefPaint());
			MainActivity.go_premium("market://details?id=com.it.instrument.f");
			say("premium opens " + shadowOf(activity).getNextStartedActivity().getDataString());
		} finally {
			// Stopped in finally so the port is freed even when a step throws.
			server.stop();
		}
	}

	private static void idle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idle();
	}

	private static String shown(View view) {
		return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
	}

	private static String size(Drawable drawable) {
		// Throws ClassCastException if the drawable isn't a BitmapDrawable.
		BitmapDrawable image = (BitmapDrawable) drawable;
		return "image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight();
	}

	private static void say(String line) {
		System.out.println("[app] " + line);
	}
}
