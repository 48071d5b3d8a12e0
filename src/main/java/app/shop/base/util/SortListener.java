/*
 * Callback through which a sort list reports the shopper's chosen sort.
 */
package app.shop.base.util;

import app.shop.base.model.SortSelection;

public interface SortListener {

    void onSortSelected(SortSelection selection);
}
