/*
 * Adds an email identifier field, named email_ID, to the Request type.
 */
package com.meltedex.model.requests;

public class UserVerificationRequest extends Request {
    public String email_ID;
}
