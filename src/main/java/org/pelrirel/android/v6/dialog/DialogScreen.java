/*
 * Dialog fragment base that strips the title bar and makes the window background transparent when
 * a dialog exists, and otherwise acts as a plain embedded fragment. Its view is null here, so
 * subclasses build and return the real content. show drops any fragment already under the same tag
 * in the same transaction that adds this one.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogScreen extends DialogFragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Runs before the superclass call, so the superclass sees showsDialog as false whenever
        // getDialog() is null.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // This has to come before the dialog's content view is set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCancelable(false);
            // Setting canceled-on-touch-outside to true also makes the dialog cancelable again, so
            // after these two calls it ends up cancelable.
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return null;
    }

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        // Does nothing when isAdded() is true or there is no manager. An IllegalStateException from the
        // transaction is printed, not thrown.
        if (isAdded() || fragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction mT = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(tag);
            if (prev != null) {
                mT.remove(prev);
            }
            // show(transaction, tag) adds this fragment and commits the transaction that already
            // holds the removal of the old one.
            show(mT, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing in this class reads these values.
     */
    public enum DialogType {
        CONFIRMATION,
        SUCCESS,
        ERROR,
        NOTICE,
        FEATURE_LOCK,
        TWO_BUTTONS,
        ONE_BUTTON,
        NONE,
        SETTINGS,
        SIMPLE_FEATURE_LOCK
    }
}
