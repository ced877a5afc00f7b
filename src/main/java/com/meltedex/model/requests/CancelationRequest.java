/*
 * Adds a public tournament identifier string to the Request base type.
 */
package com.meltedex.model.requests;

public class CancelationRequest extends Request {
    public String tournamentId;
}
