/*
 * Stand-in for the PlayPhone SDK (billing, ads, achievements, leaderboards), which can't be had
 * here: the listener of purchase results, as the game implements it.
 */
package com.playphone.tool;

public interface PlayPhoneResult {

	void NotifyWMAResult(boolean success, byte type);
}
