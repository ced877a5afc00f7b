/*
 * Stand-in for the Kiip rewards SDK (me.kiip.sdk), which no registry here serves. It holds only
 * the members CalvaRixBridge calls; sessions answer with no reward and a saved moment answers
 * with a Poptart for that moment. Nothing is sent anywhere.
 */
package me.kiip.sdk;

import android.app.Application;

public class Kiip {

	public interface Callback {
		void onFailed(Kiip kiip, Exception exception);

		void onFinished(Kiip kiip, Poptart poptart);
	}

	public interface OnContentListener {
		void onContent(Kiip kiip, String transactionId, int rewardId, String contentId, String receipt);
	}

	private static Kiip instance;
	public static Kiip init(Application application, String appId, String appSecret) {
		return new Kiip();
	}

	public static void setInstance(Kiip kiip) {
		instance = kiip;
	}

	public static Kiip getInstance() {
		return instance;
	}

	public void setOnContentListener(OnContentListener listener) {
	}

	public void startSession(Callback callback) {
		callback.onFinished(this, null);
	}

	public void endSession(Callback callback) {
		callback.onFinished(this, null);
	}

	public void saveMoment(String momentId, Callback callback) {
		callback.onFinished(this, new Poptart(momentId));
	}
}
