// Stand-in for Glide 3's GlideAnimation under its obfuscated name.
package e.f.a.t.h;

public interface c {
}
