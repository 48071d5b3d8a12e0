package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.shop.base.R;
import app.shop.base.model.sizechart.SizeChart;
import e.f.a.h_2;

/** Shows the "sizeChart" extra: its title and image, or its page in a WebView. */
public class SizeGuideActivity extends BelritoBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        SizeChart chart = (SizeChart) getIntent().getSerializableExtra("sizeChart");
        ((TextView) findViewById(R.id.sizeGuideTitle)).setText(chart.getTitle());
        ImageView image = findViewById(R.id.sizeGuideIv);
        WebView page = findViewById(R.id.sizeGuideWeb);
        if (chart.imageUrl != null) {
            h_2.i(this).j(chart.imageUrl).k(image);
            page.setVisibility(View.GONE);
        } else {
            page.loadUrl(chart.url);
            image.setVisibility(View.GONE);
        }
    }
}
