/*
 * Opens a file with whatever installed app can view it, sending an ACTION_VIEW intent with the
 * MIME type "application/" + type. Before starting, each method checks that some activity resolves
 * the intent, so when no viewer is installed nothing happens.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/*Clase que sirve para mostrar los archivos del dispositivo*/
public class DocumentReader 
{
	public static void openDocumentZunu(Context context, String path, String type, Boolean absolute)
	{
		
		Uri uri;
		// An absolute path is used as given; otherwise the path is appended to the external
		// storage directory, so it should start with "/".
		if(absolute) uri = Uri.fromFile(new File(path));
		else
		{
			uri = Uri.parse("file://"+Environment.getExternalStorageDirectory().getPath()+path);
		}		
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// type is only the subtype, so "pdf" gives "application/pdf".
		intent.setDataAndType(uri, "application/" + type);

		if (context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
			context.startActivity(intent);
		}
	}
	
	public static void openDocumentDevice(Context context, String path,
			String type) {

		Log.d("GP - GENERAl", path);

		// The path is placed under /mnt, so "/sdcard/a.pdf" becomes /mnt/sdcard/a.pdf.
		Uri uri = Uri.parse("file:///mnt" + path);
		
		// The intent is only sent when the file exists at that location.
		if (FileManager.existFile(uri.getPath())) 
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/" + type);

			if (context.getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				context.startActivity(intent);
			}
		}

	}
}
