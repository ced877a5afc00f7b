/*
 * Holds one tournament's details, prize distribution and country codes. checkStatus turns the
 * numeric status string into a TOURNAMENT_STATUS value.
 */
package com.meltedex.modal;

import com.meltedex.model.PrizeEntry;

import java.util.ArrayList;

public class Tournament {

    public enum TOURNAMENT_STATUS {

        CONFIG, UPCOMING, LIVE, FINSHED, NEVERHAPPENED, KILLED, NONE;

    }

    public String identifier;
    public String name;
    public String prize;
    public String startTime;
    public String endTime;
    public String url;
    public String colorCode;
    public String applicationIconUrl;
    public String applicationName;
    public ArrayList<PrizeEntry> prizeDistribution = new ArrayList<>();
    public ArrayList<String> countyCodes;

    /**
     * A decimal number that checkStatus maps: 0 through 5 select a state, and other numbers give
     * NONE.
     */
    public String status;


    public TOURNAMENT_STATUS checkStatus(){
        TOURNAMENT_STATUS currentState = TOURNAMENT_STATUS.NONE;
        // Integer.parseInt throws NumberFormatException when status is null or not a plain
        // integer. For example, "2" gives LIVE, " 2" throws, and "9" falls through to NONE.
        switch (Integer.parseInt(status)){
            case 0: currentState = TOURNAMENT_STATUS.CONFIG;
                break;
            case 1: currentState = TOURNAMENT_STATUS.UPCOMING;
                break;
            case 2: currentState = TOURNAMENT_STATUS.LIVE;
                break;
            case 3: currentState = TOURNAMENT_STATUS.FINSHED;
                break;
            case 4: currentState = TOURNAMENT_STATUS.NEVERHAPPENED;
                break;
            case 5: currentState = TOURNAMENT_STATUS.KILLED;
                break;
            default: currentState = TOURNAMENT_STATUS.NONE;
        }
        return currentState;
    }


}
