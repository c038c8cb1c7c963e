/*
 * Asks for a tuning name in an alert dialog and reports the outcome to a SaveTuningListener given
 * through setListener. onCreateDialog inflates the text field and builds the dialog, where Cancel
 * calls onDontSave and closes it. onStart then takes over the OK button, so the dialog stays open
 * until a non-blank name is entered, which is passed trimmed to onOk.
 */
package com.beldelio.guitartuner.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.beldelio.guitartuner.R;

public class SaveTuningDialog extends DialogFragment {

    /**
     * Set in onCreateDialog and read by the OK handler installed in onStart.
     */
    EditText vEditText;

    /**
     * May be null, in which case both outcomes close the dialog without a callback.
     */
    SaveTuningListener listener;

    public interface SaveTuningListener {
        void onOk(String name);

        void onDontSave();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_tuning, null);
        vEditText = content.findViewById(R.id.editText);

        // OK gets no listener here, because onStart replaces its click handling.
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.save)
                .setMessage(R.string.save_tips)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onDontSave();
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Done after super.onStart, by which point the dialog has been shown and its buttons
        // exist.
        final AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty or blank field shows an error and keeps the dialog open.
                    if (TextUtils.isEmpty(vEditText.getText().toString().trim())) {
                        vEditText.setError(getString(R.string.error_naming_required));
                        return;
                    }

                    if (listener != null)
                        listener.onOk(vEditText.getText().toString().trim());

                    // Reached only with a non-blank name, after the listener has been told.
                    d.dismiss();
                }
            });
        }
    }

    public void setListener(SaveTuningListener listener) {
        this.listener = listener;
    }

}
