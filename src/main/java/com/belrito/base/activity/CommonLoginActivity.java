package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Plain stand-in for the sign-in service's screen (not rebuilt here): shows what it was opened for,
 * its "type" and "productId" extras.
 */
public class CommonLoginActivity extends BelritoBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getClass().getSimpleName() + ": " + getIntent().getStringExtra("type") + " "
                + getIntent().getStringExtra("productId"));
        setContentView(text);
    }
}
