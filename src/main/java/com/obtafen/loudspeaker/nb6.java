/*
 * Creates one notification channel in _initialize, then builds notifications on it whose tap opens
 * a given activity class. _initialize must run first, because CreateNotification reads the context
 * and channel id it stores. SetLargeIcon is optional and applies to every notification built after
 * it.
 */
package com.obtafen.loudspeaker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** Notification builder: a channel, and notifications whose tap opens an activity. */
public class nb6 {
	private BA _ba = null;
	private String _channelid = "";
	private Bitmap _largeicon = null;

	public nb6 _initialize(BA ba, String channelId, String channelName, String importance) {
		_ba = ba;
		_channelid = channelId;
		int level;
		// Only the exact strings HIGH, LOW and MIN pick a level; any other string, lowercase
		// included, gives the default importance, and a null importance throws
		// NullPointerException from the string switch.
		switch (importance) {
			case "HIGH":
				level = NotificationManager.IMPORTANCE_HIGH;
				break;
			case "LOW":
				level = NotificationManager.IMPORTANCE_LOW;
				break;
			case "MIN":
				level = NotificationManager.IMPORTANCE_MIN;
				break;
			default:
				level = NotificationManager.IMPORTANCE_DEFAULT;
		}
		((NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE))
				.createNotificationChannel(new NotificationChannel(channelId, channelName, level));
		return this;
	}

	public void SetLargeIcon(CanvasWrapper.BitmapWrapper icon) {
		_largeicon = icon.getObject();
	}

	/** A notification whose tap opens the activity (given as its class), with the tag as an extra. */
	public NotificationWrapper CreateNotification(String title, String text, String tag, Object activity) {
		// The activity argument must be a Class object, or this cast throws ClassCastException.
		Intent intent = new Intent(_ba.context, (Class<?>) activity).putExtra("Notification_Tag", tag);
		// With request code 0, every notification for the same activity shares one PendingIntent,
		// since extras are not part of intent matching; FLAG_UPDATE_CURRENT then replaces the tag,
		// so older notifications open with the newest tag.
		PendingIntent tap = PendingIntent.getActivity(_ba.context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationWrapper notification = new NotificationWrapper();
		// Without SetLargeIcon, _largeicon is null and the notification has no large icon.
		notification.setObject(new Notification.Builder(_ba.context, _channelid).setSmallIcon(R.drawable.icon)
				.setLargeIcon(_largeicon).setContentTitle(title).setContentText(text).setContentIntent(tap).build());
		return notification;
	}
}
