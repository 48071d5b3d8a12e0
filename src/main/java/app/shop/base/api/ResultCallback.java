/*
 * Reports an outcome as a success flag followed by any number of result values.
 */
package app.shop.base.api;

public interface ResultCallback {

    void onResult(boolean success, Object... values);
}
