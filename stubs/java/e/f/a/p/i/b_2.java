// Stand-in for Glide 3's DiskCacheStrategy under its obfuscated name.
package e.f.a.p.i;

public enum b_2 {
    ALL, NONE, SOURCE, RESULT
}
