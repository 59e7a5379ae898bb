/*
 * Builds a two-button dialog: EXIT finishes the activity given to newInstance, and CANCEL only
 * dismisses the dialog.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before leaving the app from the home screen.
 */
public class ExitDialogFragment extends DialogFragment {

    /**
     * The screen that EXIT finishes; it is set only through newInstance.
     */
    private Activity activity;

    public static ExitDialogFragment newInstance(Activity activity) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached when the dialog is built.
        return new AlertDialog.Builder(requireContext())
                .setMessage("Do you want to exit?")
                .setPositiveButton("EXIT", (dialog, which) -> activity.finish())
                .setNegativeButton("CANCEL", (dialog, which) -> dismiss())
                .create();
    }
}
