/*
 * Drives MainActivity the way the game's scripts do, printing each listener callback instead of
 * asserting. The platform comes from the system property login and the stub's answer from
 * sharesdk.<NAME>; after draining the main looper it prints the latest toast and dialog state,
 * then opens the share panel only when title is set.
 */
package com.velviza.atlasword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launches MainActivity and does what the game's Unity scripts do with it. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.setOnAuthListener(new MainActivity.OnAuthListener() {
			public void onStart() {
				System.out.println("onStart");
			}
			public void onError(String error) {
				System.out.println("onError " + error);
			}
			public void onSuccess(String source, String openid, String token, String name, String head) {
				System.out.println("onSuccess " + source + " " + openid + " " + token + " " + name + " " + head);
			}
			public void onCancel() {
				System.out.println("onCancel");
			}
		});
		activity.thirdLogin(System.getProperty("login", ""));
		// Queued main-thread work runs here, so the callbacks print before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + (dialog == null ? "none" : dialog.isShowing() ? "showing" : "closed"));
		// url and text are passed on unchecked and may be null.
		if (System.getProperty("title") != null) {
			activity.openShare(System.getProperty("title"), System.getProperty("url"), System.getProperty("text"));
			ShadowAlertDialog share = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			System.out.println("share: " + share.getTitle() + " | " + share.getMessage());
		}
	}
}
