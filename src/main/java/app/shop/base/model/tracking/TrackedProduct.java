/*
 * Takes a product's id, title, vendor, type, price and tags once, at construction; later changes
 * to the product are not seen, except changes to its tags.
 */
package app.shop.base.model.tracking;

import java.util.List;

import app.shop.base.model.Product;

/** The product properties sent with tracking events. */
public class TrackedProduct {

    public final String ProductID, ProductName, Vendor, ProductType;
    public final Double Price;
    public final List<String> Tags;

    public TrackedProduct(Product product) {
        ProductID = product.getId();
        ProductName = product.getTitle();
        Vendor = product.getVendor();
        ProductType = product.getProductType();
        Price = product.getPrice();
        // Tags keeps the product's own list rather than a copy of it.
        Tags = product.getTags();
    }
}
