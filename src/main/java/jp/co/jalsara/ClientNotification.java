/*
 * Schedules, cancels, posts and removes local notifications for the game. setAlarmNotification
 * wraps a broadcast to AlarmNotificationReceiver in a PendingIntent keyed by the tag and hands it
 * to AlarmManager. When it fires, the receiver calls sendNotification with that tag as the
 * notification id, so one tag identifies both the alarm and the posted notification.
 * cancelAlarmNotification rebuilds the same PendingIntent to drop a pending alarm, and
 * removeNotification clears a shown one. The activity is looked up through
 * Cocos2dxActivity.getContext() on each call.
 */
package jp.co.jalsara;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

import jp.co.jalsara.monsterbeat.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ClientNotification  {

    public static void setAlarmNotification(final int diff_seconds, final String body, final String button_label, final int tag){
        final Activity activity = (Activity) Cocos2dxActivity.getContext();

        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // body becomes the message extra and button_label the title extra that the
                // receiver later shows.
                PendingIntent sender = getPendingIntent(body, button_label, tag);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Trigger time is now plus diff_seconds; for example, 3600 fires one hour from the
                // call.
                calendar.add(Calendar.SECOND, diff_seconds);

                AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP wakes the device at that wall-clock time, and setting the same
                // PendingIntent again replaces the earlier alarm.
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            }
        });
    }

    public static void cancelAlarmNotification(final int tag){
        final Activity activity = (Activity) Cocos2dxActivity.getContext();

        // The extras are null here, but PendingIntent matching ignores extras, so the same tag and
        // receiver class resolve to the alarm scheduled earlier.
        PendingIntent sender = getPendingIntent(null, null, tag);
        if(sender != null){
            AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }
    }

    private static PendingIntent getPendingIntent(String message, String title, int tag){
        Activity activity = (Activity) Cocos2dxActivity.getContext();

        Intent intent = new Intent(activity.getApplicationContext(), AlarmNotificationReceiver.class);
        intent.putExtra("notification_id", tag);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        
        // The tag is the request code, so each tag gets its own PendingIntent; a second alarm with
        // the same tag reuses it, and FLAG_UPDATE_CURRENT overwrites its extras.
        return PendingIntent.getBroadcast(activity.getApplicationContext(), tag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void sendNotification(Context context, String title, String message, int tag) {
        Intent notificationIntent = new Intent(context, BashiBashiReversi.class);
        // Request code 0 makes every notification share one content intent, which opens
        // BashiBashiReversi.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.icon_small);
        builder.setLargeIcon(icon);
        builder.setTicker(message);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(intent);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        // setAutoCancel removes the notification once it is tapped, and DEFAULT_ALL adds the
        // default sound, vibration and lights.
        builder.setCategory(NotificationCompat.CATEGORY_SOCIAL);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already shown replaces that notification rather than adding a second
        // one.
        nm.notify(tag, builder.build());
    }

    public static void removeNotification(Context context, int notification_id){
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the same id used by sendNotification, i.e. the alarm's tag.
        nm.cancel(notification_id);
    }
}
