/*
 * Activity that shows an AlertDialogFragment built from the title and message extras of its
 * launching intent. It also keeps the notificationId extra (0 if absent). The OK callback removes
 * that notification and opens BashiBashiReversi.
 */
package jp.co.jalsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;

import jp.co.jalsara.monsterbeat.R;

public class CustomDialog extends FragmentActivity {

	private int notificationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_dialog);

		Intent senderIntent = getIntent();
		notificationId = senderIntent.getIntExtra("notificationId",0);
		String title = senderIntent.getStringExtra("title");
		String message = senderIntent.getStringExtra("message");

		// create our own fragment
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("message", message);
		AlertDialogFragment newFragment = new AlertDialogFragment();
		newFragment.setArguments(bundle);
		// The fragment gets title and message through its arguments bundle and is shown with the
		// tag alert_dialog.
		newFragment.show(getSupportFragmentManager(), "alert_dialog");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.custom_dialog, menu);
		return true;
	}

	// custom callback for when just clicking a button
	public void onClickOKButton(){
		Log.v("NOTIFICATION", "catch !!");
	    // Clears the notification this dialog stands for before returning to the game activity.
	    ClientNotification.removeNotification(getApplicationContext(), notificationId);

	    Intent intent = new Intent(getApplicationContext(), BashiBashiReversi.class);
	    startActivity(intent);
	}

	public void onClickCancelButton(){
	}
}
