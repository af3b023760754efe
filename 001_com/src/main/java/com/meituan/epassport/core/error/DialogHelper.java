/*
 * show checks the manager and builds the dialog through its no-argument constructor. It then
 * attaches the arguments and listener and shows the dialog, tagged with its class name. Every
 * failure reaches the caller as an EpassportException.
 */
package com.meituan.epassport.core.error;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.core.basis.SimpleDialogFragment;

/**
 * Opens one of the sign-in dialogs (SMS check, weak password, sensitive words) with its arguments
 * and the listener that takes its result.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void show(FragmentManager manager, Class<? extends SimpleDialogFragment> type,
                            SimpleDialogFragment.ChangeListener listener, Bundle arguments) throws EpassportException {
        // A dialog shown after the state was saved would fail on commit, so that case is refused
        // first.
        if (manager == null || manager.isStateSaved()) {
            throw new EpassportException("The page can no longer show a dialog");
        }
        SimpleDialogFragment dialog;
        try {
            // newInstance needs an accessible no-argument constructor; otherwise the reflection
            // error becomes an EpassportException.
            dialog = type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new EpassportException(e.getMessage());
        }
        if (arguments != null) {
            dialog.setArguments(arguments);
        }
        dialog.setListener(listener);
        // The tag is the class name, so each dialog type has one tag.
        dialog.show(manager, type.getName());
    }
}
