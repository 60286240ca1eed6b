// Stand-in for the ad SDK's SDKAgent facade. The ad service is not rebuilt: interstitial and icon
// calls hand on to the app's own ad package (app.ads); banner, native ad, video, more games and
// exit are plain placeholders that do what the caller asks and report through the listeners.
// It starts the game's Umeng analytics, whose sessions follow the activity's resume and pause.
package com.appgo.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdSettings;
import app.ads.InterstitialManager;
import app.ads.SelfAdIconManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class SDKAgent {
    private static Activity currentActivity;
    private static TextView banner;
    private static View nativeAd;
    private static Dialog video;
    static final long VIDEO_MILLIS = 15000;

    public static void onCreate(Activity activity) {
        currentActivity = activity;
        AdSettings.load(activity);
        UMGameAgent.init(activity);
    }

    public static void onResume(Activity activity) {
        currentActivity = activity;
        MobclickAgent.onResume(activity);
        InterstitialManager.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
        InterstitialManager.getInstance().onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        InterstitialManager.getInstance().onDestroy(activity);
        if (currentActivity == activity) {
            currentActivity = null;
            banner = null;
            nativeAd = null;
            video = null;
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void showInterstitial(Activity activity, boolean useGap, int position,
            String page, AdListener listener) {
        InterstitialManager.getInstance().showWithStartPos(activity, useGap, position, page,
                listener, 0);
    }

    public static void showInterstitial(Activity activity, boolean useGap, int position,
            int delayMill, String page, AdListener listener) {
        InterstitialManager.getInstance().showInterstitial(activity, useGap, position,
                delayMill, page, listener, 0);
    }

    public static void showInterstitial(Activity activity, String page) {
        InterstitialManager.getInstance().showAd(activity, page, null);
    }

    public static boolean hasIcon() {
        return SelfAdIconManager.getInstance().canShowIcon();
    }

    // x and y are the icon's top-left corner in the content view.
    public static void showIcon(Activity activity, int width, int height, int x, int y,
            IconClickListener listener) {
        SelfAdIconManager.getInstance().show(Gravity.TOP | Gravity.LEFT, x, y, width, listener);
    }

    public static void hideIcon(Activity activity) {
        SelfAdIconManager.getInstance().hide();
    }

    public static void showBanner(Activity activity, int gravity) {
        if (banner == null) {
            banner = placeholder(activity, "Ad", Color.DKGRAY);
            activity.addContentView(banner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 50, gravity));
        }
        banner.setVisibility(View.VISIBLE);
    }

    public static void showBanner(Activity activity) {
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    public static void hideBanner(Activity activity) {
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    public static boolean hasNative() {
        return currentActivity != null && nativeAd == null;
    }

    // x -1 centres the ad horizontally; y is its top edge.
    public static void showNative(Activity activity, int width, int height, int x, int y) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height,
                x == -1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.LEFT);
        params.leftMargin = Math.max(x, 0);
        params.topMargin = y;
        nativeAd = placeholder(activity, "Native ad", Color.rgb(0, 90, 140));
        activity.addContentView(nativeAd, params);
    }

    public static void hideNative(Activity activity) {
        if (nativeAd != null) {
            ((ViewGroup) nativeAd.getParent()).removeView(nativeAd);
            nativeAd = null;
        }
    }

    public static boolean hasVideo() {
        return currentActivity != null && video == null;
    }

    // Reports adShown at once, rewarded once the video has played for VIDEO_MILLIS, and adClosed
    // when the user closes the video, early or not.
    public static void showVideo(Activity activity, final AdListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable watched = new Runnable() {
            @Override
            public void run() {
                listener.rewarded(null);
            }
        };
        video = showPlaceholder(activity, "Video ad", Color.rgb(120, 0, 90),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        video = null;
                        handler.removeCallbacks(watched);
                        listener.adClosed(null);
                    }
                });
        handler.postDelayed(watched, VIDEO_MILLIS);
        listener.adShown(null);
    }

    /** A full-screen placeholder ad, closed by a tap. */
    public static Dialog showPlaceholder(Activity activity, String text, int color,
            DialogInterface.OnDismissListener onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        TextView view = placeholder(activity, text + ": tap to close", color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(onClose);
        dialog.show();
        return dialog;
    }

    public static boolean hasMore() {
        return currentActivity != null;
    }

    public static void showMore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=games")));
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.exit();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.no();
                    }
                })
                .show();
    }

    public static void exit(Activity activity) {
        activity.finish();
    }

    private static TextView placeholder(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
