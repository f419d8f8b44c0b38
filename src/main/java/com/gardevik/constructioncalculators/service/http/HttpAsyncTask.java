/*
 * Wraps the app's account, purchase and custom-formula HTTP calls behind one lazily created shared
 * instance. Each method asks HttpClient for a UserService proxy and builds a Retrofit Call. Most
 * methods enqueue the call and report later through HttpCommonBack, toasts or GUserChange; a few
 * run it synchronously and return a value. BaseResponse or CustomFormulaResponse carries an
 * isSuccess flag that splits the data path from the error path, and several methods give error
 * code "10011" special handling, either clearing user state or starting CmicQuickLogin's implicit
 * login. The shared Gson parser turns each cloud formula's stored content into panel UI configs
 * when the formula list is fetched.
 */
package com.gardevik.constructioncalculators.service.http;

import android.text.TextUtils;

import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GProductsModel;
import com.gardevik.constructioncalculators.account.util.GUserChange;
import com.gardevik.constructioncalculators.account.util.GUserCouponAndActivityModel;
import com.gardevik.constructioncalculators.account.util.GUserCouponsModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.util.GUserLoginCmcData;
import com.gardevik.constructioncalculators.account.util.GUserLoginData;
import com.gardevik.constructioncalculators.account.util.GUserLoginSmsData;
import com.gardevik.constructioncalculators.account.util.GUserResetAndRegisterData;
import com.gardevik.constructioncalculators.account.util.GUserSmsCodeData;
import com.gardevik.constructioncalculators.account.util.GVIPInfoModel;
import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptor;
import com.gardevik.constructioncalculators.customformula.CustomFormulaDatas.ServiceFormulaData;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.formula_base.GCustomCalActivity;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.service.base.BaseResponse;
import com.gardevik.constructioncalculators.service.base.HttpClient;
import com.gardevik.constructioncalculators.service.customformula.CustomFormulaResponse;
import com.gardevik.constructioncalculators.service.util.UserSignUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state: each method builds its own call, so concurrent requests share only
 * the static messages and the Gson parser.
 */
public class HttpAsyncTask {

    /**
     * Set once by getIns and then returned on every later call.
     */
    private static HttpAsyncTask mInstance;

    /**
     * Used for transport failures and, in several methods, for a missing response body. It is
     * either passed as the message to HttpCommonBack.onFailure or shown as a toast.
     */
    private static String networkErrorMessage = "网络错误,请稍后再试";

    /**
     * Reported instead of the server's own text when requestServiceTime gets a missing body or an
     * unsuccessful result, and for server errors in requestVipPayInfo and requestCloseAccount.
     */
    private static String dataErrorMessage = "服务器数据错误";

    public static String loginCode = "login";

    public static String signupCode = "signup";

    public static String resetCode = "reset";

    public static String productType = "5";

    public static int wechatPay = 60000;

    public static int aliPay = 50000;


    private static Gson gsonParser = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(UiDescriptor.class, new UiDescriptor.UiDescriptorDeserializer())
            .create();

    public static HttpAsyncTask getIns() {
        // The unlocked null check skips locking once the instance exists. The second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if(mInstance == null){
            // The lock is the HttpClient class object, so it is shared with any other code that
            // synchronizes on that class.
            synchronized (HttpClient.class){
                if(mInstance == null){
                    mInstance = new HttpAsyncTask();
                }
            }
        }
        return mInstance;
    }

    /**
     * A missing body and an unsuccessful result are both reported as dataErrorMessage with an
     * empty code, so the server's own error text never reaches the caller here.
     */
    public void requestServiceTime(final HttpCommonBack<String> callBack) {
        Call<BaseResponse> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getServiceTimeInfo();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(null == response || null == response.body()){
                    callBack.onFailure("",dataErrorMessage);
                }else{
                    BaseResponse baseResponse = response.body();
                    if(!baseResponse.isSuccess()){
                        callBack.onFailure("",dataErrorMessage);
                    }else{
                        // BaseResponse is used raw, so getObject returns Object. This cast assumes
                        // the payload was decoded as a JSON string; any other shape throws
                        // ClassCastException inside the callback.
                        String data = (String)baseResponse.getObject();
                        callBack.onSuccess(data);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callBack.onFailure("", networkErrorMessage);
            }
        });
    }

    /**
     * On success the decoded GLoginModel is passed on; on failure the server's own code and
     * message are forwarded. When the body is null, which Retrofit produces for a non-2xx HTTP
     * status, neither callback method runs.
     */
    public void requestUserLoginCMC(GUserLoginCmcData userLoginCmcData, final HttpCommonBack<GLoginModel> callBack) {
        HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getLoginCMCInfo(userLoginCmcData)
                .enqueue(new Callback<BaseResponse<GLoginModel>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<GLoginModel>> call, Response<BaseResponse<GLoginModel>> response) {
                        BaseResponse<GLoginModel> userReponse = response.body();
                        if(null!=userReponse){
                            if(userReponse.isSuccess()){
                                GLoginModel loginModel = userReponse.getObject();
                                callBack.onSuccess(loginModel);
                            }else{
                                callBack.onFailure(userReponse.getError_code(),userReponse.getError_msg());
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse<GLoginModel>> call, Throwable t) {
                        callBack.onFailure("", networkErrorMessage);
                    }
                });
    }

    /**
     * Routes results the same way as requestUserLoginCMC but sends GUserLoginData. A null body
     * again leaves the callback uncalled.
     */
    public void requestUserLogin(GUserLoginData userLoginData, final HttpCommonBack<GLoginModel> callBack) {
        Call<BaseResponse<GLoginModel>> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getLoginInfo(userLoginData);

        call.enqueue(new Callback<BaseResponse<GLoginModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<GLoginModel>> call, Response<BaseResponse<GLoginModel>> response) {
                BaseResponse<GLoginModel> userReponse = response.body();
                if(null!=userReponse){
                    if(userReponse.isSuccess()){
                        GLoginModel loginModel = userReponse.getObject();
                        callBack.onSuccess(loginModel);
                    }else{
                        callBack.onFailure(userReponse.getError_code(),userReponse.getError_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<GLoginModel>> call, Throwable t) {
                callBack.onFailure("", networkErrorMessage);
            }
        });

    }

    /**
     * Uses the SMS login endpoint with GUserLoginSmsData, and results are routed exactly as in
     * requestUserLogin, including the silent null-body case.
     */
    public void requestUserLoginSMS(GUserLoginSmsData userLoginData, final HttpCommonBack<GLoginModel> callBack) {
        Call<BaseResponse<GLoginModel>> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getLoginSMSInfo(userLoginData);

        call.enqueue(new Callback<BaseResponse<GLoginModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<GLoginModel>> call, Response<BaseResponse<GLoginModel>> response) {
                BaseResponse<GLoginModel> userReponse = response.body();
                if(null!=userReponse){
                    if(userReponse.isSuccess()){
                        GLoginModel loginModel = userReponse.getObject();
                        callBack.onSuccess(loginModel);
                    }else{
                        callBack.onFailure(userReponse.getError_code(),userReponse.getError_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<GLoginModel>> call, Throwable t) {
                callBack.onFailure("", networkErrorMessage);
            }
        });

    }

    /**
     * Takes no callback. A successful result is pushed through GUserChange.notifyDataChange, and a
     * transport failure is dropped with no toast and no notification.
     */
    public void requestVipInfo() {
        Map<String, String> params = new HashMap<>();
        String mStrNonce = UserSignUtils.getRandomString(16);
        // The nonce is the only parameter sent, and a new one is generated on each call.
        params.put("nonce", mStrNonce);

        Call<BaseResponse<GVIPInfoModel>> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getVipInfo(params);

        call.enqueue(new Callback<BaseResponse<GVIPInfoModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<GVIPInfoModel>> call, Response<BaseResponse<GVIPInfoModel>> response) {
                BaseResponse<GVIPInfoModel> vipInfoReponse = response.body();
                if(null!=vipInfoReponse){
                    if(vipInfoReponse.isSuccess()){
                        GVIPInfoModel gvipInfoModel = vipInfoReponse.getObject();
                        GUserChange.getInstance().notifyDataChange(gvipInfoModel);
                    }else{
                        // On error code "10011" the stored user data is reset with rest(false) and
                        // GUserChange is notified with null, so observers see the cleared state.
                        // The toast below runs for every error code, this one included.
                        if(TextUtils.equals(vipInfoReponse.getError_code(),"10011")){
                            GUserDataManger.getInstance(CalcApplication.getContext()).rest(false);
                            GUserChange.getInstance().notifyDataChange(null);
                        }
                        ToastUtils.showLong(CalcApplication.getContext(),vipInfoReponse.getError_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<GVIPInfoModel>> call, Throwable t) {
            }
        });

    }

    /**
     * Unlike requestServiceTime, a server error forwards the server's own message, but always with
     * an empty code. On success the payload is cast to String the same way.
     */
    public void requestRestPassword(GUserResetAndRegisterData gUserResetAndRegisterData, final HttpCommonBack<String> callBack) {
        Call<BaseResponse> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getRestPassword(gUserResetAndRegisterData);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(null == response || null == response.body()){
                    callBack.onFailure("",dataErrorMessage);
                }else{
                    BaseResponse baseResponse = response.body();
                    if(!baseResponse.isSuccess()){
                        callBack.onFailure("",baseResponse.getError_msg());
                    }else{
                        String data = (String)baseResponse.getObject();
                        callBack.onSuccess(data);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callBack.onFailure("", networkErrorMessage);
            }
        });
    }

    /**
     * Handled exactly like requestRestPassword, only against the register endpoint.
     */
    public void requestRegister(GUserResetAndRegisterData gUserResetAndRegisterData, final HttpCommonBack<String> callBack) {
        Call<BaseResponse> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getRegister(gUserResetAndRegisterData);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(null == response || null == response.body()){
                    callBack.onFailure("",dataErrorMessage);
                }else{
                    BaseResponse baseResponse = response.body();
                    if(!baseResponse.isSuccess()){
                        callBack.onFailure("",baseResponse.getError_msg());
                    }else{
                        String data = (String)baseResponse.getObject();
                        callBack.onSuccess(data);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callBack.onFailure("", networkErrorMessage);

            }
        });
    }

    /**
     * Reports only through toasts and takes no callback, so a caller cannot learn whether the code
     * was sent. A missing body shows networkErrorMessage and a server error shows the server's
     * text.
     */
    public void requestSmsCode(GUserSmsCodeData gUserSmsCodeData) {
        Call<BaseResponse> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getCode(gUserSmsCodeData);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(null == response || null == response.body()){
                    ToastUtils.showLong(CalcApplication.getContext(),networkErrorMessage);
                }else{
                    BaseResponse baseResponse = response.body();
                    if(!baseResponse.isSuccess()){
                        ToastUtils.showLong(CalcApplication.getContext(),baseResponse.getError_msg());
                    }else{
                        // The success branch shows a fixed toast text instead of anything from the
                        // response.
                        ToastUtils.showLong(CalcApplication.getContext(),"验证码发送成功");

                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtils.showLong(CalcApplication.getContext(),networkErrorMessage);

            }
        });
    }

    /**
     * The productType parameter hides the static productType field, so the value passed in is what
     * reaches getProducts. A null body shows a toast but never calls the callback. A server error
     * calls onFailure with networkErrorMessage and separately toasts the server's own message.
     */
    public void requestProducts(String productType, final HttpCommonBack<ArrayList<GProductsModel>> callBack) {
        Call<BaseResponse<ArrayList<GProductsModel>>> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getProducts(productType);
        call.enqueue(new Callback<BaseResponse<ArrayList<GProductsModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<ArrayList<GProductsModel>>> call, Response<BaseResponse<ArrayList<GProductsModel>>> response) {
                BaseResponse<ArrayList<GProductsModel>> baseResponse = response.body();
                if(null == baseResponse){
                    ToastUtils.showLong(CalcApplication.getContext(),networkErrorMessage);
                }else{
                    if(baseResponse.isSuccess()){
                        ArrayList<GProductsModel> arrayList = baseResponse.getObject();
                        callBack.onSuccess(arrayList);
                    }else{
                        callBack.onFailure("",networkErrorMessage);
                        ToastUtils.showLong(CalcApplication.getContext(),baseResponse.getError_msg());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<ArrayList<GProductsModel>>> call, Throwable t) {
                // A transport failure both notifies the callback and shows the same text as a
                // toast.
                callBack.onFailure("",networkErrorMessage);
                ToastUtils.showLong(CalcApplication.getContext(),networkErrorMessage);

            }
        });
    }

    /**
     * The params map is sent exactly as the caller built it. A transport failure shows a toast
     * and reports networkErrorMessage to the callback. A server error reports dataErrorMessage, not the
     * server's message.
     */
    public void requestVipPayInfo(Map<String, String> params, final HttpCommonBack<String> callBack) {
        Call<BaseResponse> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getPayInfo(params);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A null body is handled like a transport failure: a toast plus onFailure with
                // networkErrorMessage.
                if(null == response || null == response.body()){
                    ToastUtils.showLong(CalcApplication.getContext(),networkErrorMessage);
                    callBack.onFailure("",networkErrorMessage);
                }else{
                    BaseResponse baseResponse = response.body();
                    if(!baseResponse.isSuccess()){
                        callBack.onFailure("",dataErrorMessage);
                    }else{
                        // This uses the same raw cast as requestServiceTime, so the payload is
                        // expected to decode as a string.
                        String data = (String)baseResponse.getObject();
                        callBack.onSuccess(data);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtils.showLong(CalcApplication.getContext(),networkErrorMessage);
                callBack.onFailure("",networkErrorMessage);

            }
        });
    }

    /**
     * On success the coupons model is passed on, and a server error forwards its code and message.
     * A null body calls nothing.
     */
    public void requestGetCoupons(final HttpCommonBack<GUserCouponsModel> callBack) {
        Call<BaseResponse<GUserCouponsModel>> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getCoupons();
        call.enqueue(new Callback<BaseResponse<GUserCouponsModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<GUserCouponsModel>> call, Response<BaseResponse<GUserCouponsModel>> response) {

                if(null!=response){
                    BaseResponse<GUserCouponsModel> baseResponse = response.body();
                    if(null!=baseResponse && baseResponse.isSuccess()){
                            GUserCouponsModel gUserCouponsModel = baseResponse.getObject();
                            callBack.onSuccess(gUserCouponsModel);
                    }else if(null!=baseResponse){
                        callBack.onFailure(baseResponse.getError_code(),baseResponse.getError_msg());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<GUserCouponsModel>> call, Throwable t) {
                // A transport failure calls onFailure with an empty code and an empty message, so
                // the caller gets no text to display.
                callBack.onFailure("","");

            }
        });
    }

    /**
     * Only a successful result reaches the callback. Server errors, null bodies and transport
     * failures are all dropped, so a caller must not wait for onFailure from this method.
     */
    public void requestGetCouponAndActivityInfo( final HttpCommonBack<GUserCouponAndActivityModel> callBack) {
        Call<BaseResponse<GUserCouponAndActivityModel>> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getCouponAndActivityInfo();
        call.enqueue(new Callback<BaseResponse<GUserCouponAndActivityModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<GUserCouponAndActivityModel>> call, Response<BaseResponse<GUserCouponAndActivityModel>> response) {

                if(null!=response){
                    BaseResponse<GUserCouponAndActivityModel> baseResponse = response.body();
                    if(null!=baseResponse && baseResponse.isSuccess()){
                        GUserCouponAndActivityModel gUserCouponAndActivityModel = baseResponse.getObject();
                        callBack.onSuccess(gUserCouponAndActivityModel);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<GUserCouponAndActivityModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Of all server error codes, only "10011" is forwarded to onFailure. Other server errors, null
     * bodies and transport failures produce no callback at all.
     */
    public void requestGetJoinCouponActivity(String couponActivityId, final HttpCommonBack<GUserCouponAndActivityModel> callBack) {
        Call<BaseResponse<GUserCouponAndActivityModel>> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .getJoinCouponActivity(couponActivityId);
        call.enqueue(new Callback<BaseResponse<GUserCouponAndActivityModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<GUserCouponAndActivityModel>> call, Response<BaseResponse<GUserCouponAndActivityModel>> response) {
                if(null!=response && null!=response.body()){
                    BaseResponse<GUserCouponAndActivityModel> baseResponse = response.body();
                    if(baseResponse.isSuccess()) {
                        GUserCouponAndActivityModel gUserJoinCouponsModel = baseResponse.getObject();
                        callBack.onSuccess(gUserJoinCouponsModel);
                    }else if(TextUtils.equals(baseResponse.getError_code(),"10011")){
                        callBack.onFailure(baseResponse.getError_code(),baseResponse.getError_msg());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<GUserCouponAndActivityModel>> call, Throwable t) {

            }
        });
    }


    /**
     * Runs the call synchronously with execute, so it blocks the calling thread until the server
     * answers; Android rejects network I/O on the main thread, so callers must run it on a worker
     * thread. It returns true only when a body is present and isSuccess holds; every other path
     * returns false, after any toast.
     */
    public boolean requestdeleteFormula(String formulaId) {
        Call<CustomFormulaResponse<String>> call =
                HttpClient.getIns().Builder().createService(UserService.class).deleteFormula(formulaId);

        boolean resultBack = false;
        try {
            Response<CustomFormulaResponse<String>> callResult = call.execute();
            CustomFormulaResponse<String> callBack = callResult.body();
            if (callBack != null) {
                if (callBack.isSuccess()) {
                    resultBack = true;
                } else {
                    // Error code "10011" shows the server message, asks CmicQuickLogin to run
                    // implicit login on the current activity, then shows a second fixed toast. For
                    // example, a body with code "11002" takes the branch below, shows nothing and
                    // the method returns false.
                    if(TextUtils.equals(callBack.getError_code(), "10011")){
                        ToastUtils.showLong(CalcApplication.getContext(),callBack.getError_msg());
                        // getCurrentActivity is read as a field of the application instance, so
                        // the login uses whichever activity is recorded there at this moment.
                        CmicQuickLogin.getInstance().implicitLogin(CalcApplication.getInstance().getCurrentActivity);
                        ToastUtils.showLong(CalcApplication.getContext(),"请先登录");
                    }else if(TextUtils.equals(callBack.getError_code(), "11001") || TextUtils.equals(callBack.getError_code(), "11002") ){
                        // no toast for these error codes
                    }else{
                        ToastUtils.showLong(CalcApplication.getContext(),callBack.getError_msg());
                    }
                }
            } else {
                // A null body, as produced for a non-2xx HTTP status, gets the same fixed toast as
                // an IOException.
                ToastUtils.showLong(CalcApplication.getContext(),"网络错误!");

            }
        } catch (IOException e) {
            e.printStackTrace();

            ToastUtils.showLong(CalcApplication.getContext(),"网络错误!");
        }

        return resultBack;
    }


    /**
     * Synchronous like requestdeleteFormula, with the same error-code branches and the same
     * worker-thread requirement. It returns the server's ServiceFormulaData on success and null on
     * any failure, so null is the caller's only failure signal.
     */
    public ServiceFormulaData requestSetFormula(ServiceFormulaData formulaData) {
        Call<CustomFormulaResponse<ServiceFormulaData>> call =
                HttpClient.getIns().Builder().createService(UserService.class).setFormula(formulaData);
        ServiceFormulaData resultBack = null;
        try {
            Response<CustomFormulaResponse<ServiceFormulaData>> callResult = call.execute();
            CustomFormulaResponse<ServiceFormulaData> callBack = callResult.body();
            if (callBack != null) {
                if (callBack.isSuccess()) {
                    // callResult.body() returns the same decoded body already held in callBack, so
                    // this reads that object's data.
                    resultBack = callResult.body().getData();
                } else {
                    if(TextUtils.equals(callBack.getError_code(), "10011")){
                        ToastUtils.showLong(CalcApplication.getContext(),callBack.getError_msg());
                        CmicQuickLogin.getInstance().implicitLogin(CalcApplication.getInstance().getCurrentActivity);
                        ToastUtils.showLong(CalcApplication.getContext(),"请先登录");
                    }else if(TextUtils.equals(callBack.getError_code(), "11001") || TextUtils.equals(callBack.getError_code(), "11002") ){
                        // no toast for these error codes
                    }else{
                        ToastUtils.showLong(CalcApplication.getContext(),callBack.getError_msg());

                    }
                }
            } else {
                ToastUtils.showLong(CalcApplication.getContext(),"网络错误!");
            }
        } catch (IOException e) {
            ToastUtils.showLong(CalcApplication.getContext(),"网络错误!");
            e.printStackTrace();
        }

        return resultBack;
    }

    /**
     * Fetches the user's cloud formulas and converts them into a single GFormulaSet for the
     * callback. A null body calls nothing.
     */
    public void requestFormulaList(final HttpCommonBack<GFormulaSet> callBack){

        Call<CustomFormulaResponse<List<ServiceFormulaData>>> call
                = HttpClient.getIns().Builder().createService(UserService.class).getFormulaList();
        call.enqueue(new Callback<CustomFormulaResponse<List<ServiceFormulaData>>>() {
            @Override
            public void onResponse(Call<CustomFormulaResponse<List<ServiceFormulaData>>> call, Response<CustomFormulaResponse<List<ServiceFormulaData>>> response) {

                CustomFormulaResponse<List<ServiceFormulaData>> ctlist = response.body();
                if (null != ctlist) {
                    if (ctlist.isSuccess()) {
                        // Empty and null lists are treated alike below: the callback receives null
                        // rather than an empty set.
                        List<ServiceFormulaData> list = response.body().getData();
                        if (list != null && list.size() > 0) {
                            // All formulas go into this one set, whose name matches the category
                            // string set on each formula below.
                            GFormulaSet cloudFormulaSet = new GFormulaSet("自定义公式");
                            cloudFormulaSet.setVersion();
                            for (ServiceFormulaData s : list) {
                                GFormula cloudFormula = new GFormula(s.getFormulaName());

                                // The anonymous TypeToken subclass keeps the List<GPanelUIConfig>
                                // element type at runtime, which Gson needs to build
                                // GPanelUIConfig objects instead of generic maps. Content that is
                                // not valid JSON for this type makes fromJson throw
                                // JsonSyntaxException.
                                List<GPanelUIConfig> uiConfigs = gsonParser.fromJson(s.getFormulaContent(), new TypeToken<List<GPanelUIConfig>>() {
                                }.getType());
                                cloudFormula.setUiConfig(uiConfigs);
                                cloudFormula.setCreateTime(s.getCreatTime());
                                cloudFormula.setFormulaID(s.getFormulaID());
                                // Status 1 marks the formula CLOADED; any other value, for example
                                // 0 or 2, marks it CDELETE.
                                if (s.getStatus() == 1) {
                                    cloudFormula.setState(FormulaManager.CLOADED);
                                } else {
                                    cloudFormula.setState(FormulaManager.CDELETE);
                                }
                                // Every downloaded formula starts with commit set to false, takes
                                // the server's last-modified time as its update time and links to
                                // GCustomCalActivity.
                                cloudFormula.setCommit(false);
                                cloudFormula.setUpdateTime(s.getLastModified());
                                cloudFormula.setLink(GCustomCalActivity.class);
                                cloudFormula.setCategory("自定义公式");
                                cloudFormula.setFormulaTag(s.getFormulaTag());

                                cloudFormulaSet.addFormula(cloudFormula);
                            }
                            // The callback runs before the success toast is shown.
                            callBack.onSuccess(cloudFormulaSet);
                            ToastUtils.showLong(CalcApplication.getContext(),"所有公式同步成功");
                        }else{
                            callBack.onSuccess(null);
                            ToastUtils.showLong(CalcApplication.getContext(),"您当前没有公式");
                        }
                    }else{
                        // Error code "10011" goes to onFailure with a null message. Any other
                        // server error only shows the server message, and the callback is not
                        // called.
                        if(TextUtils.equals(ctlist.getError_code(), "10011")){
                            callBack.onFailure(ctlist.getError_code(),null);
                        }else{
                            ToastUtils.showLong(CalcApplication.getContext(),ctlist.getError_msg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomFormulaResponse<List<ServiceFormulaData>>> call, Throwable t) {

                // A transport failure calls onSuccess with null, the same result as an empty list,
                // so a caller cannot tell the two apart from the callback alone.
                callBack.onSuccess(null);

            }
        });
    }

    /**
     * A server error reports dataErrorMessage with an empty code. A transport failure reports
     * networkErrorMessage with an empty code.
     */
    public void requestCloseAccount(Map<String, String> params, final HttpCommonBack<String> callBack) {

        Call<BaseResponse> call = HttpClient.getIns()
                .Builder()
                .createService(UserService.class)
                .closeAccount(params);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A null body shows a toast as well as reporting networkErrorMessage, while a
                // transport failure below only reports to the callback and shows nothing.
                if(null == response || null == response.body()){
                    ToastUtils.showLong(CalcApplication.getContext(),networkErrorMessage);
                    callBack.onFailure("",networkErrorMessage);
                }else{
                    BaseResponse baseResponse = response.body();
                    if(!baseResponse.isSuccess()){
                        callBack.onFailure("",dataErrorMessage);
                    }else{
                        String data = (String)baseResponse.getObject();
                        callBack.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callBack.onFailure("",networkErrorMessage);
            }
        });
    }
}
