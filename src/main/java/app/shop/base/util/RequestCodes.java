/*
 * Holds a shared integer request code for the login screen.
 */
package app.shop.base.util;

public class RequestCodes {

    public static final int LOGIN = 700;
}
