/*
 * Adds a tournament identifier field, named tournament_Id, to the Request type.
 */
package com.meltedex.model.requests;

public class UserStatsRequest extends Request {
    public String tournament_Id;
}
