/*
 * Stand-in for the cocos2d-x engine's renderer (engine not in the tree): plain; ending the game
 * finishes the game's activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxRenderer {
	private static Activity sActivity;

	Cocos2dxRenderer(Activity activity) {
		sActivity = activity;
	}

	/** Ends the game. */
	public void handleOnEnd() {
		nativeOnEnd();
	}

	/** The engine's end of the game: finishes the game's activity. */
	static void nativeOnEnd() {
		sActivity.finish();
	}
}
