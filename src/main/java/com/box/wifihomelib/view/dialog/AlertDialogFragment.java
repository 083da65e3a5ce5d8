/*
 * Shows a plain dialog whose texts are set through a Builder and whose button clicks go to a
 * Listener. show copies the Builder's strings into the fragment arguments, keeps the listener in a
 * field and shows the fragment under TAG. onCreateDialog reads only the arguments. It adds a
 * button only for a non-empty text, and each click calls the listener if one is set.
 */
package com.box.wifihomelib.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A title, a subtitle and up to two buttons. The texts live in the arguments, so they survive a
 * re-creation; the listener does not and is then dropped.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * The fragment tag passed to show, which callers can use to find the showing dialog in their
     * FragmentManager.
     */
    public static final String TAG = "AlertDialogFragment";

    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subtitle";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_POSITIVE = "positive";

    /**
     * Set only by show. After a re-creation it stays null, so the buttons still close the dialog
     * but call nothing.
     */
    private Listener listener;

    public static AlertDialogFragment show(FragmentManager fragmentManager, Builder builder, Listener listener) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, builder.title);
        // Null texts are allowed. A null title or subtitle just leaves that part out of the
        // AlertDialog.
        args.putString(KEY_SUBTITLE, builder.subtitle);
        args.putString(KEY_NEGATIVE, builder.negativeText);
        args.putString(KEY_POSITIVE, builder.positiveText);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_SUBTITLE));
        String negative = args.getString(KEY_NEGATIVE);
        // A null or empty text leaves the button out. If both texts are empty, the dialog has no
        // buttons at all.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            });
        }
        String positive = args.getString(KEY_POSITIVE);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            });
        }
        return builder.create();
    }

    /**
     * Its fields are package-private because show reads them directly. Each setter returns the
     * Builder so the calls can be chained.
     */
    public static class Builder {
        String title;
        String subtitle;
        String negativeText;
        String positiveText;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }
    }

    /** Button callbacks; the dialog closes after either. */
    public static class Listener {
        public void onPositiveClick() {
        }

        public void onNegativeClick() {
        }
    }
}
