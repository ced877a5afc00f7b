/*
 * Stand-in for Mojoy's listener (com.hugehop.mojoy), which no registry here serves.
 */
package com.hugehop.mojoy;

public interface MoJoyListener {
	void rewardRedeemedOffline();

	void rewardShownSuccess();

	void rewardShownError();

	void rewardRedeemed();

	void rewardClosed();
}
