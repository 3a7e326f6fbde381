package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the game engine's player activity: a plain Activity whose content is one empty
 * view where the game would draw.
 */
public class UnityPlayerActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unity's real activity shows its player.
		setContentView(new View(this));
	}
}
