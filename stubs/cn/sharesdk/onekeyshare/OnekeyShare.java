// Stand-in for ShareSDK's share panel: a dialog titled with the title, showing the text and links.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {

	private String title;
	private String titleUrl;
	private String text;
	private String url;

	/**
	 * Empty here; ShareSDK's stops client-app sign-in.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		new AlertDialog.Builder(context).setTitle(title)
				.setMessage(text + "\n" + titleUrl + "\n" + url).show();
	}
}
