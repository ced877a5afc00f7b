/*
 * Adds score and tournament id fields, with the score held as unparsed text.
 */
package com.meltedex.model.requests;

public class ScoreRequest extends Request {
    public String score;
    public String tournamentId;
}
