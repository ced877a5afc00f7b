/*
 * Device and environment helpers cover install source and build type, country and city lookup,
 * device identifiers, account emails, network type, app version and image download. countryCode
 * and city are static caches shared across calls. countryCode(Context) fills countryCode from the
 * telephony network, and doInBackgroundCountryCode fills it when it is still empty, while
 * returning the city that getUserCity's background task stores. Several methods catch their own
 * exceptions and fall back to null, false or a fixed string.
 */
package com.meltedex.worker;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;

import com.meltedex.config.ApplicationConstant;
import com.zenvitor.utils.Root;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsHandler {

	// Find the platform on which Application is running.
	
	public static int getDeviceType(Context context) {
		// Codes by case: installed by the store installer gives 0, or 2 when rooted. Otherwise a
		// non-debuggable build gives 5, or 6 when rooted, and a debuggable one gives 7, or 8 when
		// rooted.
		boolean isRooted = Root.isDeviceRooted();

		if (isFromPlayStore(context)) {
			if (isRooted)
				return 2;
			return 0;
		}

		// Check if Signed
		if (isAPkSigned(context)) {
			if (isRooted)
				return 6;
			return 5;

		} else {
			if (isRooted)
				return 8;
			return 7;

		}

	}

	
	/** Find if application is downloaded from play store */
	
	private static boolean isFromPlayStore(Context context) {
		String installer = context.getPackageManager()
				.getInstallerPackageName(context.getPackageName());
		// Putting the constant first gives false when no installer is recorded and the lookup
		// returns null.
		return "com.android.vending".equals(installer);
	}

	// Treated as signed when the package is not debuggable
	private static boolean isAPkSigned(Context context) {
		// A failed package lookup leaves this false, so getDeviceType takes the debuggable branch.
		boolean result = false;
		try {
			result = (0 == (context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).applicationInfo.flags &
                    ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	public static String countryCode(Context context) {
		// A cached value, set here or by doInBackgroundCountryCode, is returned without querying
		// telephony again.
		if (countryCode != null)
			return countryCode;

		if (countryCode == null) {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Upper-casing with Locale.ENGLISH avoids locale-specific letter mapping, e.g.
				// "us" becomes "US" on any device locale.
				countryCode = tm.getNetworkCountryIso().toUpperCase(Locale.ENGLISH);
				if (countryCode != null && !"".equals(countryCode)) 
					return countryCode;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return countryCode;
	}
	
	/**
	 * Set only by the getUserCurrentCity task; null until that task completes.
	 */
	static String city;
	
	public static String getUserCity()
    {

        // Each call made while city is null starts a new lookup and returns the current value
        // without waiting. A caller therefore sees the city only on a call made after a task has
        // stored it.
        if(city==null)
        {
        	try
        	{
        	new getUserCurrentCity().execute();
            if (city != null)
                return city;
        	}catch(Exception e) {
        		city = null;
        		e.printStackTrace();
        	}

        }

        return city;

    }
    private static class getUserCurrentCity extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params) {
        	try{
            // A failure leaves city null, so the next getUserCity call starts another lookup.
            city = doInBackgroundCountryCode();
        	}catch(Exception e) {
        		e.printStackTrace();
        	}
            return null;
        }
    }
	public static boolean validateEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static String deviceOSType() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String deviceModal() {
		return Build.MODEL;
	}

	public static String deviceManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String deviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static JSONObject getUserEmail(Context context) {
		JSONObject userInfoObject = new JSONObject();
		ArrayList<String> allEmails = getUserEmailId(context);
		try {
			// Strips the brackets from the list's text to form one comma-separated string, e.g.
			// [a, b] becomes "a, b"; an empty list gives "".
			userInfoObject.put("type",
					"Gmail");
			userInfoObject.put(
					"email",
					allEmails.toString()
							.replaceAll("[\\[\\]]", ""));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfoObject;
	}

	/*
	 * Get Email Id (String) of the Device user.
	 */
	public static ArrayList<String> getUserEmailId(Context context) {
		ArrayList<String> emailid = new ArrayList<String>();
		// Without GET_ACCOUNTS the list stays empty and an error is logged; account names that do
		// not match the email pattern are skipped.
		if (checkPermission(context, "android.permission.GET_ACCOUNTS")) {

			Account[] accounts = AccountManager.get(context).getAccounts();
			for (int i = 0; i < accounts.length; i++) {
				String email = accounts[i].name;
				if (Patterns.EMAIL_ADDRESS.matcher(email).matches()
						&& email != null) {
					emailid.add(email);
				}
			}
		} else {
			Log.e(ApplicationConstant.LOG_TAG,
					"Add the permission- android.permission.GET_ACCOUNTS");
		}
		return removeDuplicate(emailid);
	}

	/*
	 * Remove Duplicate Email Ids if Exist
	 */
	public static ArrayList<String> removeDuplicate(
			ArrayList<String> duplicateList) {
		// LinkedHashSet keeps the first occurrence in order, e.g. [a, b, a] becomes [a, b].
		LinkedHashSet<String> listToSet = new LinkedHashSet<String>(
				duplicateList);
		ArrayList<String> listWithoutDuplicates = new ArrayList<String>(
				listToSet);
		return listWithoutDuplicates;
	}

	/**************************** Find Country Code ****************************/
	static String countryCode;

	@SuppressLint("NewApi")
	protected static String doInBackgroundCountryCode(Void... arg0) throws JSONException, ClientProtocolException, IOException {
		// The second URL constant is tried first, with the other as fallback when it returns null.
		// The services use different country keys, so apiFail picks which key to read.
		boolean apiFail = false;
		ServiceHandler sh = new ServiceHandler();
		// Making a request to url and getting response
		String jsonStr = sh.makeServiceCall(
				ApplicationConstant.countryJsonUrl2,
				1);
		if (jsonStr == null) {
			apiFail = true;
			jsonStr = sh.makeServiceCall(ApplicationConstant.countryJsonUrl,
					1);
		}
		JSONObject responseJson = new JSONObject(jsonStr);
		// Only fills countryCode when it is null or empty, so a value already cached from
		// telephony is kept.
		if (countryCode == null || countryCode.isEmpty()) {
			if (!apiFail)
				countryCode = responseJson
						.getString("country_code");
			else
				countryCode = responseJson
						.getString(ApplicationConstant.countrycode);

			
		}
		return responseJson
				.getString(ApplicationConstant.city);
		
	}

	/**************************** // Find Country Code ****************************/

	/**************************** Download Logo online ****************************/
	public static Bitmap fetchImage(String urlstr) {

		Bitmap bitmap;
		// Returns the decoded bitmap, or null on a malformed URL or I/O error; decodeStream also
		// yields null for data it cannot decode.
		try {
			URL url = new URL(urlstr);
			// An https address opens as an HttpsURLConnection, which is an HttpURLConnection too.
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setDoInput(true);
			c.connect();
			InputStream is = c.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			c.disconnect();
			Log.i("Prizekit", " Logo Bitmap" + bitmap);
			return bitmap;

		} catch (MalformedURLException e) {
			Log.i("Prizekit",
					"RemoteImageHandlerfetchImage passed invalid URL: "
							+ urlstr);

		} catch (IOException e) {

			Log.i("Prizekit", "RemoteImageHandlerfetchImage IO exception: " + e);

		}
		return null;
	}

	/**************************** // Download Logo online ****************************/
	
	
	/*** Get the connected Network info  ****/
	public static String getConnectedNetworkInfo(Context context) {
		String extraInfo = null;

		// The result is "Permission Denied" without ACCESS_NETWORK_STATE and "Network Denied" when
		// no network is active. Otherwise it is the type name plus "-subtype" when a subtype
		// exists, e.g. "MOBILE-LTE", or a plain type such as "WIFI".
		if (checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() == null) {
				return "Network Denied";
			}
			extraInfo = cm.getActiveNetworkInfo().getTypeName();
			if (cm.getActiveNetworkInfo().getSubtypeName().length() > 0) {
				extraInfo = extraInfo.concat("-"
						+ cm.getActiveNetworkInfo().getSubtypeName());

			}
			if (extraInfo == null) {
				extraInfo = "INTERNET NOT CONNECTED";
			}
		} else {
			Log.e(ApplicationConstant.LOG_TAG, "Add the permission- android.permission.ACCESS_NETWORK_STATE");
			return "Permission Denied";
		}
		return extraInfo;
	}
	/*** Check for permission *****/
	
	public static boolean checkPermission(Context context, final String permission) {
		// checkCallingOrSelfPermission grants when either the current IPC caller or this app holds
		// the permission.
		final int res = context.checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}
	
	
	// Get Current Application Version
	public static String getApplicationVersion (Context context){
		// Stays "Not_Found" when the package lookup fails.
		String response = "Not_Found";
		try {
			response = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			response = "Not_Found";
			e.printStackTrace();
		}
		
		return response;
	}
}
