package com.priratia.xgfe.android.kmall.category;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.squareup.coordinators.Coordinator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The category tab's error page (fragment_home_page_error): the image and message of its
 * {@link ErrorType} and a button that hands the click to the retry listener.
 */
public class CategoryPreOpenCoordinator extends Coordinator {

    public enum ErrorType {
        CATEGORY_EMPTY
    }

    TextView tvMessage;
    TextView tvLocationError;
    Button btnAction;
    ImageView ivErrorImage;

    private ErrorType errorType = ErrorType.CATEGORY_EMPTY;
    private View.OnClickListener onRetryListener;
    private Unbinder unbinder;

    public void setOnRetryListener(View.OnClickListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /** Shown at once while attached; otherwise when the page is attached. */
    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
        if (isAttached()) {
            showError();
        }
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        unbinder = ButterKnife.bind(this, view);
        showError();
    }

    @Override
    public void detach(View view) {
        super.detach(view);
        unbinder.unbind();
    }

    private void showError() {
        tvLocationError.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.drawable.ph_no_result);
        tvMessage.setText(R.string.category_empty_error);
        btnAction.setText(R.string.click_reload);
        btnAction.setOnClickListener(onRetryListener);
    }
}
