/*
 * Persists user and tournament state in the static SharedPreferences `meltedexPref`. It stores the
 * email and its verified flag, a participation flag with the current tournament id, PNG images as
 * Base64 text under caller-chosen keys, and an int under "IS_FIRST_TIME". Every method
 * dereferences `meltedexPref`, so it must be assigned before any call. Each writer opens its own
 * editor and calls `commit()`, so the keys in one method are written together and synchronously.
 */
package com.meltedex.worker;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class LocalCacheHandler {
	
	/**
	 * Shared by all methods and not initialised here; until something assigns it, every call
	 * throws NullPointerException.
	 */
	public static SharedPreferences meltedexPref;
	public static void saveEmail(String email, Boolean isVerified) {

		SharedPreferences.Editor prefEditor = meltedexPref.edit();

		prefEditor.putString("USER_EMAIL_ID", email);
		prefEditor.putBoolean("IS_VERIFIED", isVerified);
		prefEditor.commit();

	}
	public static void setParticipationPerTournament(String tid) {

		SharedPreferences.Editor prefEditor = meltedexPref.edit();

		prefEditor.putBoolean("HAS_PARTICIPATE", true);
		prefEditor.putString("tournamentId", tid);
		prefEditor.commit();
	}

	public static void removeParticipation() {

		SharedPreferences.Editor prefEditor = meltedexPref.edit();

		prefEditor.putBoolean("HAS_PARTICIPATE", false);
		prefEditor.commit();
	}

	public static boolean hasParticipated() {
		return meltedexPref.getBoolean("HAS_PARTICIPATE", false);
	}

	public static String savedEmail() {
		return meltedexPref.getString("USER_EMAIL_ID", null);
	}

	public static boolean isEmailVarified() {
		return meltedexPref.getBoolean("IS_VERIFIED", false);
	}

	public static void emailVerified() {
		SharedPreferences.Editor prefEditor = meltedexPref.edit();

		prefEditor.putBoolean("IS_VERIFIED", true);
		prefEditor.commit();
	}


	/**
	 * Passing null to `putString` removes the key, so `savedTournamentID()` returns its null
	 * default afterwards.
	 */
	public static void cleanTournamentDetails() {
		SharedPreferences.Editor prefEditor = meltedexPref.edit();

		prefEditor.putString("tournamentId", null);
		prefEditor.putBoolean("HAS_PARTICIPATE", false);
		prefEditor.commit();

	}
	/**
	 * Unlike `setParticipationPerTournament`, this keeps a tournament id but marks the user as not
	 * yet participating in it.
	 */
	public static void resetWithTournament(String tid) {

		SharedPreferences.Editor prefEditor = meltedexPref.edit();

		prefEditor.putString("tournamentId", tid);
		prefEditor.putBoolean("HAS_PARTICIPATE", false);
		prefEditor.commit();
	}
	public static String savedTournamentID() {
		return meltedexPref.getString("tournamentId", null);
	}
	
	/**
	 * PNG is lossless, so the quality 100 has no effect. Base64.DEFAULT adds line breaks, and
	 * `getSavedImageBitmap` decodes with the same flag.
	 */
	public static void saveBitmap(String key,Bitmap realImage) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		realImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArrayImage = baos.toByteArray();
		String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);


		SharedPreferences.Editor prefEditor = meltedexPref.edit();
		prefEditor.putString(key, encodedImage);
		prefEditor.commit();
		Log.i("Meltedex", "LogoBitmap Saved");
	}
	
	public static Bitmap getSavedImageBitmap(String key) {
		// An absent key yields "", which is treated as no image. The method then returns null, as
		// it also does when the decoded bytes are not a valid image.
		String previouslyEncodedImage = meltedexPref.getString(key, "");
		 Bitmap bitmap = null;
		if( !previouslyEncodedImage.equalsIgnoreCase("") ){

			byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);

			bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

		} 
		return bitmap;
	}
	
	/**
	 * The value is stored under "IS_FIRST_TIME" and read back with a default of 0 when never set.
	 */
	public static void setUserEmailPreference(int emailPreference) {
		SharedPreferences.Editor prefEditor = meltedexPref.edit();
		prefEditor.putInt("IS_FIRST_TIME", emailPreference);
		prefEditor.commit();
	}
	
	public static int getUserEmailPreference() {
		return meltedexPref.getInt("IS_FIRST_TIME", 0);
	}
	
}
