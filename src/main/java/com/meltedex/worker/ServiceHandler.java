package com.meltedex.worker;

import android.util.Log;

import com.meltedex.config.ApplicationConstant;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Plain HTTP calls outside the encrypted server protocol.
 */
public class ServiceHandler {

	/**
	 * @param method 1 for GET, 2 for POST
	 * @return the body of a successful answer, or null when the call fails
	 */
	public String makeServiceCall(String url, int method) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpUriRequest request = method == 2 ? new HttpPost(url) : new HttpGet(url);
			HttpResponse response = client.execute(request);
			String body = EntityUtils.toString(response.getEntity());
			return response.getStatusLine().getStatusCode() < 300 ? body : null;
		} catch (Exception e) {
			Log.e(ApplicationConstant.LOG_TAG, "service call failed: " + url + " " + e);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
