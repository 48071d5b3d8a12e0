package app.shop.base.util;

import app.shop.base.model.Page;
import app.shop.base.model.Product;
import app.shop.base.model.Settings;
import h.b.a0;

/** Look-ups in the local store. */
public class RealmHelper {

    public static Settings getSettings(a0 realm) {
        return realm.find(Settings.class, 1);
    }

    public static Product getProduct(a0 realm, String id) {
        return realm.find(Product.class, id);
    }

    public static Page getPage(String handle) {
        return a0.f0().find(Page.class, handle);
    }

    public static String getImageStyle() {
        return getSettings(a0.f0()).getImageStyle();
    }
}
