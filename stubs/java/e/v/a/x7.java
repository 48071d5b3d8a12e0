// Stand-in for the storefront client's collection product sort keys (obfuscated name kept).
package e.v.a;

public enum x7 { COLLECTION_DEFAULT, CREATED, BEST_SELLING, PRICE, TITLE }
