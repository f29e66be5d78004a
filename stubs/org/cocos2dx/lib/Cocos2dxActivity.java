// Stand-in for the cocos2d-x engine.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	/**
	 * Runs on the UI thread here; cocos2d-x queues it onto the GL thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
