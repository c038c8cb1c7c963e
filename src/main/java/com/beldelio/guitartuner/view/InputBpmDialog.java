/*
 * Shows a dialog with a number field prefilled with a starting tempo and reports a changed tempo
 * to a listener. Callers build it through create, which stores the start value and listener on the
 * instance before it is shown. onCreateDialog inflates the layout, binds the field and wires both
 * the OK button and the keyboard action to replyAction. replyAction parses the text, clamps it to
 * the metronome's tempo range and calls back only when the typed value differs from the start
 * value; Cancel closes the dialog without a callback.
 */
package com.beldelio.guitartuner.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.metronome.NewMetronomeFragment;

public class InputBpmDialog extends DialogFragment {
    private int defaultValue = 0;

    /**
     * Factory in place of a constructor; onCreateDialog reads defaultValue to prefill the field,
     * and replyAction compares against it, so both values must be set before the dialog is shown.
     */
    public static InputBpmDialog create(int defaultValue, InputBpmListener listener) {
        InputBpmDialog dialog = new InputBpmDialog();
        dialog.listener = listener;
        dialog.defaultValue = defaultValue;

        return dialog;
    }

    @BindView(R.id.value)
    EditText vValue;

    private InputBpmListener listener;

    private void replyAction() {
        int value;
        try {
            value = Integer.valueOf(vValue.getText().toString());
        } catch (NumberFormatException e) {
            // empty or invalid input: keep the current value
            return;
        }
        // The comparison uses the typed value before clamping: with a start of 120, typing 120
        // sends nothing, while typing a value above MAX_TEMPO is clamped and sent even if the
        // clamped result equals the start.
        if (value != this.defaultValue) {
            value = value > NewMetronomeFragment.MAX_TEMPO ? NewMetronomeFragment.MAX_TEMPO : value;
            value = value < NewMetronomeFragment.MIN_TEMPO ? NewMetronomeFragment.MIN_TEMPO : value;
            // With no listener the value is dropped and the dialog still closes.
            if (listener != null) listener.onValueChanged(value);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_bpm, null);
        ButterKnife.bind(this, v);

        vValue.setText(String.valueOf(defaultValue));
        vValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down event replies, so the matching key-up does not send the value
                // a second time; a null event returns false and leaves the action to default
                // handling.
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    replyAction();
                    // Dismissed here because this path bypasses the AlertDialog buttons, which
                    // close the dialog themselves.
                    getDialog().dismiss();
                    return true;
                }
                return false;
            }
        });

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(v);
        dialog.setTitle("BPM");
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                replyAction();
            }
        });
        // A null click listener just closes the dialog, so Cancel never calls replyAction.
        dialog.setNegativeButton(android.R.string.cancel, null);

        return dialog.create();
    }

    public interface InputBpmListener {
        void onValueChanged(int value);
    }
}
