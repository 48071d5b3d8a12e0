package app.shop.base.model;

/** An analytics event; AnalyticsManager keeps one and fills it for each send. */
public class TrackingEvent {

    public String action, target, value, extra;

    public enum Action {
        VIEW, FAVOURITE, UNFAVOURITE
    }

    public enum Target {
        PRODUCT
    }

    public void setViewedProduct(String title) {
        action = Action.VIEW.toString();
        target = Target.PRODUCT.toString();
        value = title;
        extra = null;
    }
}
