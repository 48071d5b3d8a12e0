/*
 * Font styles whose names key the theme's fonts in CommonUtils.getFontName.
 */
package app.shop.base.model;

public enum FontStyle {
    LIGHT, MEDIUM, DEFAULT
}
