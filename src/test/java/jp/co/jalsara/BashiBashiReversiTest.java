/*
 * Runs BashiBashiReversi under Robolectric and shadows SnsConnector's native receivers, so each
 * result that reaches them is recorded in a shared list. Each share is expected to open a screen
 * for result with its own request code: 1 Twitter, 2 LINE, 3 Mail, and 0 for the store page.
 * returnShare then sends a result back, and the test checks that only the matching receiver saw
 * it. The tests also cover the lock that drops a second share while one is open, and clipboard
 * copies from a non-main thread.
 */
package jp.co.jalsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The launcher activity starts, and the game shares and copies through it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BashiBashiReversiTest.ShadowSnsConnector.class)
public class BashiBashiReversiTest {

    /** Plays the game's C++ side: records what reaches SnsConnector's native receivers. */
    @Implements(SnsConnector.class)
    public static class ShadowSnsConnector {
        /**
         * The list is static because the shadow methods are static, so it outlives each test
         * instance; setUp clears it.
         */
        static final List<String> results = new ArrayList<>();

        @Implementation
        protected static void sendResultTwitter(int result) {
            results.add("Twitter " + result);
        }

        @Implementation
        protected static void sendResultLINE(int result) {
            results.add("LINE " + result);
        }

        @Implementation
        protected static void sendResultMail(int result) {
            results.add("Mail " + result);
        }
    }

    private BashiBashiReversi activity;

    @Before
    public void setUp() {
        ShadowSnsConnector.results.clear();
        // setup() drives the activity through create, start and resume, and onCreate stores it as
        // the static context that getJavaActivity returns.
        activity = Robolectric.buildActivity(BashiBashiReversi.class).setup().get();
    }

    /**
     * Registers the package with the shadow package manager so the share sees the app as
     * installed; without it the store page opens instead.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The share screen that opened: checks its request code, then sends its result back. */
    private Intent returnShare(int requestCode, int resultCode) {
        // The started screen is null when nothing was started for result, so a blocked share fails
        // at the requestCode read.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // receiveResult reaches onActivityResult, which frees the lock and dispatches on the
        // request code.
        shadowOf(activity).receiveResult(started.intent, resultCode, null);
        return started.intent;
    }

    @Test
    public void startsAsTheRunningActivity() {
        assertSame(activity, BashiBashiReversi.getJavaActivity());
        assertSame(activity, Cocos2dxActivity.getContext());
    }

    @Test
    public void twitterShareReturnsItsResult() {
        install("com.twitter.android");
        // The expected URI below shows the newline coming out as %20, the same as a space would.
        SnsConnector.openTwitterDialog("good\ngame");
        Intent share = returnShare(1, Activity.RESULT_OK);
        assertEquals("twitter://post?message=good%20game", share.getDataString());
        assertEquals("com.twitter.android", share.getPackage());
        assertEquals(List.of("Twitter " + Activity.RESULT_OK), ShadowSnsConnector.results);
    }

    @Test
    public void lineShareReturnsItsResult() {
        install("jp.naver.line.android");
        SnsConnector.openLINEDialog("good game");
        Intent share = returnShare(2, Activity.RESULT_CANCELED);
        assertEquals("line://msg/text/good%20game", share.getDataString());
        assertEquals(List.of("LINE " + Activity.RESULT_CANCELED), ShadowSnsConnector.results);
    }

    @Test
    public void mailShareReturnsItsResult() {
        install("com.google.android.gm");
        SnsConnector.openMailDialog("score", "good\ngame");
        Intent share = returnShare(3, Activity.RESULT_OK);
        // Mail names a component in the Gmail package, while the Twitter share only sets the
        // package.
        assertEquals("com.google.android.gm", share.getComponent().getPackageName());
        assertEquals("score", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body keeps its newline, since it travels as an extra and not in a URI.
        assertEquals("good\ngame", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("Mail " + Activity.RESULT_OK), ShadowSnsConnector.results);
    }

    @Test
    public void withoutTheAppItsStorePageOpens() {
        SnsConnector.openTwitterDialog("good game");
        // Request code 0 matches no case in the switch, so the receiver list stays empty.
        Intent store = returnShare(0, Activity.RESULT_CANCELED);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.twitter.android", store.getDataString());
        assertEquals(List.of(), ShadowSnsConnector.results);
    }

    @Test
    public void anOpenShareLocksOthersUntilItsResult() {
        install("jp.naver.line.android");
        SnsConnector.openLINEDialog("first");
        // LINE is still open, so the lock drops this mail share and it starts nothing.
        SnsConnector.openMailDialog("second", "second");
        returnShare(2, Activity.RESULT_OK);
        // Only the LINE screen was queued; after its result, nothing else is waiting.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The earlier result freed the lock, so this share opens.
        SnsConnector.openLINEDialog("third");
        assertEquals("line://msg/text/third", returnShare(2, Activity.RESULT_OK).getDataString());
    }

    @Test
    public void copiesFromTheGameThread() throws InterruptedException {
        // The copy runs on a separate thread, and join() makes the clip it sets visible before the
        // assertion.
        Thread game = new Thread(() -> ClipBoard.cbCopy("score 42"));
        game.start();
        game.join();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("score 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A copy made from the test's own thread also replaces the previous clip.
        ClipBoard.cbCopy("score 43");
        assertEquals("score 43", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
