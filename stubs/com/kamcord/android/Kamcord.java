// Stand-in for the Kamcord gameplay-recording service, which can't be had: it keeps whether it is
// recording and logs each call.
package com.kamcord.android;

import android.util.Log;

public class Kamcord {

    private static final String TAG = "Kamcord";

    private static boolean recording;

    public static void startRecording() {
        recording = true;
        Log.i(TAG, "startRecording, recording=" + recording);
    }

    public static void stopRecording() {
        recording = false;
        Log.i(TAG, "stopRecording, recording=" + recording);
    }

    public static void showView() {
        Log.i(TAG, "showView, recording=" + recording);
    }

    public static void showWatchView() {
        Log.i(TAG, "showWatchView, recording=" + recording);
    }
}
