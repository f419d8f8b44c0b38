/*
 * Holds the common envelope that the data service returns: an error code, an error message, a
 * typed payload and a success flag. Callers read and write these through plain getters and
 * setters, and the payload is exposed as getObject and setObject.
 */
package com.gardevik.constructioncalculators.service.base;

import java.io.Serializable;

/**
 * Data Service返回值基类
 */
public class BaseResponse<T> implements Serializable{
    private String error_code; //错误号码和编号列表
    private String error_msg; // 错误信息
    private T data; //数据
    private boolean success; //成功与否

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * Never returns null: a missing error code is replaced with an empty string and stored, so
     * callers can compare it with equals directly.
     */
    public String getError_code() {
        if (error_code == null) {
            error_code = "";
        }
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public T getObject() {
        return data;
    }

    public void setObject(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
