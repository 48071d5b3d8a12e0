/*
 * Static look-ups in the Realm store: the settings record under key 1, a product by id and a page
 * by handle. getPage and getImageStyle use the default Realm instance instead of one passed in.
 */
package app.shop.base.util;

import app.shop.base.model.Page;
import app.shop.base.model.Product;
import app.shop.base.model.Settings;
import io.realm.Realm;

/** Look-ups in the local store. */
public class RealmHelper {

    public static Settings getSettings(Realm realm) {
        return realm.find(Settings.class, 1);
    }

    public static Product getProduct(Realm realm, String id) {
        return realm.find(Product.class, id);
    }

    public static Page getPage(String handle) {
        return Realm.getDefaultInstance().find(Page.class, handle);
    }

    public static String getImageStyle() {
        return getSettings(Realm.getDefaultInstance()).getImageStyle();
    }
}
