/*
 * Shadows GCMRegister's native receiver to record each id it would hand on. The first registration
 * is awaited through AsyncTask's serial executor, then its id is checked in the "GCMRegister"
 * SharedPreferences. A repeat call without renewal is expected to hand on the cached id at once,
 * while renewal registers again. An empty sender id must log "failed" and store nothing. The
 * Kamcord test reads the "Kamcord" log tag to confirm the call order and the recording flag.
 */
package jp.co.jalsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** Push registration and gameplay recording, through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushAndRecordingTest.ShadowGCMRegister.class)
public class PushAndRecordingTest {

    /** Plays the game's C++ side: records the ids that reach GCMRegister's native receiver. */
    @Implements(GCMRegister.class)
    public static class ShadowGCMRegister {
        /**
         * A CopyOnWriteArrayList, since the AsyncTask thread writes to it while the test thread
         * reads it.
         */
        static final List<String> ids = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void sendRegistrationIdToCallback(String registerId) {
            ids.add(registerId);
        }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowGCMRegister.ids.clear();
        prefs = Robolectric.buildActivity(BashiBashiReversi.class).setup().get()
                .getSharedPreferences("GCMRegister", Context.MODE_PRIVATE);
    }

    /** Waits for the registration's AsyncTask: the serial executor runs this after it. */
    private static void awaitRegistration() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task ends after any
        // registration queued before it; the 10 s timeout fails the test rather than letting it
        // hang.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void registersCachesAndHandsOnTheCachedId() throws Exception {
        GCMRegister.checkGCMRegistration("1234", false);
        awaitRegistration();
        String first = ShadowGCMRegister.ids.get(0);
        // The id has the form "sender:random", so it starts with "1234:".
        assertTrue(first.startsWith("1234:"));
        assertEquals(first, prefs.getString(GCMRegister.PROPERTY_REG_ID, null));

        // No await here: the cached id is expected to be handed on synchronously, giving [first,
        // first].
        GCMRegister.checkGCMRegistration("1234", false);
        assertEquals(List.of(first, first), ShadowGCMRegister.ids);

        // Renewal registers again, and its random part makes the new id differ from the first.
        GCMRegister.checkGCMRegistration("1234", true);
        awaitRegistration();
        String renewed = ShadowGCMRegister.ids.get(2);
        assertNotEquals(first, renewed);
        assertEquals(renewed, prefs.getString(GCMRegister.PROPERTY_REG_ID, null));
    }

    @Test
    public void aFailedRegistrationIsLoggedAndStoresNothing() throws Exception {
        // An empty sender id makes register throw an IOException, so no id is handed on or stored.
        GCMRegister.checkGCMRegistration("", false);
        awaitRegistration();
        assertEquals(List.of(), ShadowGCMRegister.ids);
        assertFalse(prefs.contains(GCMRegister.PROPERTY_REG_ID));
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag(GCMRegister.TAG).forEach(log -> logged.add(log.msg));
        assertTrue(logged.contains("failed"));
    }

    @Test
    public void recordingCallsReachKamcord() {
        KamcordConnector.startRecording();
        KamcordConnector.showView();
        KamcordConnector.stopRecording();
        KamcordConnector.showWatchView();
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("Kamcord").forEach(log -> logged.add(log.msg));
        // The recording flag turns true at startRecording and false at stopRecording, and the
        // views log whatever it is at the time.
        assertEquals(List.of("startRecording, recording=true", "showView, recording=true",
                "stopRecording, recording=false", "showWatchView, recording=false"), logged);
    }
}
