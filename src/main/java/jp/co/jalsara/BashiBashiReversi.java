package jp.co.jalsara;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. A screen opened for a result through it holds a lock until its
 * result comes back, so that another share opens nothing meanwhile.
 */
public class BashiBashiReversi extends Cocos2dxActivity {

    private boolean isLocked = false;

    public static Object getJavaActivity() {
        return getContext();
    }

    public void checkSNSLockAndStartActivityForResult(Intent intent, int requestCode) {
        if (isLocked) {
            return;
        }
        isLocked = true;
        startActivityForResult(intent, requestCode);
    }

    // The store page comes back with request code 0, which frees the lock and reaches no receiver.
    public void checkLockAndOpenUrlWithResult(String url) {
        checkSNSLockAndStartActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isLocked = false;
        switch (requestCode) {
            case 1:
                SnsConnector.sendResultTwitter(resultCode);
                break;
            case 2:
                SnsConnector.sendResultLINE(resultCode);
                break;
            case 3:
                SnsConnector.sendResultMail(resultCode);
                break;
        }
    }
}
