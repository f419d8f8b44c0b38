/*
 * Declares the Retrofit endpoints for accounts, coupons, VIP checks, payments, products and user
 * formulas. Each method returns an unexecuted Call, so nothing is sent until the caller executes
 * or enqueues it. Account, coupon and payment calls decode into the BaseResponse envelope, while
 * the formula calls use CustomFormulaResponse. Paths begin with a slash, so Retrofit resolves them
 * against the host root rather than against any path in the base URL.
 */
package com.gardevik.constructioncalculators.service.http;

import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GProductsModel;
import com.gardevik.constructioncalculators.account.util.GUserCouponAndActivityModel;
import com.gardevik.constructioncalculators.account.util.GUserCouponsModel;
import com.gardevik.constructioncalculators.account.util.GUserLoginCmcData;
import com.gardevik.constructioncalculators.account.util.GUserLoginData;
import com.gardevik.constructioncalculators.account.util.GUserLoginSmsData;
import com.gardevik.constructioncalculators.account.util.GUserResetAndRegisterData;
import com.gardevik.constructioncalculators.account.util.GUserSmsCodeData;
import com.gardevik.constructioncalculators.account.util.GVIPInfoModel;
import com.gardevik.constructioncalculators.customformula.CustomFormulaDatas.ServiceFormulaData;
import com.gardevik.constructioncalculators.service.base.BaseResponse;
import com.gardevik.constructioncalculators.service.customformula.CustomFormulaResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface UserService {
    /**
     * The three login calls each post their credentials as a JSON body and decode a GLoginModel
     * payload.
     */
    @POST("/account/login_by_onekey")
     Call<BaseResponse<GLoginModel>> getLoginCMCInfo(@Body GUserLoginCmcData loginData);

    @POST("/account/login_by_password")
     Call<BaseResponse<GLoginModel>> getLoginInfo(@Body GUserLoginData loginData);

    @POST("/account/login_by_code")
     Call<BaseResponse<GLoginModel>> getLoginSMSInfo(@Body GUserLoginSmsData loginData);

    /**
     * Uses the raw BaseResponse type, so Gson decodes any payload as a generic object rather than
     * as a model class.
     */
    @POST("/account/reset_password")
     Call<BaseResponse> getRestPassword(@Body GUserResetAndRegisterData registerData);
    //查询服务器时间
    @GET("/query/time")
     Call<BaseResponse> getServiceTimeInfo();

    /**
     * Posts the phone data as a JSON body; the raw envelope carries only the outcome fields for
     * the caller to inspect.
     */
    @POST("/account/get_sms_code")
    Call<BaseResponse> getCode(@Body GUserSmsCodeData userData);

    @POST("/account/register")
    Call<BaseResponse> getRegister(@Body GUserResetAndRegisterData registerData);

    /**
     * Sends the map entries as URL query parameters even though the request is a POST, and the
     * request has no body.
     */
    @POST("/account/close-account")
     Call<BaseResponse> closeAccount(@QueryMap Map<String, String> postData);
    //查询coupon 和 活动信息
    @POST("/coupon/getCouponAndActivityInfo")
     Call<BaseResponse<GUserCouponAndActivityModel>> getCouponAndActivityInfo();
    //查询用户优惠券
    @POST("/coupon/getUsable")
     Call<BaseResponse<GUserCouponsModel>> getCoupons();
    //参加活动
    @POST("/coupon/joinCouponActivity/{couponActivityId}")
     Call<BaseResponse<GUserCouponAndActivityModel>> getJoinCouponActivity(@Path("couponActivityId") String couponActivityId);
    // 查询用户VIP信息
    @GET("/authority/verify_vip")
     Call<BaseResponse<GVIPInfoModel>> getVipInfo(@QueryMap Map<String, String> authType);

     /**
      * Takes no parameters and decodes the list into CustomFormulaResponse rather than
      * BaseResponse.
      */
     @GET("/formula/list_by_user")
     Call<CustomFormulaResponse<List<ServiceFormulaData>>> getFormulaList();

    //支付接口
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/payment/add/android")
     Call<BaseResponse> getPayInfo(@QueryMap Map<String, String> paramPost);
    /**
     * 查询产品列表
     * @param productType 产品类型
     */
    @GET("/payment/products/{productType}")
     Call<BaseResponse<ArrayList<GProductsModel>>> getProducts(@Path("productType") String productType);

    /**
     * The id fills the path segment, and the response payload is a plain string.
     */
    @POST("/formula/delete/{id}")
     Call<CustomFormulaResponse<String>> deleteFormula(@Path("id") String id);

    /**
     * Sends the formula as the JSON body and expects the stored formula back in the payload.
     */
    @POST("/formula/set")
     Call<CustomFormulaResponse<ServiceFormulaData>> setFormula(@Body ServiceFormulaData formulaData);
}
