// Stand-in for ShareSDK's entry point: one Platform for each name, made on first use.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		if (!platforms.containsKey(name)) {
			platforms.put(name, new Platform(name));
		}
		return platforms.get(name);
	}
}
