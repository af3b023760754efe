package com.meituan.android.paybase.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;

/**
 * Shows the recognised card number under the picture of its digits for the user to check. Confirm
 * returns the number as it now stands ("fixedNum") and whether the user changed it ("fixed").
 */
public class DisplayCardNumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__activity_display_card_num);
        String cardNum = getIntent().getStringExtra(PayBaseCameraActivity.EXTRA_CARD_NUM);
        Bitmap numPhoto = getIntent().getParcelableExtra(PayBaseCameraActivity.EXTRA_NUM_PHOTO);
        ((ImageView) findViewById(R.id.img_card_num)).setImageBitmap(numPhoto);
        EditText editNum = (EditText) findViewById(R.id.edit_card_num);
        editNum.setText(cardNum);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String fixedNum = editNum.getText().toString();
            Intent result = new Intent();
            result.putExtra("fixedNum", fixedNum);
            result.putExtra("fixed", !fixedNum.equals(cardNum));
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
