// Stand-in for the cocos2d-x engine's activity. It loads no native library and runs no GL view:
// runOnGLThread queues the task on the main looper in place of the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable task) { new Handler(Looper.getMainLooper()).post(task); }
}
