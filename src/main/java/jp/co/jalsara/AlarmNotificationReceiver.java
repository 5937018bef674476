/*
 * Receives the broadcast fired by an alarm set in ClientNotification and, only when both the
 * message and title extras are present, posts a notification under the id carried in the intent.
 */
package jp.co.jalsara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //Intentに通知ID(int)と、メッセージ(String)、タイトル(String)が格納されている
        int notificationId = intent.getIntExtra("notification_id",0);
        String message = intent.getStringExtra("message");
        String title = intent.getStringExtra("title");

        if(message != null && title != null){
            Log.v("NOTIFICATION", message);
            Log.v("NOTIFICATION", title);
            ClientNotification.sendNotification(context, title, message, notificationId);
        }
    }

}
