// Stand-in for the game's native side: receives phoDetail's native calls and records each one,
// its name first, then its arguments. Tests clear calls before each test.
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import prirotia.phoDetail;

@Implements(phoDetail.class)
public class NativeGameShadow {
	public static final List<List<Object>> calls = new ArrayList<List<Object>>();

	private static void record(Object... call) {
		calls.add(Arrays.asList(call));
	}

	@Implementation protected static void adVideoComp() { record("adVideoComp"); }
	@Implementation protected static void tranToDamiPic(byte[] data, int width, int height) { record("tranToDamiPic", data, width, height); }
	@Implementation protected static void faceboretinfo(String facebook, String fbusername, String email, String headurl) { record("faceboretinfo", facebook, fbusername, email, headurl); }
	@Implementation protected static void closeDmApp() { record("closeDmApp"); }
	@Implementation protected static void gentXinGoods(String json) { record("gentXinGoods", json); }
	@Implementation protected static void BuyTongZhi(String json) { record("BuyTongZhi", json); }
	@Implementation protected static void fengXiangImgToFbCallback(String path) { record("fengXiangImgToFbCallback", path); }
}
