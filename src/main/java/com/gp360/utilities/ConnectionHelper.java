/*
 * Reports whether the device has a connected network by walking every NetworkInfo from the
 * ConnectivityManager and matching type names. Two variants are kept: an instance method that
 * accepts Wi-Fi or mobile data, and a static one that accepts Wi-Fi only.
 */
package com.gp360.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*Esta clase nos permite conocer y gestionar las conecciones a la red que tiene el dispositivo*/
public class ConnectionHelper 
{	
	 /**
	  * Returns true as soon as any network of type "WIFI" or "MOBILE" reports connected; other
	  * network types are not counted.
	  */
	 public boolean haveNetworkConnection(Context context)
	 {
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] net = conManager.getAllNetworkInfo();
		boolean WIFI = false;
	    boolean MOBILE = false;
	    for (NetworkInfo netnet : net) 
	    {
	        if (netnet.getTypeName().equalsIgnoreCase("WIFI"))
	            if (netnet.isConnected())
	                WIFI = true;
	        if (netnet.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (netnet.isConnected())
	                MOBILE = true;
	    }
	    return WIFI || MOBILE;	  
		
	 }
	 
	 /**
	  * Static, so callers need no instance; the result depends only on a connected "WIFI" network,
	  * so mobile data alone gives false.
	  */
	 public static boolean haveNetworkConnectionWifi(Context context)
	 {
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] net = conManager.getAllNetworkInfo();
		boolean WIFI = false;
	    for (NetworkInfo netnet : net) 
	    {
	        if (netnet.getTypeName().equalsIgnoreCase("WIFI"))
	            if (netnet.isConnected())
	                WIFI = true;
	    }
	    return WIFI;	  
		
	 }	 
};
