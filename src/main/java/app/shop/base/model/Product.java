/*
 * Holds a stored product and derives display values from it: prices formatted through
 * CommonUtils.formatPrice in the product's currency, tags joined into one text, and the first
 * image's URL. The lists start empty, so a product with no tags, images or variants has empty
 * lists.
 */
package app.shop.base.model;

import android.text.TextUtils;

import app.shop.base.util.CommonUtils;
import io.realm.RealmList;

/**
 * A storefront product as stored locally. Fields follow the storefront's product JSON; id is the
 * primary key.
 */
public class Product {

    /**
     * The primary key; StoreService.save looks up an already stored product by it.
     */
    private String id;
    private String title, vendor, productType, description, currency, createdAt;
    /**
     * These are boxed, so a missing price stays null and the price texts then return null.
     */
    private Double price, compareAtPrice;
    private boolean availableForSale, favorite;
    private int sales;
    private RealmList<String> tags = new RealmList<>();
    private RealmList<String> collections = new RealmList<>();
    private RealmList<ProductImage> images = new RealmList<>();
    private RealmList<ProductVariant> variants = new RealmList<>();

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
        // Example: price 19.5 with currency USD gives "$19.50"; a null currency falls back to the
        // shop currency from Settings.
        return price == null ? null : CommonUtils.formatPrice(price, null, currency, null, false, false);
    }

    /** The compare-at price, only when it is above the price. */
    public String getCompareAtPriceText() {
        // Example: price 20 with compare-at 25 gives "$25.00"; compare-at 20 or less gives null,
        // and a null price lets any compare-at through.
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

    public RealmList<String> getTags() {
        return tags;
    }

    public String getTagsText() {
        // Example: tags sale and new give "sale,new"; no tags give an empty string.
        return TextUtils.join(",", tags);
    }

    public RealmList<String> getCollections() {
        return collections;
    }

    public RealmList<ProductImage> getImages() {
        return images;
    }

    public RealmList<ProductImage> getGalleryImages() {
        return images;
    }

    public String getImageUrl() {
        // The first image stands for the product; null when there are no images.
        return images.isEmpty() ? null : images.get(0).getUrl();
    }

    public RealmList<ProductVariant> getVariants() {
        return variants;
    }
}
