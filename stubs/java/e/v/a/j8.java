// Stand-in for the storefront GraphQL client's product query definition (obfuscated name kept).
package e.v.a;

public class j8 {
    /** Appends the product fields the app reads (the in-process stand-in answers whole products anyway). */
    public void a(i8 sel) {
        sel.a.append("id title vendor productType description tags collections price compareAtPrice"
                + " availableForSale images{id url} variants{id title price sku quantityAvailable}");
    }
}
