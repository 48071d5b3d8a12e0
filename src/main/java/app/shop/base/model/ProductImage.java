/*
 * A stored product image; getOriginalUrl returns the same url as getUrl.
 */
package app.shop.base.model;

public class ProductImage {

    private String id, url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return url;
    }
}
