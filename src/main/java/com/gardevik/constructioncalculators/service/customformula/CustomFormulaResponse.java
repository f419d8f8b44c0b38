package com.gardevik.constructioncalculators.service.customformula;

import com.gardevik.constructioncalculators.service.base.BaseResponse;

/**
 * Response of the formula endpoints: the same {success, error_code, error_msg, data} envelope as
 * BaseResponse, with the payload read through getData().
 */
public class CustomFormulaResponse<T> extends BaseResponse<T> {

    public T getData() {
        return getObject();
    }
}
