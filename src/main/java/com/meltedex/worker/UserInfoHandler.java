/*
 * Posts a user info request to the server's save_user_info endpoint and returns the raw response
 * text, raising NetworkResponseNullException when no response comes back.
 */
package com.meltedex.worker;

import com.meltedex.config.ApplicationConstant;
import com.meltedex.model.requests.UserInfoRequest;
import com.zenvitor.exceptions.NetworkResponseNullException;
import com.zenvitor.utils.NetworkUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHandler extends RequestHandler {
	
	public static String userInfoCommitToserver(UserInfoRequest r) throws ClientProtocolException, JSONException, IOException, NetworkResponseNullException{
		return saveUserInfo(r);
		
	}
	private static String saveUserInfo(UserInfoRequest request) throws JSONException, ClientProtocolException, IOException, NetworkResponseNullException{
		 String requestType = "save_user_info";
		 JSONObject encryptData = formJson(request);
		 // Adds the request's email under the accounts key before the payload is wrapped with the
		 // application id.
		 encryptData.put("accounts", request.email);
		 JSONObject r = formRequestJson(request.applicationId, encryptData);
		 // The path reuses requestType, so the URL segment and the exception message carry the
		 // same string.
		 String url = ApplicationConstant.baseUrl + "/" + requestType;
		 String response  = NetworkUtils.postWithEncryption(ApplicationConstant.iv ,request.applicationScreatKey , url,r);
		 if(response == null){
		    throw new NetworkResponseNullException(requestType);
		 }
		 return response;	
		}
}
