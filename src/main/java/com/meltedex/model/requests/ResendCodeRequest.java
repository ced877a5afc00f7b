/*
 * Adds a public email identifier string to the Request base type.
 */
package com.meltedex.model.requests;

public class ResendCodeRequest extends Request {
    public String emailId;
}
