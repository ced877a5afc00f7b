/*
 * Stand-in for Kiip's Poptart (me.kiip.sdk): the reward earned for one saved moment.
 */
package me.kiip.sdk;

public class Poptart {

	private final String momentId;

	Poptart(String momentId) {
		this.momentId = momentId;
	}

	public String getMomentId() {
		return momentId;
	}
}
