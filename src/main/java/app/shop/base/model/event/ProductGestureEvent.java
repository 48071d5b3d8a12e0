package app.shop.base.model.event;

/** A gesture on a product page's images: "left", "right", "up", "down" or "doubleTap". */
public class ProductGestureEvent {

    public final int position;
    public final String gesture;

    public ProductGestureEvent(int position, String gesture) {
        this.position = position;
        this.gesture = gesture;
    }
}
