package app.shop.base.model;

import e.v.a.k8;
import e.v.a.x7;

/** A chosen sort: a product-list key or a collection key, and the direction. */
public class SortSelection {

    public final k8 productKey;
    public final x7 collectionKey;
    public final boolean reverse;

    public SortSelection(k8 productKey, boolean reverse) {
        this(productKey, null, reverse);
    }

    public SortSelection(x7 collectionKey, boolean reverse) {
        this(null, collectionKey, reverse);
    }

    private SortSelection(k8 productKey, x7 collectionKey, boolean reverse) {
        this.productKey = productKey;
        this.collectionKey = collectionKey;
        this.reverse = reverse;
    }
}
