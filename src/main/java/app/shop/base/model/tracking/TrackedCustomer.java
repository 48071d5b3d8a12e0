package app.shop.base.model.tracking;

import com.belrito.BelritoApplication;

/** The customer properties sent with tracking events. */
public class TrackedCustomer {

    public final boolean loggedIn = BelritoApplication.instance.isLoggedIn;
}
