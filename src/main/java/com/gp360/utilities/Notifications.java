/*
 * Builds and posts system notifications through static methods that share one static
 * NotificationManager and builder, both replaced on every call. Download and message notifications
 * post under the shared notificationId, so a new one replaces the one already shown; module
 * notifications use the caller's id, so distinct ids show side by side. Every notification opens
 * by broadcasting to NotificationReceiver through a PendingIntent with request code 0 and
 * FLAG_CANCEL_CURRENT. All three methods build the same intent, so creating a new PendingIntent
 * cancels the one held by any earlier notification.
 */
package com.gp360.utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.torrania.zunun.R;

public class Notifications {
	
	
	/**
	 * Public and mutable; read by downloadNotification and notificationMessage when they post.
	 */
	public static int notificationId = 1;
	
	public static int numMessages = 0;
	static NotificationManager mNotificationManager;
    static NotificationCompat.Builder mNotifyBuilder;
	
	/**
	 * Posts a notification whose title and text come from resources. It shows the same text in
	 * big-text style and is removed when tapped; unlike the other two methods it sets no default
	 * sound.
	 */
	public static void downloadNotification(Context context,int sizeSchedule){
		 	
		 	mNotificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		 	mNotifyBuilder = new NotificationCompat.Builder(context).setContentTitle(context.getString(R.string.notification_title)).setContentText(context.getString(R.string.notification_text)).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);
		 
			mNotifyBuilder.setContentText(context.getString(R.string.notification_text));
            // Show the text in big text style
            mNotifyBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.notification_text)));
            
            Intent notificationIntent = new Intent(context.getApplicationContext(),NotificationReceiver.class);
            // Request code 0 plus the identical intent make this match the PendingIntent of any
            // earlier notification, which FLAG_CANCEL_CURRENT then cancels.
            PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(context, 0,notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            
            mNotifyBuilder.setContentIntent(pendingNotificationIntent);
            mNotificationManager.notify(notificationId, mNotifyBuilder.build());
	}
	
	/**
	 * Permite que se muestre una notificacion de nuevo mensaje en el dispositivo.
	 * @param context
	 * @param sender
	 */
	public static void notificationMessage(Context context, String sender){
		 	
		 	mNotificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		 	// The sender string is used as both the short text and the big text, and the default
		 	// sound plays.
		 	mNotifyBuilder = new NotificationCompat.Builder(context).setContentTitle(context.getString(R.string.notification_title)).setContentText(sender).setSmallIcon(R.drawable.ic_launcher);
		 	mNotifyBuilder.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true);
            mNotifyBuilder.setContentText(sender);
            
            // Show the text in big text style
            mNotifyBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(sender));
            
            Intent notificationIntent = new Intent(context.getApplicationContext(),NotificationReceiver.class);
            PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(context, 0,notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            
            mNotifyBuilder.setContentIntent(pendingNotificationIntent);
            mNotificationManager.notify(notificationId, mNotifyBuilder.build());
	}
	
	/**
	 * Permite que se muestre una notificacion de nuevo contenido en el dispositivo.
	 * @param context
	 * @param name
	 * @param idNotification
	 */
	public static void moduleNotification(Context context, String name, Integer idNotification){
		
		mNotificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	 	// Uses the module title resource; the given name serves as both short and big text.
	 	mNotifyBuilder = new NotificationCompat.Builder(context).setContentTitle(context.getString(R.string.notification_module_title)).setContentText(name).setSmallIcon(R.drawable.ic_launcher);
	 	mNotifyBuilder.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true);
        mNotifyBuilder.setContentText(name);
        // Show the text in big text style
        mNotifyBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(name));
        
        Intent notificationIntent = new Intent(context.getApplicationContext(),NotificationReceiver.class);
        PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(context, 0,notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        mNotifyBuilder.setContentIntent(pendingNotificationIntent);
        mNotificationManager.notify(idNotification, mNotifyBuilder.build());
		
	}
	

}
