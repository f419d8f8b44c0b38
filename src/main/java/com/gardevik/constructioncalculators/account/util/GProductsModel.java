package com.gardevik.constructioncalculators.account.util;

/**
 * 会员套餐 from /payment/products/{productType}. price and originalPrice are yuan as decimal strings.
 */
public class GProductsModel {

    private String productId;
    private String productName;
    private String price;
    private String originalPrice;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
