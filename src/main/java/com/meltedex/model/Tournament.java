/*
 * Serializable holder for a tournament's id, texts, colors, time bounds, app info, allowed country
 * codes and prize entries, all kept as public fields. checkStatus turns the numeric status string
 * into a TOURNAMENT_STATUS value.
 */
package com.meltedex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Tournament implements Serializable {
	

	private static final long serialVersionUID = 1L;
	
	public String identifier;
	
	public String name;

	public String url;

	public String prize;

	public String colorCode;

	public String bgColorCode;

	public String startTime;

	public String endTime;
	
	public String status;
	
	public String applicationName;
	
	public String applicationIconUrl;
	
	public String rulesUrl;
	
	public ArrayList<String> countyCodes;
	
	public ArrayList<PrizeEntry> prizeDistribution;
	
	public Tournament() {
		
		// Only prizeDistribution starts as an empty list; countyCodes and all string fields stay
		// null until assigned.
		this.prizeDistribution = new ArrayList<PrizeEntry>();
			
	}

	public static enum TOURNAMENT_STATUS {
		CONFIG,                  //0
		UPCOMING,                //1
		LIVE,                    //2
		FINSHED,                 //3
		NEVERHAPPENED,           //4
		KILLED,                  //5
		NONE;                    //any other value
	};

	public TOURNAMENT_STATUS checkStatus() {

		// parseInt throws NumberFormatException when status is null or not an integer. For
		// example, "2" yields LIVE, while "7" or "-1" fall to NONE.
		switch (Integer.parseInt(this.status)) {

		case 0:return TOURNAMENT_STATUS.CONFIG;
		case 1:return TOURNAMENT_STATUS.UPCOMING;
		case 2:return TOURNAMENT_STATUS.LIVE;
		case 3:return TOURNAMENT_STATUS.FINSHED;
		case 4:return TOURNAMENT_STATUS.NEVERHAPPENED;
		case 5:return TOURNAMENT_STATUS.KILLED;
		default: return TOURNAMENT_STATUS.NONE;
		}

	}
}
