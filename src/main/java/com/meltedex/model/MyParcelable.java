/*
 * Bundles a tournament, user stats, email, test flag, orientation and popup type into one
 * Serializable object, so they can travel as a single value. Each field has a plain getter and
 * setter.
 */
package com.meltedex.model;

import com.meltedex.worker.Meltedex;

import java.io.Serializable;

public class MyParcelable implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible class
	 * changes. Tournament and UserStats must stay Serializable, or writing this object fails with
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = -4022529646784594917L;

	private Tournament mTournament;

	private UserStats mUserStats;

	private String email;

	private boolean isTest;

	private Meltedex.PopupType type;
	
	private boolean isPortrait;

	/**
	 * Returns the same constant declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public MyParcelable(Tournament mTournament, UserStats mUserStats,
			String email, boolean isTest, boolean isPortrait, Meltedex.PopupType popupCase) {

		this.mTournament = mTournament;
		this.mUserStats = mUserStats;
		this.email = email;
		this.isTest = isTest;
		this.setPortrait(isPortrait);
		this.type = popupCase;

	}

	public Tournament getmTournament() {
		return mTournament;
	}

	public void setmTournament(Tournament mTournament) {
		this.mTournament = mTournament;
	}

	public UserStats getmUserStats() {
		return mUserStats;
	}

	public void setmUserStats(UserStats mUserStats) {
		this.mUserStats = mUserStats;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isTest() {
		return isTest;
	}

	public void setTest(boolean isTest) {
		this.isTest = isTest;
	}

	public Meltedex.PopupType getType() {
		return type;
	}

	public void setType(Meltedex.PopupType type) {
		this.type = type;
	}

	public boolean isPortrait() {
		return isPortrait;
	}

	public void setPortrait(boolean isPortrait) {
		this.isPortrait = isPortrait;
	}
}
