/*
 * Flags marking a variant as low on stock or as having an SKU.
 */
package app.shop.base.model;

public class VariantFlags {

    public boolean hasLowStock, hasSku;
}
