package app.shop.base.model;

import h.b.f0;

public class ProductVariant {

    private String id, title, sku;
    private Double price, compareAtPrice;
    private Integer quantityAvailable;
    private boolean availableForSale;
    private f0<SelectedOption> selectedOptions = new f0<>();
    private f0<ProductImage> images = new f0<>();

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

    public f0<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public f0<ProductImage> getImages() {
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
