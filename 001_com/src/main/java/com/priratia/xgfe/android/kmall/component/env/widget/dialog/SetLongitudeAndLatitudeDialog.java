/*
 * Shows two text fields for longitude and latitude and reports them when the user confirms. Every
 * constructor funnels into init, which inflates the layout, binds the views and fills them, so the
 * fields are ready as soon as the dialog exists. The commit button notifies the listener and then
 * dismisses, while the cancel button only cancels.
 */
package com.priratia.xgfe.android.kmall.component.env.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

/**
 * Edits the cached user coordinates as text. The fields are prefilled from UserManager, and
 * commit hands the raw strings to the listener without parsing them.
 */
public class SetLongitudeAndLatitudeDialog extends Dialog {

    @BindView(R.id.edtLongitude)
    public EditText edtLongitude;

    @BindView(R.id.edtLatitude)
    public EditText edtLatitude;

    public interface SetLongitudeAndLatitudeListener {
        void onChange(@Nullable String longitude, @Nullable String latitude);
    }

    /**
     * Optional; when it is null, commit only dismisses the dialog and the typed values are
     * dropped.
     */
    @Nullable
    public SetLongitudeAndLatitudeListener listener;

    public SetLongitudeAndLatitudeDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SetLongitudeAndLatitudeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public SetLongitudeAndLatitudeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The setText calls must follow ButterKnife.bind, because the two EditText fields stay null
     * until binding assigns them.
     */
    private void init(@NonNull Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_set_longitude_latitude, null);

        setContentView(v);

        ButterKnife.bind(this, v);
        edtLongitude.setText(UserManager.getInstance().getLongitude());
        edtLatitude.setText(UserManager.getInstance().getLatitude());
    }

    @OnClick(R.id.btnCommit)
    public void commit() {
        // The listener runs before dismiss, so if it throws, the error is logged and the dialog
        // stays open with the user's input still in place.
        try {
            if (listener != null) {
                listener.onChange(edtLongitude.getText().toString(), edtLatitude.getText().toString());
            }
            super.dismiss();
        } catch (Exception e) {
            AppLogger.getLogger().log(Logger.Level.E, "setLongitudeAndLatitude failed", e);
        }
    }

    @OnClick(R.id.btnCancel)
    @Override
    public void cancel() {
        // Any exception raised while cancelling is swallowed, so a cancel tap never passes a
        // failure on to the click handler.
        try {
            super.cancel();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off notification, leaving commit to just
     * dismiss.
     */
    public void setChangeListener(@Nullable SetLongitudeAndLatitudeListener listener) {
        this.listener = listener;
    }
}
