/*
 * Robolectric tests of MainActivity's third-party sign-in and share panel against the ShareSDK
 * stubs. setUp records each listener callback in calls as a semicolon-ended entry; login sets the
 * property sharesdk.<NAME> that the stub reads as the player's answer, clears calls, signs in and
 * drains the main looper, and each test then checks calls, the latest toast and the dialogs.
 */
package com.velviza.atlasword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final StringBuilder calls = new StringBuilder();
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.setOnAuthListener(new MainActivity.OnAuthListener() {
			public void onStart() {
				calls.append("start;");
			}
			public void onError(String error) {
				calls.append("error " + error + ";");
			}
			public void onSuccess(String source, String openid, String token, String name, String head) {
				calls.append(source + " " + openid + " " + token + " " + name + " " + head + ";");
			}
			public void onCancel() {
				calls.append("cancel;");
			}
		});
	}

	/**
	 * A null answer clears the property, which the stub reports as a failed sign-in; calls is
	 * reset so only this attempt is recorded.
	 */
	private void login(String platform, String name, String answer) {
		if (answer == null) {
			System.clearProperty("sharesdk." + name);
		}
		else {
			System.setProperty("sharesdk." + name, answer);
		}
		calls.setLength(0);
		activity.thirdLogin(platform);
		// Runs what is queued on the main looper so callbacks and toasts have arrived before
		// asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginSucceedsOnEachPlatform() {
		String[][] cases = {{"wechat", "Wechat"}, {"qq", "QQ"}, {"weibo", "SinaWeibo"}};
		for (String[] c : cases) {
			// The stub splits the answer into openid, token, name and head, e.g. QQ-id, tok, Ann
			// and the image link.
			login(c[0], c[1], c[1] + "-id,tok,Ann,http://h/a.png");
			assertEquals("start;" + c[0] + " " + c[1] + "-id tok Ann http://h/a.png;", calls.toString());
			assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Wechat expects no dialog, the others one shown and closed; wechat runs first, so no
			// earlier case's dialog can be the latest.
			assertTrue(c[0].equals("wechat") ? dialog == null : !dialog.isShowing());
		}
	}

	@Test
	public void failedLoginReportsErrorAndDropsAccount() {
		login("qq", "QQ", "1001,tok,Ann,head");
		login("qq", "QQ", null);
		assertEquals("start;error java.lang.Exception: QQ: sign-in failed;", calls.toString());
		assertEquals("授权失败，请重试", ShadowToast.getTextOfLatestToast());
		// The earlier successful sign-in filled this id; the failure must leave it cleared.
		assertNull(ShareSDK.getPlatform(QQ.NAME).getDb().getUserId());
	}

	@Test
	public void cancelledLoginReportsCancel() {
		login("wechat", "Wechat", "cancel");
		assertEquals("start;cancel;", calls.toString());
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownPlatformDoesNothing() {
		login("facebook", "Facebook", "1,tok,Ann,head");
		assertEquals("", calls.toString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareShowsTitleTextAndUrl() {
		activity.openShare("Hi", "http://a/b", "Play");
		ShadowAlertDialog share = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Hi", share.getTitle());
		assertTrue(share.getMessage().toString().matches("(?s)Play\n.*http://a/b"));
	}
}
