package com.gp360.utilities;

import android.content.Context;

/**
 * Static network check used before every server call.
 */
public class NetworkManager {

	/**
	 * True when a WIFI or MOBILE network is connected (see ConnectionHelper).
	 */
	public static boolean isConnectedToInternet(Context context) {
		return new ConnectionHelper().haveNetworkConnection(context);
	}
}
