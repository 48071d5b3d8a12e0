// Stand-in for Glide 3's SimpleTarget under its obfuscated name.
package e.f.a.t.i;

import android.graphics.drawable.Drawable;

import e.f.a.t.h.c;

public abstract class g_2 {

    /** The loaded bitmap. */
    public abstract void b(Object resource, c animation);

    /** Loading failed. */
    public void c(Exception e, Drawable errorDrawable) {
    }
}
