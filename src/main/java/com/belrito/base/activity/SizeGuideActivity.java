/*
 * Shows the size chart passed as the serialized sizeChart extra. The chart's title goes above
 * either its image, loaded by Glide, or its url in a WebView, and the unused view is hidden.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.shop.base.R;
import app.shop.base.model.sizechart.SizeChart;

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
        // The image wins whenever imageUrl is set; the web page is loaded only when imageUrl is
        // null.
        if (chart.imageUrl != null) {
            Glide.with(this).load(chart.imageUrl).into(image);
            page.setVisibility(View.GONE);
        } else {
            page.loadUrl(chart.url);
            image.setVisibility(View.GONE);
        }
    }
}
