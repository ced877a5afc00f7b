/*
 * Asks a remote service whether an email is verified and requests a new verification code. Each
 * request is an encrypted POST built by the inherited formJson and formRequestJson helpers. The
 * check runs on the calling thread and turns every failure into false, while the resend runs on an
 * AsyncTask and reports nothing back.
 */
package com.meltedex.worker;

import android.os.AsyncTask;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.model.requests.ResendCodeRequest;
import com.meltedex.model.requests.UserVerificationRequest;
import com.zenvitor.exceptions.NetworkResponseNullException;
import com.zenvitor.utils.NetworkUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class UserVerificationHandler extends RequestHandler {

	/**
	 * Check if user is verified previously or not
	 * 
	 * @param r
	 *            The Verification request
	 * @return True If verified else return false
	 */
	public static boolean isVerifiedUser(UserVerificationRequest r) {

		// Starting at false means a network error, bad JSON or a false result all report the user
		// as unverified; is_verified is read only when result is true.
		boolean isVerify = false;
		try {
			String response = verify(r);
			JSONObject responseJson = new JSONObject(response);
			if (responseJson.getBoolean("result")) {
				isVerify = responseJson.getBoolean("is_verified");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isVerify;
	}

	private static String verify(UserVerificationRequest request)
			throws JSONException, ClientProtocolException, IOException,
			NetworkResponseNullException {

		// Posts the email to check_user; a null reply becomes NetworkResponseNullException, which
		// isVerifiedUser catches.
		String requestType = "check_user";

		JSONObject encryptData = formJson(request);
		encryptData.put("email",
				request.email_ID);

		JSONObject r = formRequestJson(request.applicationId, encryptData);

		String url = ApplicationConstant.baseUrl + "/" + requestType;

		String response = NetworkUtils.postWithEncryption(
				ApplicationConstant.iv, request.applicationScreatKey, url,
				r);

		if (response == null) {
			throw new NetworkResponseNullException(requestType);
		}

		return response;
	}

	/**
	 * Code Resend Request
	 */

	public static void codeResendRequest(ResendCodeRequest r) {
		// Returns at once; the response and any exception stay inside doInBackground.
		new AsyncTaskResendCode().execute(r);
	}

	private static class AsyncTaskResendCode extends
			AsyncTask<ResendCodeRequest, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(ResendCodeRequest... params) {

			try {

				if (params == null || params.length == 0) {
					return null;
				}

				String requestType = "resend_verification";

				ResendCodeRequest request = params[0];

				JSONObject encryptData = formJson(request);
				encryptData.put("email", request.emailId);

				JSONObject r = formRequestJson(request.applicationId,
						encryptData);

				String url = ApplicationConstant.baseUrl + "/" + requestType;

				String response = NetworkUtils.postWithEncryption(ApplicationConstant.iv,request.applicationScreatKey, url, r);

				if (response == null) {
					// Thrown only to reach the catch below, so a null reply ends as a null result.
					throw new NetworkResponseNullException(requestType);
				}

				return response;

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

}
