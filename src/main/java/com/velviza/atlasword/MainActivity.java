/*
 * Lets the Unity game sign a user in through WeChat, QQ or Weibo with ShareSDK, and open a share
 * panel. thirdLogin picks the platform and authorize asks it for the user's profile, with
 * platFormListener receiving the results. The listener posts each result to handler, which closes
 * the progress dialog, shows a toast and reports to the OnAuthListener. Register that listener
 * with setOnAuthListener before calling thirdLogin; without one, only the toasts appear.
 */
package com.velviza.atlasword;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Codes in Message.what; handler treats MSG_SMSSDK_CALLBACK as a no-op.
	 */
	private static final int MSG_SMSSDK_CALLBACK = 1;
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR= 3;
	private static final int MSG_AUTH_COMPLETE = 4;

	/**
	 * Only the qq and weibo branches create it, so it can be null; cancelDg tolerates that.
	 */
	private ProgressDialog dialog;

	/**
	 * Callbacks a caller registers to learn the outcome; onStart fires before the request is sent.
	 */
	public interface OnAuthListener {
		public void onStart();
		public void onError(String error);
		public void onSuccess(String source, String openid, String token, String name, String head);
		public void onCancel();
	}

	private OnAuthListener onAuthListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any ShareSDK.getPlatform call in thirdLogin.
		ShareSDK.initSDK(this);
	}

	/**
	 * Accepts only "wechat", "qq" or "weibo"; any other string does nothing, and null throws a
	 * NullPointerException from equals.
	 */
	public void thirdLogin(String platform) {
		if(platform.equals("wechat")){
			Platform plat = ShareSDK.getPlatform(Wechat.NAME);
			authorize(plat);
		}
		else if(platform.equals("qq")){
			Platform plat = ShareSDK.getPlatform(QQ.NAME);
			authorize(plat);

			// Shown after authorize starts the request; the final true lets the user cancel the
			// dialog.
			dialog = ProgressDialog.show(this,null, "正在授权...", false, true);
		}
		else if(platform.equals("weibo")) {
			Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(plat);

			dialog = ProgressDialog.show(this,null, "正在授权...", false, true);
		}
	}

	/**
	 * The same url serves as both the title link and the content link.
	 */
	public void openShare(String title, String url, String text) {
		//显示分享
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(url);
		// 启动分享GUI
		oks.show(this);
	}

	/**执行授权,获取用户信息
	 * @param plat 平台对象
	 */
	private void authorize(Platform plat) {

		if(onAuthListener != null) {
			onAuthListener.onStart();
		}

		// Results arrive in platFormListener, which forwards them to handler.
		plat.setPlatformActionListener(platFormListener); // 设置授权事件回调

		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);

		// 获取用户资料
		plat.showUser(null);
	}

	/** 授权回调监听 */
	private PlatformActionListener platFormListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// Only profile-request events are forwarded; other actions just close the dialog.
			if (action == Platform.ACTION_USER_INFOR) {
				Message msg = new Message();
				msg.what = MSG_AUTH_ERROR;
				// Packs the platform with the error so handler can read both from msg.obj.
				msg.obj = new Object[] {platform, t};
				handler.sendMessage(msg);
			}
			t.printStackTrace();
			cancelDg();
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			if (action == Platform.ACTION_USER_INFOR) {
				Message msg = new Message();
				msg.what = MSG_AUTH_COMPLETE;
				msg.obj = new Object[] {platform, res};
				handler.sendMessage(msg);
			}
			cancelDg();
		}

		@Override
		public void onCancel(Platform platform, int action) {
			if (action == Platform.ACTION_USER_INFOR) {
				handler.sendEmptyMessage(MSG_AUTH_CANCEL);
			}
			cancelDg();
		}
	};


	/**
	 * Cancels then dismisses; any exception, including a null dialog, is ignored so callbacks
	 * never fail here.
	 */
	private void cancelDg(){
		try{
			dialog.cancel();
			dialog.dismiss();
		}catch(Exception e){}
	}

	/**
	 * Created with the activity, so messages are handled on the main thread, where toasts and
	 * listener calls run.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the dialog again, since the message may arrive after the listener already
			// did.
			cancelDg();
			switch(msg.what) {
				case MSG_AUTH_CANCEL:
					if(onAuthListener != null) {
						onAuthListener.onCancel();
					}
					Toast.makeText(MainActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
					break;
				case MSG_AUTH_ERROR:
					if(onAuthListener != null) {
						// Index 1 is the Throwable packed in onError.
						onAuthListener.onError(String.valueOf(((Object[]) msg.obj)[1]));
					}
					Toast.makeText(MainActivity.this, "授权失败，请重试", Toast.LENGTH_SHORT).show();
					Object[] errObj = (Object[]) msg.obj;
					Platform pf = (Platform) errObj[0];
					try {
						// Drops the stored account so the next attempt authorizes again.
						pf.removeAccount();
					}
					catch(Exception e) {
					}
					break;
				case MSG_AUTH_COMPLETE:
					Toast.makeText(MainActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
					Object[] objs = (Object[]) msg.obj;
					Platform platform = (Platform) objs[0];
					// Reads the identity from the platform's stored data, not from the res map.
					PlatformDb db = platform.getDb();

					String openid= db.getUserId();
					String token = db.getToken();
					String name = db.getUserName();
					String head = db.getUserIcon();
					// Maps the SDK name back to the same keys thirdLogin accepts; an unmatched
					// name reports nothing.
					if (platform.getName().equals(Wechat.NAME)) {
						thirdLoginSuccess(	"wechat", openid, token, name, head);
					}
					else if (platform.getName().equals(QQ.NAME)) {
						thirdLoginSuccess(	"qq", openid, token, name, head);
					}
					else if (platform.getName().equals(SinaWeibo.NAME)) {
						thirdLoginSuccess(	"weibo", openid, token, name, head);
					}


					break;
				case MSG_SMSSDK_CALLBACK:
					break;
			}
		}
	};

	private void thirdLoginSuccess(String source, String openid , String token, String name, String head) {
		if(onAuthListener != null) {
			onAuthListener.onSuccess(source, openid, token, name, head);
		}
	}

	public OnAuthListener getOnAuthListener() {
		return onAuthListener;
	}

	public void setOnAuthListener(OnAuthListener onAuthListener) {
		this.onAuthListener = onAuthListener;
	}

}
