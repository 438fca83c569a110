/*
 * Stand-in for the cocos2d-x engine's GL view (engine not in the tree): a plain GLSurfaceView
 * that carries the renderer; no GL thread is started.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxRenderer mCocos2dxRenderer;

	public Cocos2dxGLSurfaceView(Activity activity) {
		super(activity);
		mCocos2dxRenderer = new Cocos2dxRenderer(activity);
	}
}
