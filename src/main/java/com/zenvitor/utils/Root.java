package com.zenvitor.utils;

import android.os.Build;

import java.io.File;

public class Root {

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/app/Superuser.apk", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su" };

	/**
	 * A device counts as rooted when its build is signed with test keys or an su binary is present.
	 */
	public static boolean isDeviceRooted() {
		String tags = Build.TAGS;
		if (tags != null && tags.contains("test-keys")) {
			return true;
		}
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
