/*
 * Adds an email field typed as an org.json JSONObject, not a plain string.
 */
package com.meltedex.model.requests;

import org.json.JSONObject;

public class UserInfoRequest extends Request {
    public JSONObject email;

}
