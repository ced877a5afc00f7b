/*
 * Builds the two-level JSON body for server calls. `formJson` copies the device and app fields of
 * a Request into a data object. Callers add request-specific keys to that object, and
 * `formRequestJson` then wraps it with the application id and `ApplicationConstant.version` as
 * "security_v".
 */
package com.meltedex.worker;

import android.util.Log;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.model.requests.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandler {

	/**
	 * Fields that are null are left out, because `JSONObject.put` with a null value removes the
	 * key.
	 */
	public static JSONObject formJson(Request request) throws JSONException {

		JSONObject encryptData = new JSONObject();
		encryptData.put("application_id", request.applicationId);
		encryptData.put("os_version", request.osType);
		encryptData.put("user_id", request.userid);
		encryptData.put("is_test", request.isTestDevice);
		encryptData.put("network_info", request.networkInfo);
		encryptData.put("country_code", request.countryCode);
		encryptData.put("city", request.cityName);
		encryptData.put("sdk_version", request.sdkVersion);
		encryptData.put("device_model", request.deviceModal);
		encryptData.put("device_make", request.deviceManufacturer);

		
		return encryptData;
	}

	/**
	 * The data object is nested as a JSON value under "data", not as a string.
	 */
	public static JSONObject formRequestJson(String appId, JSONObject data) throws JSONException {

		JSONObject requestJson = new JSONObject();
		requestJson.put("application_id", appId);
		requestJson.put("data", data);
		requestJson.put("security_v", ApplicationConstant.version);

		Log.d("meltedex", "request data in server call: " + data);

		return requestJson;
	}
}
