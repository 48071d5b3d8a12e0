// Stand-in for Glide 3's DrawableTypeRequest under its obfuscated name (see h_2).
package e.f.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import e.f.a.p.i.b_2;
import e.f.a.t.h.e_2;
import e.f.a.t.i.g_2;

public class d_2 {

    public final Context context;
    public final String url;
    public final int resource;
    /** Placeholder and error drawable resources. */
    public int n, o;
    /** Error drawable. */
    public Drawable r;
    /** Disk cache strategy. */
    public b_2 x;

    d_2(Context context, String url, int resource) {
        this.context = context;
        this.url = url;
        this.resource = resource;
    }

    /** Sets the animation; the stand-in never animates. */
    public d_2 a(e_2 animation) {
        return this;
    }

    /** As a bitmap request. */
    public f_2 o() {
        f_2 request = new f_2(context, url, resource);
        request.n = n;
        request.o = o;
        request.r = r;
        request.x = x;
        return request;
    }

    /** Loads into the view, or shows the error drawable when loading fails. */
    public void k(ImageView view) {
        if (url == null && resource != 0) {
            view.setImageResource(resource);
            return;
        }
        try {
            view.setImageBitmap(load());
        } catch (IOException e) {
            if (r != null) {
                view.setImageDrawable(r);
            } else if (o != 0) {
                view.setImageResource(o);
            } else {
                view.setImageDrawable(null);
            }
        }
    }

    /** Loads the bitmap for the target. */
    public void c(g_2 target) {
        try {
            target.b(load(), null);
        } catch (IOException e) {
            target.c(e, r);
        }
    }

    Bitmap load() throws IOException {
        Bitmap bitmap;
        if (url == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        } else {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + (url == null ? "resource " + resource : url));
        }
        return bitmap;
    }
}
