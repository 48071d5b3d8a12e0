// Stand-in for the support library's FragmentActivity, which Glide 3 links; the app uses androidx instead.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
