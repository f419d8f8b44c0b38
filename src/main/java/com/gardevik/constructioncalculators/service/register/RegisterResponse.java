package com.gardevik.constructioncalculators.service.register;

import com.gardevik.constructioncalculators.service.base.BaseResponse;

/**
 * Response of the legacy register, reset and verification-code calls. data is a message string;
 * getError_code() never returns null.
 */
public class RegisterResponse extends BaseResponse<String> {

    public String getData() {
        return getObject();
    }
}
