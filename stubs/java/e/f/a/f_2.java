// Stand-in for Glide 3's BitmapTypeRequest under its obfuscated name (see h_2).
package e.f.a;

import android.content.Context;

public class f_2 extends d_2 {

    f_2(Context context, String url, int resource) {
        super(context, url, resource);
    }
}
