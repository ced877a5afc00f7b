package com.meltedex.worker;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.model.requests.InitRequest;
import com.zenvitor.exceptions.NetworkResponseNullException;
import com.zenvitor.utils.NetworkUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Initialization calls
 * 
 */
public class InitHandler extends RequestHandler {

	/**
	 * Sends the init request and returns the server response
	 * 
	 * @param request
	 *            InitRequest Object having necessary details
	 * @return JSONObject parsed from the response, or null on failure
	 */
	public static JSONObject isRegisterDevice(InitRequest request) {
		// Stays null if the call fails or the response is not JSON, so callers must check for
		// null.
		JSONObject isRegisterJsonObject = null;
		try {
			String response = init(request);
			isRegisterJsonObject = new JSONObject(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isRegisterJsonObject;
	}

	/**
	 * Posts the init request to the server
	 * 
	 * @param request
	 *            InitRequest Object having necessary details
	 * @return raw response string of the server
	 */
	private static String init(InitRequest request)
			throws JSONException, ClientProtocolException, IOException,
			NetworkResponseNullException {

		String requestType = "init";
		JSONObject encryptData = formJson(request);
		/**
		 * Passing BundleId
		 */
		encryptData.put("bundle_id", request.packageName);
		JSONObject requestJson = formRequestJson(request.applicationId,
				encryptData);
		String url = ApplicationConstant.baseUrl + "/" + requestType;
		/**
		 * Method Call
		 */
		String response = NetworkUtils.postWithEncryption(
				ApplicationConstant.iv, request.applicationScreatKey, url,
				requestJson);

		if (response == null) {
			// Turning a null response into an exception lets isRegisterDevice catch it and return
			// null.
			throw new NetworkResponseNullException(requestType);
		}

		return response;
	}

}
