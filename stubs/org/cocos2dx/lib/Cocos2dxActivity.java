/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (engine not in the tree): a plain Activity
 * that holds the frame layout, the GL view with its renderer and the game's bridge handler.
 * initCocos2d() puts the game view on screen; the engine's drawing is not stood in for: the view
 * shows the game's background picture (assets/game_bg.jpg).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.IOException;

public class Cocos2dxActivity extends Activity {
	public FrameLayout mFramelayout;
	public Cocos2dxGLSurfaceView mGLSurfaceView;
	public Cocos2dxHandler mHandler;
	public WebViewExt mWebViewExt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Cocos2dxHandler(this);
		mFramelayout = new FrameLayout(this);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(mFramelayout);
	}

	/** Starts the game view, under the overlays already in the frame layout; once, as each login calls it. */
	public void initCocos2d() {
		if (mGLSurfaceView.getParent() != null) {
			return;
		}
		try {
			mGLSurfaceView.setBackground(Drawable.createFromStream(getAssets().open("game_bg.jpg"), null));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mFramelayout.addView(mGLSurfaceView, 0);
	}
}
