package jp.co.jalsara;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

public class ClipBoard {

    public static void cbCopy(String message) {
        // On a thread with no Looper, one is prepared before the clipboard service is used. A
        // looper prepared here is quit afterwards.
        boolean prepared = Looper.myLooper() == null;
        if(prepared){
            Looper.prepare();
        }
        ClipboardManager clipboardManager = (ClipboardManager) ((BashiBashiReversi) BashiBashiReversi.getJavaActivity()).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("BashiBashiReversi", message);
        clipboardManager.setPrimaryClip(clipData);
        if(prepared){
            Looper.myLooper().quit();
        }
    }
}
