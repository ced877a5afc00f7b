/*
 * Plain holder for the application, device and location fields of a request. Every field is a
 * public String that starts null, including the test-device flag.
 */
package com.meltedex.model.requests;

public class Request {

	public String applicationId = null;

	public String applicationScreatKey = null;

	public String isTestDevice = null;

	public String sdkVersion = null;

	public String userid = null;

	public String osType = null;

	public String deviceManufacturer = null;

	public String deviceModal = null;
	
	public String networkInfo = null;
	
	public String countryCode = null;
	
	public String cityName = null;
	
	
	
}
