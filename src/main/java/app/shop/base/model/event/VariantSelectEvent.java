/*
 * Event carrying one ProductVariant, set once at construction.
 */
package app.shop.base.model.event;

import app.shop.base.model.ProductVariant;

public class VariantSelectEvent {

    public final ProductVariant variant;

    public VariantSelectEvent(ProductVariant variant) {
        this.variant = variant;
    }
}
