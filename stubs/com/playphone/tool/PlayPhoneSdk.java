/*
 * Stand-in for the PlayPhone SDK (billing, ads, achievements, leaderboards), which can't be had
 * here. It takes no payment: every purchase is answered unpaid. Ads, achievements and leaderboards
 * are only logged under the tag "PlayPhoneSdk".
 */
package com.playphone.tool;

import android.content.Context;
import android.util.Log;

import javax.microedition.lcdui.GameActivity;

public class PlayPhoneSdk {

	private static final String TAG = "PlayPhoneSdk";
	private final PlayPhoneResult listener;

	public PlayPhoneSdk(GameActivity activity, Context context, PlayPhoneResult listener) {
		this.listener = listener;
	}

	/** A purchase of item type: no payment can be taken, so it is answered unpaid. */
	public void send(byte type) {
		Log.i(TAG, "send " + type);
		listener.NotifyWMAResult(false, type);
	}

	public void showIcon() {
		Log.i(TAG, "showIcon");
	}

	public void closeIcon() {
		Log.i(TAG, "closeIcon");
	}

	public void showBannerAD() {
		Log.i(TAG, "showBannerAD");
	}

	public void closeBannerAD() {
		Log.i(TAG, "closeBannerAD");
	}

	public void showInterstitialAD() {
		Log.i(TAG, "showInterstitialAD");
	}

	public void upDataAchievements(int id) {
		Log.i(TAG, "upDataAchievements " + id);
	}

	public void upDataLeaderboards(int boardId, int score) {
		Log.i(TAG, "upDataLeaderboards " + boardId + " " + score);
	}
}
