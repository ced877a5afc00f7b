/*
 * Sends a JSON request by HTTP POST after replacing its "data" object with that object's encrypted
 * text. postWithEncryption serializes "data", encrypts it through CryptographyUtils.encrypt,
 * writes the Base64 result into a copy of the request, and hands the copy to hitNetwork, which
 * posts it as JSON and returns the response body as a string.
 */
package com.zenvitor.utils;

import android.util.Log;

import com.meltedex.config.ApplicationConstant;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

    public static String postWithEncryption(String iv, String Key, String urlString, JSONObject request) throws JSONException, ClientProtocolException, IOException
    {
        if (request == null)
        {
            android.util.Log.d(ApplicationConstant.LOG_TAG, "request data missing, can not send network request");
            return null;
        }
        
        // Throws JSONException if "data" is absent or not an object.
        JSONObject data = request.getJSONObject("data");
        String jsonString = data.toString();
        
        String encryptedString = CryptographyUtils.encrypt(iv, Key, jsonString);
        
        if (encryptedString == null)
            return null;
        
        // Copying through its string form leaves the caller's request untouched; e.g.
        // {"id":1,"data":{"a":2}} is sent as {"id":1,"data":"<Base64 text>"}.
        JSONObject requestCopy = new JSONObject(request.toString());
        requestCopy.put("data", encryptedString);
        
        Log.d(ApplicationConstant.LOG_TAG, "url hit: " + urlString + "\nnetwork request: " + requestCopy);
        String response = hitNetwork(requestCopy, urlString);
        Log.d(ApplicationConstant.LOG_TAG, "network response: " + response);
        
        return response;
    }
    
    
    private static String hitNetwork(JSONObject JSONParam, String urlString) throws ClientProtocolException, IOException
    {
        if (JSONParam == null )
            return null;
        
        String result = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(urlString);
        httpPost.setEntity(new StringEntity(JSONParam.toString(), "UTF-8"));
        httpPost.addHeader("Content-Type", "application/json");
        httpPost.addHeader("Accept", "application/json");
        try {
            HttpResponse response = httpClient.execute(httpPost);
            Log.i("error","DONE POST " + urlString);
            result = EntityUtils.toString(response.getEntity());
        } finally {
            // Runs even when execute or reading the body throws, releasing the client's
            // connections before the exception reaches the caller.
            httpClient.getConnectionManager().shutdown();
        }
        
        return result;
    }
}
