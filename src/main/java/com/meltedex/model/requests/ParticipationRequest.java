/*
 * Adds tournament id and email strings, plus an account-verified flag defaulting to false.
 */
package com.meltedex.model.requests;

public class ParticipationRequest extends Request {
    public String tournamentId, email;
    public boolean isAccountVerified=false;
}
