package app.shop.base.model;

/** A storefront page, stored by handle. */
public class Page {

    private String handle;
    private String title, body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
