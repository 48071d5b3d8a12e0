// Stand-in for Glide 3's RequestManager under its obfuscated name: loads images itself (the bytes from the
// URL, decoded on the calling thread), as Glide's own loading does not run off a device.
package e.f.a;

import android.app.Activity;
import android.content.Context;

public class h_2 {

    public final Context context;

    private h_2(Context context) {
        this.context = context;
    }

    public static h_2 i(Activity activity) {
        return new h_2(activity);
    }

    public static h_2 h(Context context) {
        return new h_2(context);
    }

    /** A request for the image at the URL. */
    public d_2 j(String url) {
        return new d_2(context, url, 0);
    }

    /** A request for a drawable resource. */
    public d_2 h(int drawableRes) {
        return new d_2(context, null, drawableRes);
    }
}
