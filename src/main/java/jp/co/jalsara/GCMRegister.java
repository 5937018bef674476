/*
 * Obtains a Google Cloud Messaging registration id and hands it to native code.
 * checkGCMRegistration first reads a cached id from shared preferences. If none is cached or the
 * app was updated, registerInBackground calls the GCM service on an AsyncTask thread, passes the
 * new id to native code and stores it. Otherwise the cached id goes straight to native code. The
 * gcm client is a static field shared between these steps.
 */
package jp.co.jalsara;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GCMRegister {

	/**
	 * Set by checkGCMRegistration and created lazily on the background thread if still null there.
	 */
	static GoogleCloudMessaging gcm;

	static final String TAG = "GCMRegister";

	public static final String PROPERTY_REG_ID = "registration_id";

	public static final String PROPERTY_APP_VERSION = "appVersion";

	// レジストレーションIDをネイティブ側へ渡す
	public static native void sendRegistrationIdToCallback(String register_id);

	public static void checkGCMRegistration(final String senderId, boolean is_version_up){
		Log.v(TAG, "isVersionUp : "+is_version_up);

		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		// アプリケーションContextを取得
		final Context context = activity.getApplicationContext();

		// GCMの登録を開始
		Log.i(TAG, "CheckPlayService OK!!");
		gcm = GoogleCloudMessaging.getInstance(activity);
		// A true is_version_up makes this return an empty string, which forces a fresh
		// registration below.
		String registerId = getRegistrationId(context, is_version_up);

		Log.v(TAG, registerId);

		// With the empty-string default in getRegistrationId, an absent id arrives here as empty
		// rather than null.
		if (registerId==null || registerId.length()==0) {
			Log.i(TAG, "Register!!");
			registerInBackground(context, senderId);
		} else {
			Log.i(TAG, "Loader!!");
			sendRegistrationIdToCallback(registerId);
		}
	}

	public static String getRegistrationId(Context context, boolean is_version_up) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		// アプリがバージョンアップされた場合、既存のレジストレーションIDは破棄する
		if (registrationId==null || is_version_up) {
			Log.i(TAG, "Registration not found.");
			return "";
		}

		Log.i(TAG, "registerId : "+registrationId);

		return registrationId;
	}

	public static SharedPreferences getGCMPreferences(Context context) {
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		// The preferences file is named after the class's simple name and opened from the Cocos2dx
		// activity.
		return activity.getSharedPreferences(GCMRegister.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	public static void registerInBackground(final Context context, final String senderId) {
		// GCMの登録はネットワーク経由となるので、非同期処理でおこなう
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg;
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}

					Log.i(TAG, "before register");
					// register is a blocking network call, which is why this runs in
					// doInBackground rather than on the calling thread.
					String registerId = gcm.register(senderId);

					msg = "Device registered, registration ID=" + registerId;
					Log.i(TAG, msg);

					// レジストレーションIDをネイティブ側へ渡し、アプリで保存しておく
					sendRegistrationIdToCallback(registerId);
					// The id is stored only after a successful register; after an IOException
					// nothing is saved, so the next check tries to register again.
					storeRegistrationId(context, registerId);
				} catch (IOException ex) {
					Log.i(TAG, "failed");
					msg = "Error :" + ex.getMessage();
                    Log.i(TAG, msg);
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}.execute(null, null, null);
	}

	public static void storeRegistrationId(Context context, String registrationId) {
		Log.i(TAG, "Store register ID.");
	    final SharedPreferences prefs = getGCMPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(PROPERTY_REG_ID, registrationId);
	    editor.commit();
	}
}
