package com.belrito.theme2.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseListFragment;

import app.shop.theme.R;

/** The launcher: hosts the product list, with the intent's extras (such as "listName") as its arguments. */
public class Theme2MainActivity extends BelritoBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme2_main);
        if (savedInstanceState == null) {
            BaseListFragment fragment = new BaseListFragment();
            fragment.setArguments(getIntent().getExtras());
            replaceFragment(R.id.container, this, fragment, 0, "list", false);
        }
    }
}
