/*
 * Plain fields, read through getters, that switch product screen features on and off and carry the
 * shop's currency and low stock limit. The fields are public and are set by whatever fills the
 * record; a boolean the record does not set stays false.
 */
package app.shop.base.model;

/** The shop's settings record, from the app config. */
public class Settings {

    public int id;
    /**
     * currency must be a code that Currency.getInstance accepts, because CommonUtils.formatPrice
     * falls back to it when it is given no currency.
     */
    public String productImageMode, imageStyle, shopDomain, currency;
    /**
     * These are boxed, so null stays distinct from false; unboxing a null in a condition throws.
     */
    public Boolean soldOutLabelEnabled, favoriteHidden;
    public boolean vendorEnabled, quickAddToCartEnabled, quantityHidden, productTabsActive,
            recommendedProductsActive, feedbackActive, outOfStockTitleActive, stockInfoActive,
            variantSelectionHidden;
    public int lowStockLimit;

    public String getProductImageMode() {
        return productImageMode;
    }

    public String getImageStyle() {
        return imageStyle;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getCurrency() {
        return currency;
    }

    public Boolean isSoldOutLabelEnabled() {
        return soldOutLabelEnabled;
    }

    public Boolean isFavoriteHidden() {
        return favoriteHidden;
    }

    public boolean isVendorEnabled() {
        return vendorEnabled;
    }

    public boolean isQuickAddToCartEnabled() {
        return quickAddToCartEnabled;
    }

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public boolean isProductTabsActive() {
        return productTabsActive;
    }

    public boolean isRecommendedProductsActive() {
        return recommendedProductsActive;
    }

    public boolean isFeedbackActive() {
        return feedbackActive;
    }

    public boolean isOutOfStockTitleActive() {
        return outOfStockTitleActive;
    }

    public boolean isStockInfoActive() {
        return stockInfoActive;
    }

    public boolean isVariantSelectionHidden() {
        return variantSelectionHidden;
    }

    public int getLowStockLimit() {
        return lowStockLimit;
    }
}
