// Stand-in for ShareSDK's store of a platform's signed-in account.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	final HashMap<String, Object> values = new HashMap<String, Object>();

	public String getUserId() {
		return (String) values.get("userId");
	}

	public String getToken() {
		return (String) values.get("token");
	}

	public String getUserName() {
		return (String) values.get("userName");
	}

	public String getUserIcon() {
		return (String) values.get("userIcon");
	}
}
