/*
 * Holds one session object, created eagerly and reached through getInstance.
 */
package app.shop.base.util;

/** The shopper's session. */
public class ShopSession {

    private static final ShopSession INSTANCE = new ShopSession();

    public static ShopSession getInstance() {
        return INSTANCE;
    }
}
