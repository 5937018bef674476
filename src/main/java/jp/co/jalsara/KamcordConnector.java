/*
 * Static entry points that forward directly to the Kamcord SDK's recording and view calls, adding
 * no state or checks.
 */
package jp.co.jalsara;

import com.kamcord.android.Kamcord;

public class KamcordConnector {

    public static void startRecording(){
        Kamcord.startRecording();
    }

    public static void stopRecording(){
        Kamcord.stopRecording();
    }

    public static void showView(){
        Kamcord.showView();
    }

    public static void showWatchView(){
        Kamcord.showWatchView();
    }
}
