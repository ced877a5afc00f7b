/*
 * Holds shared configuration as static fields: server base and upload paths, timing limits, SDK
 * version, app metadata and country lookup endpoints. Most fields are not final, so values such as
 * appName or isAppPortrait can be reassigned at runtime, and the new value is seen process-wide.
 */
package com.meltedex.config;

public class ApplicationConstant {
 
	/**
	 * The time limits are millisecond values stored as strings, so callers must parse them before
	 * doing arithmetic.
	 */
	public static final String MAX_RESPONSE_TIME_MILLISECONDS ="3000";
	public static final String MAX_INTERVAL_BETWEEN_POPUPS ="300000";   //5 minutes
	
	public static String iv = "initialvector123";
	public static String baseUrl = "https://sdk.meltedex.com";
	public static String currentSdkVersion = "1.4";
	public static String imagesUrl = "/uploads/sdk_images";
	public static String imagesUrl1 = "/uploads";
	public static String version="0";
    public static String isGeneralScoretobePosted = "true";
    public static String meltedexAppUrl ="";
    public static String appIconUrl = "";
    public static String appName = "";
    public static String minSdkVersionSupportedAtServer = "";
	public static boolean isAppPortrait = false;
	public static String isPopUpShow = "true";
	public static String currencyType = "$";
	
	public static String countryJsonUrl = "http://ip-api.com/json";
	public static String countryJsonUrl2 = "http://www.telize.com/geoip";
	/**
	 * These hold key names such as "countryCode", not looked-up values.
	 */
	public static String countrycode = "countryCode";
	public static String city = "city";
	
	public static String LOG_TAG = "meltedex";
}
