/*
 * Event carrying one int position, fixed at construction.
 */
package app.shop.base.model.event;

public class ProductDetailClosedEvent {

    public final int position;

    public ProductDetailClosedEvent(int position) {
        this.position = position;
    }
}
