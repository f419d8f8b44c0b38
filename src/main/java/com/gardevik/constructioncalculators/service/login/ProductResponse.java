package com.gardevik.constructioncalculators.service.login;

import com.gardevik.constructioncalculators.service.base.BaseResponse;

/**
 * Response of the legacy product list (/rest/cCalc/product/onsell/); same envelope as BaseResponse.
 */
public class ProductResponse<T> extends BaseResponse<T> {

    @Override
    public String toString() {
        return "ProductResponse{success=" + isSuccess() + ", error_code=" + getError_code()
                + ", error_msg=" + getError_msg() + ", data=" + getObject() + "}";
    }
}
