/*
 * Serializable record of one user's standing in a tournament: participation and verification
 * flags, scores and ranks, participant and post counts, and start and end timings. The constructor
 * sets only the tournament id, the participant counts and the timings; every other field keeps its
 * default until assigned.
 */
package com.meltedex.model;

import java.io.Serializable;

public class UserStats implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean hasparticipated = false;
	
	public boolean isVerified = false;
	
	public String email;
	
	public boolean isTest = false;
	
	/**
	 * Scores and ranks are strings that default to "0", so they must be parsed before numeric
	 * comparison.
	 */
	public String best_Score = "0";

	public String current_rank = "0";
	
	public String best_rank = "0";
	
	public String tournamentId;
	
	public int no_of_participants =0;
	
	public int no_of_participants_country =0;

	public int total_score_posts =0;
	
	public int total_score_posts_day = 0;
	
	public String startInTime = "0";
	
	public String endInTime = "0";
	
	public UserStats(String tid , int participants, int participantsCountry , String startIn, String endsIn) {
		
		this.no_of_participants = participants;
		this.no_of_participants_country = participantsCountry;
		this.tournamentId = tid;
		this.startInTime = startIn;
		this.endInTime = endsIn;
	}
}
