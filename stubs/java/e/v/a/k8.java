// Stand-in for the storefront client's product sort keys (all-product and search lists; obfuscated name kept).
package e.v.a;

public enum k8 { RELEVANCE, CREATED_AT, BEST_SELLING, PRICE, TITLE }
