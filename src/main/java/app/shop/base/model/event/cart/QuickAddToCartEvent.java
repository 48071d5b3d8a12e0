package app.shop.base.model.event.cart;

/** Asks the open product detail screen to add its product to the cart. */
public class QuickAddToCartEvent {
}
