/*
 * A stored product variant: price, stock and SKU, the option values that identify it, and its
 * images. SelectedOption holds one option's name and value.
 */
package app.shop.base.model;

import io.realm.RealmList;

public class ProductVariant {

    private String id, title, sku;
    /**
     * Boxed; CommonUtils.getVariantInfoText leaves a null price out.
     */
    private Double price, compareAtPrice;
    /**
     * Boxed, so an unknown quantity stays null, which is distinct from zero.
     */
    private Integer quantityAvailable;
    private boolean availableForSale;
    /**
     * Starts empty; getVariantInfoText joins the non-empty values in list order.
     */
    private RealmList<SelectedOption> selectedOptions = new RealmList<>();
    private RealmList<ProductImage> images = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    public Double getPrice() {
        return price;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public RealmList<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public RealmList<ProductImage> getImages() {
        return images;
    }

    public static class SelectedOption {

        private String name, value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
