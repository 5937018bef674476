/*
 * Opens a share screen in Twitter, LINE or Gmail with text supplied by the caller. Each open
 * method obtains the BashiBashiReversi activity and posts its work to the UI thread. It then
 * builds an intent aimed at one app package. If isAvailable finds that package installed, the
 * intent goes through the activity's checkSNSLockAndStartActivityForResult with request code 1 for
 * Twitter, 2 for LINE or 3 for mail. Otherwise the app's Play Store page is opened through
 * checkLockAndOpenUrlWithResult. The native sendResult methods give the Java side a way to report
 * each share's outcome back to native code.
 */
package jp.co.jalsara;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class SnsConnector {

    public static void openTwitterDialog(String body){
        final BashiBashiReversi b_activity = (BashiBashiReversi) BashiBashiReversi.getJavaActivity();
        b_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                // 本文をエンコード
                it.setData(Uri.parse("twitter://post?message="+Uri.encode(body.replace("\n", " "))));
                // Setting the package restricts the VIEW intent to the Twitter app instead of any
                // handler of the twitter scheme.
                it.setPackage("com.twitter.android");
                if(isAvailable(b_activity, "com.twitter.android")) {
                    b_activity.checkSNSLockAndStartActivityForResult(it, 1);
                }else{
                    b_activity.checkLockAndOpenUrlWithResult("market://details?id=com.twitter.android");
                }
            }
        });
    }

    public static void openLINEDialog(String body){
        final BashiBashiReversi b_activity = (BashiBashiReversi) BashiBashiReversi.getJavaActivity();
        b_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                // 本文をエンコード
                it.setData(Uri.parse("line://msg/text/"+Uri.encode(body.replace("\n", " "))));
                it.setPackage("jp.naver.line.android");
                if(isAvailable(b_activity, "jp.naver.line.android")) {
                    b_activity.checkSNSLockAndStartActivityForResult(it, 2);
                }else{
                    b_activity.checkLockAndOpenUrlWithResult("market://details?id=jp.naver.line.android");
                }
            }
        });
    }

    public static void openMailDialog(String subject, String body) {
        final BashiBashiReversi b_activity = (BashiBashiReversi) BashiBashiReversi.getJavaActivity();
        b_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Intent it = new Intent();
                // An explicit Gmail compose component sends ACTION_SEND straight to Gmail rather
                // than showing a chooser.
                it.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                it.setAction(Intent.ACTION_SEND);
                it.setType("text/plain");
                it.putExtra(Intent.EXTRA_SUBJECT, subject);
                it.putExtra(Intent.EXTRA_TEXT, body);

                if(isAvailable(b_activity, "com.google.android.gm")) {
                    b_activity.checkSNSLockAndStartActivityForResult(it, 3);
                }else{
                    b_activity.checkLockAndOpenUrlWithResult("market://details?id=com.google.android.gm");
                }
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for an uninstalled package, which leaves pi null
     * and yields false.
     */
    public static boolean isAvailable(Context ctx, String packageName) {
        final PackageManager mgr = ctx.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = mgr.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {}
        return (pi != null);
    }

    /**
     * Implemented in native code and take an int result value.
     */
    public static native void sendResultTwitter(final int result);
    public static native void sendResultLINE(final int result);
    public static native void sendResultMail(final int result);
}
