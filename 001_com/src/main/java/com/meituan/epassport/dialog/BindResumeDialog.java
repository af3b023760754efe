/*
 * Shows a two-button dialog whose title and button labels come from string resources and whose
 * body text comes from the "content" argument. onCreate hands these to the parent's builder,
 * onViewCreated makes this fragment the dialog's show listener, and onShow then wires both buttons
 * once they exist. Right-button clicks are pushed into a PublishSubject that callers watch through
 * resetDismissedState, and left-button clicks dismiss the dialog.
 */
package com.meituan.epassport.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class BindResumeDialog extends SimpleDialogFragment implements DialogInterface.OnShowListener {
    /**
     * Passed to every PatchProxy check in this class, including the one inside the left-button
     * handler.
     */
    public static ChangeQuickRedirect patchRedirect2;

    /**
     * Fed by right-button clicks from onShow; a PublishSubject passes on only clicks that happen
     * after an observer subscribes.
     */
    private PublishSubject<Void> clickSubject;

    public BindResumeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "0b6cf721188dc90950af248108725c20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "0b6cf721188dc90950af248108725c20");
            return;
        }
        // Created in the constructor so resetDismissedState can be subscribed before the dialog
        // and its buttons exist.
        clickSubject = PublishSubject.create();
    }

    public Observable<Void> resetDismissedState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "8ce36e4fad7a43ffd48029302f6b141a", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "8ce36e4fad7a43ffd48029302f6b141a");
        }
        // Emits the first right-button click after subscribing and then completes; two taps
        // deliver one event, and each new subscription waits for its own next click.
        return clickSubject.take(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect2, false, "8324dcee561d6cdbc73afbfeab5c56ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect2, false, "8324dcee561d6cdbc73afbfeab5c56ea");
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation; a missing "content" key yields null body text.
        setBuilder(new Builder()
                .setTitle(getString(R.string.epassport_bind_phone_alert_dialog_title))
                .setContent(getArguments().getString("content"))
                .setLeftText(getString(R.string.epassport_dialog_cancel))
                .setRightText(getString(R.string.epassport_bind_phone_alert_dialog_bind))
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect2, false, "2528b7c752f92fc10cb39ae8230d3597", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect2, false, "2528b7c752f92fc10cb39ae8230d3597");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Button wiring waits for onShow, because that is when getRightButton and getLeftButton
        // have views to attach to.
        getDialog().setOnShowListener(this);
    }

    /**
     * Runs on each show; the right button's click stream is shared and subscribed into
     * clickSubject.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect2, false, "c902f72c5c43d09d8c6250fc3db05f73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect2, false, "c902f72c5c43d09d8c6250fc3db05f73");
            return;
        }
        //click to bind
        RxView.clicks(getRightButton()).share().subscribe(clickSubject);
        //click to cancel
        RxView.clicks(getLeftButton()).subscribe(new Action1<Void>() {
            // Dismissing while allowing state loss lets a cancel tap close the dialog even after
            // the host has saved its state, instead of throwing.
            @Override
            public void call(Void v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect2, false, "6ccc70d55560ba4c7c2793aee4e3694e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect2, false, "6ccc70d55560ba4c7c2793aee4e3694e");
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
