package com.gp360.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrania.zunun.LoginActivity;

/**
 * Receives the tap on the app's notifications (Notifications builds them with a broadcast content
 * intent) and opens the app through its launcher screen.
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent start = new Intent(context, LoginActivity.class);
		start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(start);
	}
}
