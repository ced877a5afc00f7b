/*
 * Plain holder of request identification fields, all public strings, with no logic.
 */
package com.meltedex.modal;

public class Request {

    public String applicationId;
    public String countryCode;
	public String osType;
	public String userid;
	public String isTestDevice;
	public String applicationScreatKey;

    public Request( ){

    }

}
