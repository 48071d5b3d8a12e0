/*
 * Exercises the theme 2 product list under Robolectric: it loads the full catalog or one
 * collection, checks what each row shows under the store settings, re-sorts the list, opens
 * product detail and quick-adds to the cart. Each test calls start() first, which sets the
 * activity and list fields that order() and the row lookups then read. Orders are compared as
 * space-separated numeric product ids, so each expected order follows the fixture catalog the app
 * loads.
 */
package com.belrito;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.belrito.theme2.adapter.Theme2ItemListAdapter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.shop.base.model.Product;
import app.shop.base.model.Settings;
import app.shop.base.service.StoreService;
import app.shop.base.util.RealmHelper;
import app.shop.theme.R;
import io.realm.Realm;

public class ProductListTest extends AppTest {

    private Activity activity;
    private RecyclerView list;

    /**
     * Launches the app with listName (null for all products, or a collection handle such as
     * "summer"), then waits until the adapter holds count items, so the row lookups in the tests
     * find a loaded list.
     */
    private Theme2ItemListAdapter start(String listName, int count) {
        activity = launchApp(listName);
        list = activity.findViewById(R.id.productList);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return (Theme2ItemListAdapter) list.getAdapter();
    }

    /**
     * Builds a string such as "1008 1005 1003": each id is Base64-decoded (flag 0 is
     * Base64.DEFAULT), the global-id prefix is removed, ids are joined by spaces and the trailing
     * space is trimmed.
     */
    private String order(Theme2ItemListAdapter adapter) {
        StringBuilder ids = new StringBuilder();
        for (Product product : adapter.items) {
            ids.append(new String(android.util.Base64.decode(product.getId(), 0)).replace("gid://shopify/Product/", "")).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listShowsTheCatalog() {
        Theme2ItemListAdapter adapter = start(null, 9);
        View tee = row(list, 0);
        assertEquals("Classic Tee", text(tee, R.id.itemTitleTv));
        assertEquals("Northwind", text(tee, R.id.vendorTv));
        assertEquals("$19.50  $25.00", text(tee, R.id.priceTv));
        // With default settings an in-stock row keeps the sold-out label INVISIBLE, which still
        // takes layout space, and shows the quick-add button.
        assertEquals(View.INVISIBLE, tee.findViewById(R.id.stockTv).getVisibility());
        assertEquals(View.VISIBLE, tee.findViewById(R.id.quickAddToCartTv).getVisibility());
        // Row 4 is sold out: its label is visible, and its price text holds one amount where the
        // tee's holds two.
        View soldOut = row(list, 4);
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.stockTv).getVisibility());
        assertEquals(activity.getString(R.string.product_list_text_sold_out), text(soldOut, R.id.stockTv));
        assertEquals("$64.00", text(soldOut, R.id.priceTv));
        assertShowsNoProductIcon(row(list, 5).findViewById(R.id.item_img));

        // The stored settings object is changed in place, and a fresh adapter is bound by hand to
        // the sold-out item at position 4. This checks the switched-off flags without rebinding
        // the list on screen: vendor and quick add become GONE, and the sold-out label stays
        // INVISIBLE.
        Settings settings = RealmHelper.getSettings(Realm.getDefaultInstance());
        settings.vendorEnabled = settings.soldOutLabelEnabled = settings.quickAddToCartEnabled = false;
        Theme2ItemListAdapter plain = new Theme2ItemListAdapter(activity, adapter.items, "ALL_PRODUCT");
        RecyclerView.ViewHolder holder = plain.createViewHolder(list, 0);
        plain.bindViewHolder(holder, 4);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.vendorTv).getVisibility());
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.stockTv).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.quickAddToCartTv).getVisibility());
    }

    @Test
    public void sortTickTheRowAndReloadsInThatOrder() {
        Theme2ItemListAdapter adapter = start(null, 9);
        activity.findViewById(R.id.sortButton).performClick();
        RecyclerView sorts = activity.findViewById(R.id.sortList);
        assertEquals(View.VISIBLE, sorts.getVisibility());
        // The sort list has eight options; row 5 is "Price: high to low".
        assertEquals(8, sorts.getAdapter().getItemCount());
        assertEquals("Price: high to low", text(row(sorts, 5), R.id.sortTitleTv));
        row(sorts, 5).performClick();
        // Waits until the first id is 1008, the highest price, before checking the whole order.
        // Comparing at once could still see the old order.
        waitFor(() -> order(adapter).startsWith("1008"));
        assertEquals("1008 1005 1003 1007 1006 1002 1001 1009 1004", order(adapter));
        assertEquals(View.GONE, sorts.getVisibility());
        // Only the chosen row shows its tick. The sort list is hidden but its rows stay bound.
        assertEquals(View.VISIBLE, row(sorts, 5).findViewById(R.id.tickIv).getVisibility());
        assertEquals(View.GONE, row(sorts, 0).findViewById(R.id.tickIv).getVisibility());
    }

    @Test
    public void collectionListSortsWithCollectionKeys() {
        // The "summer" collection holds four products. Row 1 of the sort list is clicked without
        // opening the list through sortButton first.
        Theme2ItemListAdapter adapter = start("summer", 4);
        assertEquals("1001 1002 1005 1007", order(adapter));
        RecyclerView sorts = activity.findViewById(R.id.sortList);
        row(sorts, 1).performClick();
        waitFor(() -> order(adapter).startsWith("1007"));
        assertEquals("1007 1002 1001 1005", order(adapter));
    }

    @Test
    public void tapOnStoredProductOpensDetailWithTheListAndPositionAndBackReturnsThere() {
        start(null, 9);
        row(list, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Theme2ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail gets all nine ids of the list plus position 2, so it can page through the
        // whole list.
        assertEquals(9, intent.getStringArrayExtra("productIdList").length);
        assertEquals(id(1003), intent.getStringArrayExtra("productIdList")[2]);
        assertEquals(2, intent.getIntExtra("position", -1));

        Theme2ProductDetailActivity detail = launch(intent);
        // Three swipes, from pages 2, 3 and 4, end on position 5. Going back must scroll the list
        // there, so row 0 loses its holder and row 5 has one.
        for (int page = 2; page < 5; page++) {
            gesture(page, "right");
        }
        detail.onBackPressed();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) == null);
        assertNotNull(list.findViewHolderForAdapterPosition(5));
    }

    @Test
    public void tapOnProductNotStoredFetchesItFirst() {
        Theme2ItemListAdapter adapter = start(null, 9);
        // Deleting product 1003 from the store makes the tap fetch it first. A dialog shows while
        // it loads, the detail then gets that id alone, and the fetched product is stored with its
        // title.
        Realm.getDefaultInstance().delete(Product.class, id(1003));
        row(list, 2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());
        assertArrayEquals(new String[]{id(1003)},
                shadowOf(activity).getNextStartedActivity().getStringArrayExtra("productIdList"));
        assertEquals("Zip Hoodie", product(1003).getTitle());

        // The catalog has no product with this id, so the fetch fails. The dialog still closes and
        // no activity is started.
        adapter.items.set(0, StoreService.fromJson("{\"id\":\"unknown\",\"title\":\"Gone\"}", Product.class));
        adapter.notifyDataSetChanged();
        row(list, 0).performClick();
        AlertDialog failing = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        waitFor(() -> !failing.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void quickAddOpensTheProductAloneAndAddsItsFirstVariant() {
        // Quick add opens the detail with product 1002 alone. The cart then holds one unit of its
        // first variant and nothing else, and events.got records one entry.
        start(null, 9);
        row(list, 1).findViewById(R.id.quickAddToCartTv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[]{id(1002)}, intent.getStringArrayExtra("productIdList"));
        Theme2ProductDetailActivity detail = launch(intent);
        assertEquals("Striped Tee", detail.currentProduct.getTitle());
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.cartItems.get(variantId(10021)));
        assertEquals(1, BelritoApplication.instance.cartItems.size());
        assertEquals(1, events.got.size());
    }
}
