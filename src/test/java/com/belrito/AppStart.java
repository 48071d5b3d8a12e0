/*
 * Launches the app through its launcher intent with no list name and waits for the product list to
 * fill. It then prints one line per row, renders the whole window into a 1080x1920 PNG under
 * target, and finally expects exactly nine rows.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.shop.theme.R;

/**
 * The app's start in its host, Robolectric (README: mvn test -Dtest=AppStart): the launcher entry of
 * the manifest, the Application, the product list; prints each row and saves the screen as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launchApp(null);
        RecyclerView list = activity.findViewById(R.id.productList);
        // The list fills asynchronously, so without this wait the loop below would see zero rows.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        System.out.println("Started " + activity.getClass().getName() + ", the list shows:");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Waiting for each row's decoded image means the saved screenshot contains the real
            // images.
            waitForGlideImage(row.findViewById(R.id.item_img));
            // A price text holding two spaces carries a second price. For example, "A  B" prints
            // as "A (was B)". The stock text is appended only when its view is visible.
            System.out.println(text(row, R.id.itemTitleTv) + " | " + text(row, R.id.vendorTv) + " | "
                    + text(row, R.id.priceTv).replace("  ", " (was ") + (text(row, R.id.priceTv).contains("  ") ? ")" : "")
                    + (row.findViewById(R.id.stockTv).getVisibility() == View.VISIBLE ? " | " + text(row, R.id.stockTv) : ""));
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at an exact size so that draw paints a
        // full 1080x1920 frame into the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/app-start.png");
        // This runs after the PNG is written, so the screenshot exists even when the count is
        // wrong.
        assertEquals(9, list.getAdapter().getItemCount());
    }
}
