package co.fentenex.game.directiab.response;

import java.io.Serializable;

/**
 * Product title and price text from the server's sku_detail object.
 */
public class SkuDetailResponse implements Serializable {
    private String title;
    private String price;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
