package co.fentenex.game.directiab.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import co.fentenex.game.directiab.model.PurchaseStatus;

/**
 * The server's answer to a buy request: the purchase token to pay for, the product, and, when the
 * purchase is already done, its data and signature.
 */
public class BuyProductResponse implements Serializable {
    /**
     * Gson fills these fields by reflection. Fields without SerializedName use their own name as
     * the JSON key, so renaming one breaks parsing.
     */
    private String token;
    private int code;
    /**
     * Null when the JSON has no status or an unknown name.
     */
    private PurchaseStatus status;
    @SerializedName("purchase")
    private String purchaseStr;
    private String signature;
    @SerializedName("sku_detail")
    private SkuDetailResponse skuDetailResponse;

    public String getToken() {
        return token;
    }

    public int getCode() {
        return code;
    }

    public PurchaseStatus getStatus() {
        return status;
    }

    public String getPurchaseStr() {
        return purchaseStr;
    }

    public String getSignature() {
        return signature;
    }

    public SkuDetailResponse getSkuDetailResponse() {
        return skuDetailResponse;
    }
}
