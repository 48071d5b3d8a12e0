/*
 * Shows a screen whose bottom sheet hosts a BottomFragment. The sheet opens half expanded and
 * collapses to an 80 dp peek two seconds later. The sheet is set not hideable, so collapsed is the
 * lowest state a user can drag it to.
 */
package com.belrito.theme2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme2.fragment.BottomFragment;

import app.shop.base.util.CommonUtils;
import app.shop.theme.R;

public class CustomBottomSheetActivity extends BelritoBaseActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_bottom_sheet);


        // The fragment is placed into variant_layout under the tag "a" before the sheet behaviour
        // is configured.
        replaceFragment(R.id.variant_layout,
                CustomBottomSheetActivity.this, new BottomFragment(), 0, "a", false);

        final LinearLayout linearLayoutBottom = findViewById(R.id.bottom_sheet);
        final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(linearLayoutBottom);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The collapse runs 2000 ms later on the activity's handler. The peek height set just
        // below is already in place by then, so the sheet collapses to 80 dp.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }, 2000);


        sheetBehavior.setPeekHeight(CommonUtils.dpToPx(this,80));
        sheetBehavior.setHideable(false);

    }

}
