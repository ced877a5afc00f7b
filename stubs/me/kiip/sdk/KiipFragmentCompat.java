/*
 * Stand-in for Kiip's KiipFragmentCompat (me.kiip.sdk): a headless support fragment that shows a
 * Poptart as a plain dialog over its activity.
 */
package me.kiip.sdk;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

public class KiipFragmentCompat extends Fragment {

	public void showPoptart(Poptart poptart) {
		if (poptart == null || getActivity() == null) {
			return;
		}
		new AlertDialog.Builder(getActivity()).setTitle("Reward")
				.setMessage("Reward for " + poptart.getMomentId()).setPositiveButton("OK", null).show();
	}
}
