/*
 * Shows AlertDialogs from a Context: a plain message with an OK button, a message whose single
 * button can't be bypassed, and a yes/cancel confirmation.
 */
package be.syderel.restobe.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import be.syderel.restobe.R;

public class AlertDialogUtils {

    /**
     * OK has no listener, so it only closes the dialog; back and outside taps close it too.
     */
    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_cta_ok, null)
                .show();
    }

    /**
     * Not cancelable, so the button's action always runs before the dialog goes.
     */
    public static void showDialogWithOneButton(Context context, String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, onClickListener)
                .show();
    }

    /**
     * onConfirm runs only on yes; cancel, back or an outside tap close the dialog without calling
     * anything.
     */
    public static void showConfirmationDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_cta_yes, onConfirm)
                .setNegativeButton(R.string.dialog_cta_cancel, null)
                .show();
    }
}
