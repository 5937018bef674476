/*
 * Defines static methods that take application, user, purchase, tag and push settings; only
 * initialize runs code, posting a task to the current activity's UI thread, while the other Java
 * methods return without doing anything.
 */
package jp.co.jalsara;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GrowthbeatConnector extends Cocos2dxActivity {
    /**
     * Casts the current context to Cocos2dxActivity, so a context of another type throws
     * ClassCastException before anything is posted.
     */
    static public void initialize(final String application_id, final String credential_id) {
        //アクティビティを取得
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        // runOnUiThread runs the task at once when already on the UI thread, otherwise queues it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    static public void setBasicTags() {
    }

    static public void open() {
    }

    static public void close() {
    }

    static public void purchase(final int price, final String item_category, final String item_name) {
    }

    static public void setUserId(final String unique_user_id) {
    }

    static public void setUserName(final String user_name) {
    }

    static public void setUserAge(final int user_age) {
    }

    static public void setUserGender(final int user_gender) {
    }

    static public void setUserLevel(final int user_level) {
    }

    /**
     * The boxed Boolean lets callers pass null, unlike the primitive flag below.
     */
    static public void setDevelopment(final Boolean is_development) {
    }

    static public void requestDeviceTokenWithEnvironment(final boolean is_development, final String sender_id) {
    }

    static public void setDeviceTags() {
    }

    static public void track(String tag_name) {
    }

    static public void start() {
    }

    static public void stop() {
    }

    static public void trackEvent(final String event_name){
    }

    /**
     * Its body lives in native code; calling it before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    static native public void sendGrowthMessageCallback(String json);
}
