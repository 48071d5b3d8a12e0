/*
 * Empty event that CommonUtils.addToCart posts after each cart addition.
 */
package app.shop.base.model.event;

public class CartUpdatedEvent {
}
