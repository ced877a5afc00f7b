/*
 * Adds a tournament identifier field spelled tournamentID, unlike the sibling request types.
 */
package com.meltedex.model.requests;

public class TournamentRequest extends Request {
    public String tournamentID;
}
