// Stand-in for ShareSDK's sign-in platform. No sign-in server is here: the player's answer is the
// system property sharesdk.<NAME>, "openid,token,name,head" to sign in, "cancel" to cancel, unset
// to fail.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private static final String[] KEYS = {"userId", "token", "userName", "userIcon"};

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Empty here; in ShareSDK, passing true stops sign-in through the installed client app.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		String answer = System.getProperty("sharesdk." + name);
		if (answer == null) {
			listener.onError(this, ACTION_USER_INFOR, new Exception(name + ": sign-in failed"));
		}
		else if (answer.equals("cancel")) {
			listener.onCancel(this, ACTION_USER_INFOR);
		}
		else {
			String[] parts = answer.split(",", KEYS.length);
			for (int i = 0; i < parts.length; i++) {
				db.values.put(KEYS[i], parts[i]);
			}
			listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>(db.values));
		}
	}

	public void removeAccount() {
		db.values.clear();
	}
}
