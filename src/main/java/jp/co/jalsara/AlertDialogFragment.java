/*
 * Builds an AlertDialog from the fragment's argument Bundle, reading the keys "title" and
 * "message", and ties each button to the hosting activity. The host is cast to CustomDialog, so
 * any other host fails with a ClassCastException.
 */
package jp.co.jalsara;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows the title and message that CustomDialog passes as arguments. OK and Cancel call back into
 * CustomDialog, and either closes it.
 */
public class AlertDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a final local so both anonymous listeners can reach the same host instance.
        final CustomDialog activity = (CustomDialog) getActivity();
        // The arguments must be set before the dialog is created; without them, getArguments()
        // returns null.
        return new AlertDialog.Builder(activity)
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs first, while the activity is still alive; finish() is
                        // called only after it.
                        activity.onClickOKButton();
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel follows the same order: the callback first, then finish().
                        activity.onClickCancelButton();
                        activity.finish();
                    }
                })
                .create();
    }
}
