// Stand-in for the support library's Fragment, which Glide 3 links; the app uses androidx and never makes one.
package android.support.v4.app;

public class Fragment {
}
