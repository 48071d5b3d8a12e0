package app.shop.base.model;

import android.text.TextUtils;

import app.shop.base.util.CommonUtils;
import h.b.f0;

/**
 * A storefront product as stored locally. Fields follow the storefront's product JSON; id is the
 * primary key.
 */
public class Product {

    private String id;
    private String title, vendor, productType, description, currency, createdAt;
    private Double price, compareAtPrice;
    private boolean availableForSale, favorite;
    private int sales;
    private f0<String> tags = new f0<>();
    private f0<String> collections = new f0<>();
    private f0<ProductImage> images = new f0<>();
    private f0<ProductVariant> variants = new f0<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVendor() {
        return vendor;
    }

    public String getProductType() {
        return productType;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getPrice() {
        return price;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public String getPriceText() {
        return price == null ? null : CommonUtils.formatPrice(price, null, currency, null, false, false);
    }

    /** The compare-at price, only when it is above the price. */
    public String getCompareAtPriceText() {
        if (compareAtPrice == null || (price != null && compareAtPrice <= price)) {
            return null;
        }
        return CommonUtils.formatPrice(compareAtPrice, null, currency, null, false, false);
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public f0<String> getTags() {
        return tags;
    }

    public String getTagsText() {
        return TextUtils.join(",", tags);
    }

    public f0<String> getCollections() {
        return collections;
    }

    public f0<ProductImage> getImages() {
        return images;
    }

    public f0<ProductImage> getGalleryImages() {
        return images;
    }

    public String getImageUrl() {
        return images.isEmpty() ? null : images.get(0).getUrl();
    }

    public f0<ProductVariant> getVariants() {
        return variants;
    }
}
