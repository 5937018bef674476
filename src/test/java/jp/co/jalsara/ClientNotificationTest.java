/*
 * Creates BashiBashiReversi in setUp so its static context is set before the static
 * ClientNotification calls, which pass no Context. Alarms are checked through the shadow
 * AlarmManager and fired by hand. Notifications are read back by id from the shadow
 * NotificationManager. The CustomDialog tests post notification 5 first, so they can see whether
 * OK removes it and whether Cancel leaves it.
 */
package jp.co.jalsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Local notifications and the push dialog screen. */
@RunWith(RobolectricTestRunner.class)
public class ClientNotificationTest {

    private Application app;
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        Robolectric.buildActivity(BashiBashiReversi.class).setup();
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Intent alarmIntent(String title, String message) {
        // Builds the extras the receiver reads; id 7 is the one the tests look up afterwards.
        return new Intent().putExtra("notification_id", 7).putExtra("title", title).putExtra("message", message);
    }

    @Test
    public void schedulesAnAlarmThatPostsTheNotification() throws Exception {
        long before = System.currentTimeMillis();
        ClientNotification.setAlarmNotification(3600, "come back", "Reversi", 7);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A delay of 3600 s is 3,600,000 ms after `before`; the 5 s tolerance covers the time
        // between reading the clock and scheduling the alarm.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 3600_000) < 5_000);

        // Sending the PendingIntent stands in for the alarm firing; idling the main looper
        // delivers the broadcast so the receiver posts id 7.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(notifications).getNotification(7));
    }

    @Test
    public void cancelRemovesTheAlarm() {
        ClientNotification.setAlarmNotification(60, "come back", "Reversi", 7);
        // Cancelling with the same id, 7, is expected to leave no alarm scheduled.
        ClientNotification.cancelAlarmNotification(7);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void postsANotificationThatOpensTheGame() {
        // Calls the receiver directly with a hand-built intent, without going through the alarm.
        new AlarmNotificationReceiver().onReceive(app, alarmIntent("Reversi", "come back"));
        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Reversi", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("come back", posted.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent wrapped in the content PendingIntent, so tapping the
        // notification is expected to open BashiBashiReversi.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(BashiBashiReversi.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void postsNothingWithoutATitle() {
        // With a null title, the receiver is expected to post no notification at all.
        new AlarmNotificationReceiver().onReceive(app, alarmIntent(null, "come back"));
        assertEquals(0, shadowOf(notifications).size());
    }

    private CustomDialog openDialog() {
        ClientNotification.sendNotification(app, "Reversi", "your turn", 5);
        Intent intent = new Intent(app, CustomDialog.class)
                .putExtra("notificationId", 5).putExtra("title", "Reversi").putExtra("message", "your turn");
        CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, intent).setup().get();
        // onCreateOptionsMenu is called by hand and must return true; the tests then take the
        // dialog from ShadowDialog.getLatestDialog().
        assertTrue(dialog.onCreateOptionsMenu(new RoboMenu(dialog)));
        return dialog;
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void okRemovesTheNotificationAndOpensTheGame() {
        CustomDialog dialog = openDialog();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reversi", shadowOf(alert).getTitle().toString());
        assertEquals("your turn", shadowOf(alert).getMessage().toString());

        click(DialogInterface.BUTTON_POSITIVE);
        // OK is expected to cancel notification 5 and start the game; the fragment then finishes
        // the host, which isFinishing() confirms.
        assertNull(shadowOf(notifications).getNotification(5));
        Intent opened = shadowOf(dialog).getNextStartedActivity();
        assertEquals(BashiBashiReversi.class.getName(), opened.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelOnlyClosesTheDialog() {
        CustomDialog dialog = openDialog();
        click(DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves notification 5 posted and starts nothing, yet still finishes the host.
        assertNotNull(shadowOf(notifications).getNotification(5));
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertTrue(dialog.isFinishing());
    }
}
