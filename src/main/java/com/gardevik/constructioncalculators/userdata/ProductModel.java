package com.gardevik.constructioncalculators.userdata;

import com.gardevik.constructioncalculators.account.util.GProductsModel;

/**
 * A product on sale in the legacy purchase screen (/rest/cCalc/product/onsell/). Same record as
 * the newer GProductsModel: productId, productName, price, originalPrice.
 */
public class ProductModel extends GProductsModel {
}
