/*
 * Runs the register, reset-password and verification-code requests asynchronously and turns each
 * outcome into toasts, log lines and a boolean for an optional listener. Each action builds a
 * proxy from the shared HttpClient main endpoint and enqueues the call. The callback then checks
 * for a missing body, then the success flag, then known error codes. Register and reset report to
 * the listener set through setIServiceResponse, while the code request only shows messages. The
 * listener lives on the single shared instance, so setting it replaces the one any earlier caller
 * registered.
 */
package com.gardevik.constructioncalculators.service.register;

import android.content.Context;
import android.util.Log;

import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.service.base.HttpClient;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class RegistService {

    private static RegistService mInstance;
    /**
     * Shared by every request made through the singleton; when it is null, results are not
     * reported to anyone.
     */
    public RegistService.IServiceResponse serviceResponse;
    private Context mContext;
    public void setIServiceResponse(RegistService.IServiceResponse serviceResponse){
        this.serviceResponse = serviceResponse;
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static RegistService getIns(){
        if(mInstance == null){
            synchronized (HttpClient.class){
                if(mInstance == null){
                    mInstance =  new RegistService();
                }
            }
        }
        return mInstance;
    }
    /**
     * 注册接口
     */
    public void registerAction(RegisterModel registerModel){
        // Builder must run before createService, since it creates the endpoint that the proxy is
        // built from.
        Call<RegisterResponse> call = HttpClient.getIns().Builder().createService(registerService.class).registerAction(registerModel);
        call.enqueue(new Callback<RegisterResponse>() {
            // Called for any HTTP response; a non-2xx status gives a null body and falls into the
            // else branch below.
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                RegisterResponse registerResponse = response.body();
                if(registerResponse != null){
                    if(registerResponse.isSuccess()){
                        if(serviceResponse!=null)
                            serviceResponse.serviceResult(true);

                        ToastUtils.showLong(CalcApplication.getContext(), "注册成功");
                        Log.d("register",registerResponse.getData());
                    }else{
                        if(serviceResponse!=null)
                            serviceResponse.serviceResult(false);

                        // getError_code returns an empty string when no code was sent, so these
                        // equals calls cannot throw. A code that is not listed, such as 10001,
                        // changes nothing beyond the false result already reported.
                        String errorCode = registerResponse.getError_code();
                        if(errorCode.equals("10003"))
                            ToastUtils.showLong(CalcApplication.getContext(), "验证码验证失败");
                        if(errorCode.equals("10004"))
                            ToastUtils.showLong(CalcApplication.getContext(), "密码不合法，太长太短或者太简单");
                        if(errorCode.equals("10005"))
                            ToastUtils.showLong(CalcApplication.getContext(), "用户名不合法");
                        if(errorCode.equals("10006"))
                            ToastUtils.showLong(CalcApplication.getContext(), "用户名已经存在");
                        if(errorCode.equals("10000"))
                            ToastUtils.showLong(CalcApplication.getContext(), "未知错误");
                    }

                }else{
                    if(serviceResponse!=null)
                        serviceResponse.serviceResult(false);
                    Log.d("register","null");
                }
            }

            // Called for transport failures such as timeouts or a lost connection, and when the
            // body cannot be converted.
            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                if(serviceResponse!=null)
                    serviceResponse.serviceResult(false);
                ToastUtils.showLong(CalcApplication.getContext(), "网络错误");
            }
        });

    }

    /**
     * 重置接口
     */
    public void resetAction(RegisterModel registerModel){
        // Uses the same response shape as registration, but only codes 10003 and 10007 get a
        // message.
        Call<RegisterResponse> call = HttpClient.getIns().Builder().createService(resetService.class).resetAction(registerModel);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                RegisterResponse registerResponse = response.body();
                if(registerResponse != null){
                    if(registerResponse.isSuccess()){
                        if(serviceResponse!=null)
                            serviceResponse.serviceResult(true);
                        ToastUtils.showLong(CalcApplication.getContext(), "重置成功");
                        Log.d("register",registerResponse.getData());
                    }else{
                        if(serviceResponse!=null)
                            serviceResponse.serviceResult(false);
                        String errorCode = registerResponse.getError_code();
                        if(errorCode.equals("10003"))
                            ToastUtils.showLong(CalcApplication.getContext(), "验证码验证失败");
                        if(errorCode.equals("10007"))
                            ToastUtils.showLong(CalcApplication.getContext(), "手机号不合法或者密码太简单");

                    }

                }else{
                    if(serviceResponse!=null)
                        serviceResponse.serviceResult(false);
                    Log.d("register","null");
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                if(serviceResponse!=null)
                    serviceResponse.serviceResult(false);
                ToastUtils.showLong(CalcApplication.getContext(), "网络错误");

            }
        });
    }


    /**
     * 获取验证码
     */
    public void getCheckCode(Map<String, String> postData){
        // This request has no listener callback: success and failure appear only as toasts, and a
        // null body is only logged.
        Call<RegisterResponse> call = HttpClient.getIns().Builder().createService(getCheckCode.class).CheckUser(postData);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                RegisterResponse registerResponse = response.body();
                if(registerResponse != null){
                    if(registerResponse.isSuccess()){
                        Log.d("register",registerResponse.getData());
                        ToastUtils.showLong(CalcApplication.getContext(), "发送成功");
                    }else{
                        String errorCode = registerResponse.getError_code();
                        // Codes 10009 and 10010 both show the same retry message.
                        if(errorCode.equals("10008"))
                            ToastUtils.showLong(CalcApplication.getContext(), "发送太快");
                        if(errorCode.equals("10009"))
                            ToastUtils.showLong(CalcApplication.getContext(), "出错了,请重试");
                        if(errorCode.equals("10010"))
                            ToastUtils.showLong(CalcApplication.getContext(), "出错了,请重试");
                    }

                }else{

                    Log.d("register","null");
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                ToastUtils.showLong(CalcApplication.getContext(), "网络错误");
            }
        });
    }

    /**
     * Small Retrofit interfaces for the .action endpoints, each resolved against the main
     * endpoint's host.
     */
    public interface registerService {
        @POST("/account/register.action")
        Call<RegisterResponse> registerAction(@Body RegisterModel registerModel);
    }

    public interface resetService {

        @POST("/account/reset.action")
        Call<RegisterResponse> resetAction(@Body RegisterModel registerModel);
    }

    public interface getCheckCode{
        /**
         * A GET, so the map entries are sent as query parameters.
         */
        @GET("/account/code.action")
        Call<RegisterResponse> CheckUser(@QueryMap Map<String, String> userId);
    }


   /**
    * Receives true only when the server reports success; a missing body, an error code or a
    * network failure each give false.
    */
   public interface IServiceResponse {
        void serviceResult(boolean result);
    }
}
