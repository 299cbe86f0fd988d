// The start: Robolectric hosts the app and launches the activity that the manifest declares; this
// plays the game's start-up calls, and NativeGameShadow its native side. mvn -B test -Dtest=StartGame
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import googlepay.IabHelper;
import prirotia.phoDetail;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		System.out.println("channel " + phoDetail.getChannelId() + ", package " + phoDetail.getPakageId() + ", version "
				+ phoDetail.getGameVersion() + ", device " + phoDetail.getPhoneName() + ", uuid " + phoDetail.getUUID());
		IabHelper.catalogue.put("gold_100", "THB 35.00");
		phoDetail.getGoodsFromGoogle("[{\"identifier\":\"gold_100\"},{\"identifier\":\"gem_10\"}]", "store-key");
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		System.out.println("native side received " + NativeGameShadow.calls);
	}
}
