/*
 * Turns static calls into ad, store, ranking and analytics actions. Each public sender builds a
 * Message with an integer code, and sometimes a Bundle, then posts it to one shared Handler. That
 * handler's switch runs the matching SDKAgent, MobclickAgent or MainActivity call. The constructor
 * must run before any sender, because it is what creates the handler. The rewarded-video path
 * reports back through the native videoOK.
 */
package com.dorbenor.jewelslink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.appgo.lib.AdListener;
import com.appgo.lib.ExitListener;
import com.appgo.lib.SDKAgent;
import com.appgo.lib.model.AdBase;
import com.umeng.analytics.MobclickAgent;

public class LongAdSDK {
	/**
	 * Shared by every instance and by all static senders. Each construction replaces it. Until the
	 * constructor has run it is null, so any sender throws NullPointerException.
	 */
	static private Handler handler;

	public LongAdSDK() {
		// The no-argument Handler binds to the Looper of the thread that runs the constructor.
		// That thread must have a Looper, and every action below runs on it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Codes map to senders: 0 onExit, 1 onShowGameAd0, 2 onGamePause and onRank, 3
				// onGameAgain and SetRankValue, 4 onFullScreen, 5 onRate, 6 onShowMore, 7
				// playVideo, 8 and 9 native ad, 11 onShowGameAd1, 19 and 20 icon. Any other code,
				// such as 10, reaches default and does nothing.
				switch (msg.what) {
				case 0:
					SDKAgent.showExit(MainActivity.GetActivity(),
							new ExitListener() {
								@Override
								public void exit() {
									SDKAgent.exit(MainActivity
											.GetActivity());
								}

								// Declining the exit prompt leaves the activity running untouched.
								@Override
								public void no() {}
							});
					break;
				case 1:
					SDKAgent.showInterstitial(
							MainActivity.GetActivity(), true, 1,
							"pause", new AdListener() {
								@Override
								public void adLoadSucceeded(AdBase ad) {
								}

								@Override
								public void adShown(AdBase ad) {
								}

								@Override
								public void adClosed(AdBase ad) {
								}

								@Override
								public void adClicked(AdBase ad) {
								}

								@Override
								public void rewarded(AdBase ad) {
								}

								@Override
								public void noAdFound(AdBase ad) {
								}
							});
					break;
				case 2:
					((MainActivity) MainActivity._activity).onRank();
					
					
					break;
				// onGameAgain posts code 3 with no Bundle. getData then returns an empty Bundle,
				// so getInt yields 0 and the rank is set to 0.
				case 3: 
				{
					Bundle b = msg.getData();
					int nLev = b.getInt("Level");
					((MainActivity) MainActivity._activity).SetRankValue(nLev);
				}
					break;
				case 4:
					SDKAgent.showInterstitial(
							MainActivity.GetActivity(), "main");
					break;
				case 5:
					// Builds a market: URI for this app's own package. startActivity throws
					// ActivityNotFoundException if nothing on the device handles that scheme.
					Uri uri = Uri.parse("market://details?id="
							+ MainActivity.GetActivity().getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					MainActivity.GetActivity().startActivity(intent);
					break;
				case 6:
					SDKAgent.showMore(MainActivity.GetActivity());
					break;
				case 7:
					MobclickAgent.onEvent(MainActivity.GetActivity(),
							"playvideo");
					SDKAgent.showVideo(MainActivity.GetActivity(),
							new AdListener() {
								@Override
								public void adLoadSucceeded(AdBase ad) {
								}

								@Override
								public void adShown(AdBase ad) {
								}

								@Override
								public void adClosed(AdBase ad) {
								}

								@Override
								public void adClicked(AdBase ad) {
								}

								// videoOK is signalled when the video earns its reward, not when
								// it is closed early.
								@Override
								public void rewarded(AdBase ad) {
									LongAdSDK.videoOK();
									MobclickAgent.onEvent(MainActivity.GetActivity(),
											"playvideook");
								}

								@Override
								public void noAdFound(AdBase ad) {
								}
							});
					break;
				case 8:
					// Bundle values are fractions of the screen size. On a 1080x1920 screen with
					// Width 1.0, Height 0.2 and Ypos 0.7: height is 384, ypos is 1344, and width2
					// is 384/217*320, about 566, so the ad is 566x384. If Height is 0.5 instead,
					// height is 960 and width2 is about 1416, which exceeds 1080.
					if (SDKAgent.hasNative()) {
						Bundle b = msg.getData();
						float hv = getScreenHeight(MainActivity
								.GetActivity());
						float wv = getScreenWidth(MainActivity
								.GetActivity());
						float aspectHeight = 217.0f;
						float aspectWidth = 320.0f;
						float width = b.getFloat("Width") * wv;
						float height = b.getFloat("Height") * hv;
						float ypos = b.getFloat("Ypos") * hv;
						// keep the native ad at a 320:217 aspect ratio
						float width2 = height / aspectHeight * aspectWidth;
						// When the ratio-kept width would overflow the screen, the code fits the
						// ad to the requested width instead. With width 1080, height becomes
						// 1080/320*217, about 732. ypos then moves down by 960 - 732, about 228,
						// so the bottom edge stays where the caller placed it.
						if (width2 > wv)
						{
							width2 = width;
							height = width / aspectWidth * aspectHeight;
							ypos = ypos + (b.getFloat("Height") * hv - height);
						}
						SDKAgent.showNative(MainActivity
								.GetActivity(), (int) width2, (int) height, -1,
								(int) ypos);
						// The banner is hidden while the native ad shows. Code 9 reverses both
						// steps.
						SDKAgent.hideBanner(MainActivity
								.GetActivity());
					}
					break;
				case 9:
					SDKAgent.hideNative(MainActivity.GetActivity());
					SDKAgent.showBanner(MainActivity.GetActivity());
					break;

				case 11:
					SDKAgent.showInterstitial(
							MainActivity.GetActivity(), true, 2, 500,
							"pause", new AdListener() {
								@Override
								public void adLoadSucceeded(AdBase ad) {
								}

								@Override
								public void adShown(AdBase ad) {
								}

								@Override
								public void adClosed(AdBase ad) {
								}

								@Override
								public void adClicked(AdBase ad) {
								}

								@Override
								public void rewarded(AdBase ad) {
								}

								@Override
								public void noAdFound(AdBase ad) {
								}
							});
					break;
				case 19:
					if (SDKAgent.hasIcon()) {
						Bundle b = msg.getData();
						float hv = getScreenHeight(MainActivity
								.GetActivity());
						float wv = getScreenWidth(MainActivity
								.GetActivity());
						float width = b.getFloat("Width") * wv;
						float height = b.getFloat("Height") * hv;
						// Xpos and Ypos are the icon's centre as screen fractions, so half the
						// size is subtracted to get the top-left corner. On a 1080-wide screen,
						// Xpos 0.5 and Width 0.1 give a width of 108 and x = 540 - 54 = 486.
						float xpos = b.getFloat("Xpos") * wv - width
								/ 2;
						float ypos = b.getFloat("Ypos") * hv - height
								/ 2;
						SDKAgent.showIcon(MainActivity.GetActivity(),
								(int) width, (int) height, (int) xpos,
								(int) ypos, null);
					}
					break;
				case 20:
					SDKAgent.hideIcon(MainActivity.GetActivity());
					break;
				default:
					break;
				}
			}
		};
	}

	public static void onShowGameAd0() {
		Log.e("Touch","onShowGameAd0");
		// sendMessage only queues the message and returns at once. The SDK action runs later on
		// the handler's thread, in posting order.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	public static void onShowGameAd1() {
		Log.e("Touch","onShowGameAd1");
		Message msg = new Message();
		msg.what = 11;
		handler.sendMessage(msg);
	}

	public static void onGamePause() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	public static void onGameAgain() {
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	public static void onFullScreen() {
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessage(msg);
	}

	public static void onExit() {
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	public static void onRate() {
		Message msg = new Message();
		msg.what = 5;
		handler.sendMessage(msg);
	}

	/**
	 * Reports availability as int 1 or 0 rather than boolean. The other can* methods do the same.
	 */
	public static int canMore() {
		if (SDKAgent.hasMore())
			return 1;
		return 0;
	}

	public static void onShowMore() {
		Message msg = new Message();
		msg.what = 6;
		handler.sendMessage(msg);
	}

	public static int canShowNativeAd() {
		if (SDKAgent.hasNative())
			return 1;
		return 0;
	}

	public static void onShowNativeAd(float width, float height, float ypos) {
		Bundle b = new Bundle();
		b.putFloat("Width", width);
		b.putFloat("Height", height);
		b.putFloat("Ypos", ypos);

		Message msg = new Message();
		msg.setData(b);
		msg.what = 8;
		handler.sendMessage(msg);
	}

	public static void onHideNativeAd() {
		Message msg = new Message();
		msg.what = 9;
		handler.sendMessage(msg);
	}

	public static int canNativeWithNgs() {
		// Always 1 and never consults the SDK.
		return 1;
	}

	public static int canIconTui() {
		if (SDKAgent.hasIcon())
			return 1;
		return 0;
	}

	/**
	 * Values are stored under keys, so the handler reads them by name regardless of this parameter
	 * order.
	 */
	public static void ShowIcon(float xpos, float ypos, float width,
			float height) {
		Bundle b = new Bundle();
		b.putFloat("Xpos", xpos);
		b.putFloat("Ypos", ypos);
		b.putFloat("Width", width);
		b.putFloat("Height", height);

		Message msg = new Message();
		msg.setData(b);
		msg.what = 19;
		handler.sendMessage(msg);
	}

	public static void HideIcon() {
		Message msg = new Message();
		msg.what = 20;
		handler.sendMessage(msg);
	}

	public static int canPlayVideo() {
		if (SDKAgent.hasVideo())
			return 1;
		return 0;
	}

	public static void playVideo() {
		Message msg = new Message();
		msg.what = 7;
		handler.sendMessage(msg);
	}

	public static void onRank() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	public static void SetRankValue(int nLev) {
		Message msg = new Message();
		msg.what = 3; // PostRankLevel
		Bundle b = new Bundle();
		b.putInt("Level",nLev);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	private static int getScreenWidth(Activity act) {
		// Returns the default display size in pixels. The case 8 and case 19 handlers scale their
		// fractional inputs by this.
		WindowManager wm = act.getWindowManager();
		return wm.getDefaultDisplay().getWidth();
	}

	private static int getScreenHeight(Activity act) {
		WindowManager wm = act.getWindowManager();
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * Declared without a Java body and supplied by a loaded native library. It is called from the
	 * video's rewarded callback on the handler's thread.
	 */
	public static native void videoOK(); 
         
}
