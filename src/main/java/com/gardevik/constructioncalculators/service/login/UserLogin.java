/*
 * Sends the app's account and payment requests (login, membership check, product list and payment
 * orders) through Retrofit services built by HttpClient, and passes each result on to the rest of
 * the app. Results leave through UserChange and ProductChange notifications, the optional check
 * and WeChat listeners, and toasts; the membership checks also save the user through
 * UserDataManger. A single static UserModel is shared by login and both check methods. A
 * successful login replaces it and then calls checkUser, which reads the token back from
 * UserChange and copies the server's membership fields onto that same object. Calls are
 * asynchronous except checkUserSychronize, which blocks until the reply arrives.
 */
package com.gardevik.constructioncalculators.service.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.PurchaseWebviewActivity;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.service.base.BaseResponse;
import com.gardevik.constructioncalculators.service.base.HttpClient;
import com.gardevik.constructioncalculators.userdata.ProductChange;
import com.gardevik.constructioncalculators.userdata.ProductModel;
import com.gardevik.constructioncalculators.userdata.UserChange;
import com.gardevik.constructioncalculators.userdata.UserDataManger;
import com.gardevik.constructioncalculators.userdata.UserLoginData;
import com.gardevik.constructioncalculators.userdata.UserModel;
import com.gardevik.constructioncalculators.userdata.WeChatPruchaseData;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Instances are normally taken from getIns. The user field is static, so every instance shares it,
 * while the context and listeners belong to each instance separately.
 */
public class UserLogin {

    /**
     * Sends UserLoginData as the request body. The reply wraps a LoginModel that carries both the
     * user model and its token.
     */
    public interface LoginService
    {
        @POST("/rest/cCalc/account/login")
        Call<BaseResponse<LoginModel>> login(@Body UserLoginData user);
    }
    /**
     * Sends the stored token in the auth_token header. A successful reply holds the creation time,
     * expiry date, account id and expired flag that the check methods copy onto the shared user.
     */
    public interface checkService
    {
        @GET("/rest/cauth/cCalc/vip/getInfo")
        Call<BaseResponse<UserModel>> CheckUser(@Header("auth_token") String userInfo);
    }
    /**
     * Fetches the products on sale, wrapped in a ProductResponse rather than a BaseResponse.
     */
    public interface GetProduct
    {
        @GET("/rest/cCalc/product/onsell/")
        Call<ProductResponse<ArrayList<ProductModel>>> GetProductList();
    }
    /**
     * All four order values go into the path: userId "u1", productId "p2", count 1 and purchaseway
     * 50000 give /rest/cCalc/pay/add/u1/p2/1/50000. The reply object is used as a URL.
     */
    public interface GetPurchase{
        @GET("/rest/cCalc/pay/add/{userId}/{productId}/{count}/{purchaseway}")
        Call<BaseResponse<String>> GetPurchaseLink(@Path("userId") String userId,@Path("productId") String productId,@Path("count") int count,@Path("purchaseway") int purchaseway);
    }

    /**
     * Targets the same endpoint as GetPurchase. Here the reply string is parsed by getWechatOrder
     * as JSON order data instead of being opened as a page.
     */
    public interface GetWeChatOrderId{
        @GET("/rest/cCalc/pay/add/{userId}/{productId}/{count}/{purchaseway}")
        Call<BaseResponse<String>> GetPurchaseLink(@Path("userId") String userId,@Path("productId") String productId,@Path("count") int count,@Path("purchaseway") int purchaseway);
    }
    /**
     * Created lazily by getIns.
     */
    private static UserLogin mInstance;
    /**
     * The shared current user. It is null until login or a check first runs; the check methods
     * then fall back to UserChange's current model.
     */
    private static UserModel user;
    /**
     * Used to start the payment web view and passed to UserDataManger when a check saves the user.
     */
    private Context mContext;
    /**
     * The Alipay branch calls startActivity on this context without FLAG_ACTIVITY_NEW_TASK, so an
     * Activity context is needed for that branch.
     */
    public void setmContext(Context context)
    {
        mContext = context;
    }
    /**
     * Called with the parsed order on success, and with a freshly constructed WeChatPruchaseData
     * on any failure. The listener therefore has to inspect the fields to tell the two cases
     * apart.
     */
    public interface IWexinPurchase
    {
        void onPurchaseSucess(WeChatPruchaseData wxData);
    }
    /**
     * Receives the shared user after every completed membership check, in success and failure
     * paths alike.
     */
    public interface IcheckUserIdentify
    {
        public void getUserIdentify(UserModel usermodel);
    }
    private IWexinPurchase mWexinListener;
    public void setWexinBuyListener(IWexinPurchase winterface)
    {
        mWexinListener = winterface;
    }
    private IcheckUserIdentify mIcheckListoner;
    public void setCheckUserIdentify(IcheckUserIdentify checkuser)
    {
        mIcheckListoner = checkuser;
    }
    private boolean willPurchase=false;
    public UserLogin()
    {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static UserLogin getIns()
    {
        if(mInstance == null)
        {
            synchronized(HttpClient.class)
            {
                if(mInstance==null)
                {
                    mInstance = new UserLogin();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs asynchronously. A successful login does not notify UserChange itself; the notification
     * comes from the chained checkUser once the membership fields are filled. Failed logins notify
     * directly with a blank model.
     */
    public void login(UserLoginData userdata)
    {
        final Call<BaseResponse<LoginModel>> call  = HttpClient.getIns().Builder().createService(LoginService.class).login(userdata);
        call.enqueue(new Callback<BaseResponse<LoginModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginModel>> call, Response<BaseResponse<LoginModel>> response) {
                BaseResponse<LoginModel> userResponse = response.body();
                // Cleared first so that no branch can leave the previous user's data in place.
                user = null;
                if ((userResponse!=null)){
                    if (userResponse.isSuccess()){
                        LoginModel loginModel = userResponse.getObject();
                        user = loginModel.getUserModel();
                        user.setloaded(userResponse.isSuccess());
                        user.setTaken(loginModel.getToken());
                        // Must come before checkUser, because checkUser reads the token from
                        // UserChange's current model, not from this field.
                        UserChange.getInstance().setCurrentUserModel(user);
                        checkUser();
                        ToastUtils.showLong(CalcApplication.getContext(),"欢迎"+user.getUsername());
                    }else {
                        // On a rejected login, a blank logged-out model with empty name, unique
                        // string and token replaces the user. Listeners are notified now because
                        // no check follows.
                        user=new UserModel();
                        user.setUsername("");
                        user.setUniqueStr("");
                        user.setVIP(false);
                        user.setloaded(false);
                        user.setTaken("");
                        UserChange.getInstance().setCurrentUserModel(user);
                        UserChange.getInstance().notifyDataChange(user);
                        // Only two codes get a message: 10002 reports that the username does not
                        // exist, and 10001 reports a wrong username or password. Any other code
                        // resets the user silently.
                        if (userResponse.getError_code().equals("10002"))
                            ToastUtils.showLong(CalcApplication.getContext(),"用户名不存在");
                        if (userResponse.getError_code().equals("10001"))
                            ToastUtils.showLong(CalcApplication.getContext(),"用户名或密码错误");
                    }
                }else {
                    // Reached when the body is null, which Retrofit returns for non-2xx replies.
                    // The same blank model is used, with a generic retry message.
                    user=new UserModel();
                    user.setUsername("");
                    user.setUniqueStr("");
                    user.setVIP(false);
                    user.setloaded(false);
                    user.setTaken("");
                    UserChange.getInstance().setCurrentUserModel(user);
                    UserChange.getInstance().notifyDataChange(user);
                    ToastUtils.showLong(CalcApplication.getContext(),"登录错误,请重试");
                }
                Log.d("login",""+user.isVIP());
            }
            @Override
            public void onFailure(Call<BaseResponse<LoginModel>> call, Throwable t) {
                Log.d("nonet","faild");
                user=new UserModel();
                user.setUsername("");
                user.setUniqueStr("");
                user.setVIP(false);
                user.setloaded(false);
                user.setTaken("");
                UserChange.getInstance().setCurrentUserModel(user);
                ToastUtils.showLong(CalcApplication.getContext(),"网络不稳定，请稍候再尝试。");
                UserChange.getInstance().notifyDataChange(user);
            }
        });
    }
    /**
     * A message with what equal to 0 re-broadcasts the current shared user to UserChange
     * listeners. Any other value reaches only the base handler.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                UserChange.getInstance().notifyDataChange(user);
            }
        }
    };
    /**
     * Blocking twin of checkUser using call.execute(). Android forbids network calls on the main
     * thread, so this has to run on a worker thread. It returns the resulting VIP flag and applies
     * the same field rules as checkUser.
     */
    public boolean checkUserSychronize()
    {
        // The token is read from UserChange before the null fallback below runs, so UserChange
        // must already hold a current model.
        final Call<BaseResponse<UserModel>> call = HttpClient.getIns().Builder().createService(checkService.class).CheckUser(UserChange.getInstance().getCurrentUserModel().getTaken());
        if(user == null)
        {
            user = UserChange.getInstance().getCurrentUserModel();
        }
        try {
            final Response<BaseResponse<UserModel>> repos = call.execute();
            final BaseResponse<UserModel> userResponse = repos.body();
            if ((userResponse != null)) {
                if (user == null) {
                    user = UserChange.getInstance().getCurrentUserModel();
                }
                if (userResponse.isSuccess()) {
                    if (userResponse.getObject() != null) {
                        UserModel responseuser = userResponse.getObject();
                        // Fields are copied onto the existing user instead of replacing it. This
                        // keeps the username and token that login stored, which the check reply
                        // does not carry.
                        user.setCreateTime(responseuser.getCreateTime());
                        user.setExpireDate(responseuser.getExpireDate());
                        user.setAccountId(responseuser.getAccountId());
                        user.setExpires(responseuser.isExpires());
                        user.setloaded(userResponse.isSuccess());
                        // VIP status holds while the membership has not expired
                        if (user.isExpires() == false) {
                            user.setVIP(true);
                        } else {
                            user.setVIP(false);
                        }
                    } else {
                        // A successful reply with no object means the account is logged in but not
                        // a member. Loaded stays true and the token is kept.
                        user.setVIP(false);
                        user.setAccountId("");
                        user.setCreateTime("");
                        user.setExpireDate("");
                        user.setExpires(false);
                        user.setloaded(true);
                    }
                } else {
                    // Code 10011 clears the token, logging the user out, and shows the tokenfail
                    // string. Every other error code gets the same reset with a network-error
                    // toast.
                    if (userResponse.getError_code().equals("10011")) {
                        user.setVIP(false);
                        user.setAccountId("");
                        user.setCreateTime("");
                        user.setExpireDate("");
                        user.setExpires(false);
                        user.setloaded(false);
                        user.setTaken("");
                        ToastUtils.showLong(CalcApplication.getContext(), CalcApplication.getContext().getResources().getString(R.string.tokenfail));
                    } else {
                        user.setVIP(false);
                        user.setAccountId("");
                        user.setCreateTime("");
                        user.setExpireDate("");
                        user.setExpires(false);
                        user.setloaded(false);
                        user.setTaken("");
                        ToastUtils.showLong(CalcApplication.getContext(), "网络错误");
                    }
                }
            } else {
                user.setVIP(false);
                user.setAccountId("");
                user.setCreateTime("");
                user.setExpireDate("");
                user.setExpires(false);
                user.setloaded(false);
                user.setTaken("");
                ToastUtils.showLong(CalcApplication.getContext(), "网络错误");
            }
            // Every response path ends here: the user is stored in UserChange, saved to disk,
            // broadcast, and then handed to the check listener.
            UserChange.getInstance().setCurrentUserModel(user);
            UserDataManger.instance(mContext).save(user);
            UserChange.getInstance().notifyDataChange(user);
            Log.d("sychcheckvip", "" + user.isVIP());
            if (mIcheckListoner != null) {
                mIcheckListoner.getUserIdentify(user);
            }
            return user.isVIP();
        }
        catch (IOException e)
        {
            // On an I/O error the method resets and saves the user just like an error reply. It
            // returns the VIP flag that was just set to false.
            e.printStackTrace();
            user.setVIP(false);
            user.setAccountId("");
            user.setCreateTime("");
            user.setExpireDate("");
            user.setExpires(false);
            user.setloaded(false);
            user.setTaken("");
            UserChange.getInstance().setCurrentUserModel(user);
            UserDataManger.instance(mContext).save(user);
            UserChange.getInstance().notifyDataChange(user);
            Log.d("sychcheckvip", "" + user.isVIP());
            ToastUtils.showLong(CalcApplication.getContext(), "网络错误");
            if (mIcheckListoner != null) {
                mIcheckListoner.getUserIdentify(user);
            }
            return user.isVIP();
        }


    }
    /**
     * Asynchronous membership check; login calls it after success. Every path saves and broadcasts
     * the user, and the failure path also reaches the listener.
     */
    public void checkUser()
    {
        Log.d("tokencheck","checking user token");
        final Call<BaseResponse<UserModel>> call = HttpClient.getIns().Builder().createService(checkService.class).CheckUser(UserChange.getInstance().getCurrentUserModel().getTaken());
        call.enqueue(new Callback<BaseResponse<UserModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
                BaseResponse<UserModel> userResponse = response.body();
                if ((userResponse!=null)){
                    if(user==null) {
                        user = UserChange.getInstance().getCurrentUserModel();
                    }
                    if (userResponse.isSuccess()){
                        if(userResponse.getObject()!=null){
                            UserModel responseuser = userResponse.getObject();
                            user.setCreateTime(responseuser.getCreateTime());
                            user.setExpireDate(responseuser.getExpireDate());
                            user.setAccountId(responseuser.getAccountId());
                            user.setExpires(responseuser.isExpires());
                            user.setloaded(userResponse.isSuccess());
                            // Same rule as the blocking check: an unexpired membership grants VIP,
                            // an expired one removes it.
                            if(user.isExpires()==false)
                            {
                                user.setVIP(true);
                            }else {
                                user.setVIP(false);
                            }
                            try {
                                // The analytics event is sent only when EventManager maps this
                                // key. Any exception is swallowed so analytics cannot interrupt
                                // the check.
                                if (EventManager.event.containsKey("验证成功")) {
                                    Log.d("mobclick", "验证成功");
                                    MobclickAgent.onEvent(CalcApplication.getContext(), EventManager.event.get("验证成功"));
                                }
                            }
                            catch (Exception e)
                            {
                                // analytics failures are ignored
                            }
                        }else {
                            user.setVIP(false);
                            user.setAccountId("");
                            user.setCreateTime("");
                            user.setExpireDate("");
                            user.setExpires(false);
                            user.setloaded(true);
                        }

                    }else {
                        // As in checkUserSychronize, code 10011 shows the tokenfail string and
                        // other codes show a network error. Both clear VIP and the token.
                        if (userResponse.getError_code().equals("10011"))
                        {
                            user.setVIP(false);
                            user.setAccountId("");
                            user.setCreateTime("");
                            user.setExpireDate("");
                            user.setExpires(false);
                            user.setloaded(false);
                            user.setTaken("");
                            ToastUtils.showLong(CalcApplication.getContext(), CalcApplication.getContext().getResources().getString(R.string.tokenfail));
                        }
                        else {
                            user.setVIP(false);
                            user.setAccountId("");
                            user.setCreateTime("");
                            user.setExpireDate("");
                            user.setExpires(false);
                            user.setloaded(false);
                            user.setTaken("");
                            ToastUtils.showLong(CalcApplication.getContext(), "网络错误");
                        }
                    }
                }else {
                    // The null-body path also needs the fallback, because user may still be null
                    // if no login ran in this process.
                    if(user==null) {
                        user = UserChange.getInstance().getCurrentUserModel();
                    }
                    user.setVIP(false);
                    user.setAccountId("");
                    user.setCreateTime("");
                    user.setExpireDate("");
                    user.setExpires(false);
                    user.setloaded(false);
                    user.setTaken("");
                    ToastUtils.showLong(CalcApplication.getContext(), "网络错误");
                }
                UserChange.getInstance().setCurrentUserModel(user);
                UserDataManger.instance(mContext).save(user);
                UserChange.getInstance().notifyDataChange(user);
                Log.d("sychcheckvip",""+user.isVIP());
                if(mIcheckListoner!=null)
                {
                    mIcheckListoner.getUserIdentify(user);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<UserModel>> call, Throwable t) {
                Log.d("nonet","faild");
                if(user == null)
                {
                    user = UserChange.getInstance().getCurrentUserModel();
                }
                user.setUsername("");
                user.setUniqueStr("");
                user.setVIP(false);
                user.setTaken("");
                user.setloaded(false);
                UserChange.getInstance().setCurrentUserModel(user);
                UserChange.getInstance().notifyDataChange(user);
                UserDataManger.instance(mContext).save(user);
                ToastUtils.showLong(CalcApplication.getContext(),CalcApplication.getContext().getResources().getString(R.string.tokenfail));
                if(mIcheckListoner!=null)
                {
                    mIcheckListoner.getUserIdentify(user);
                }
            }
        });
    }

    /**
     * Always notifies ProductChange exactly once: with the server's list on success, and with null
     * for a null body, an unsuccessful reply or a transport failure. Listeners must handle null.
     */
    public void getProductList()
    {
        final Call<ProductResponse<ArrayList<ProductModel>>> call = HttpClient.getIns().Builder().createService(GetProduct.class).GetProductList();
        call.enqueue(new Callback<ProductResponse<ArrayList<ProductModel>>>() {
            @Override
            public void onResponse(Call<ProductResponse<ArrayList<ProductModel>>> call, Response<ProductResponse<ArrayList<ProductModel>>> response) {
                ProductResponse<ArrayList<ProductModel>> userResponse = response.body();
                List<ProductModel> productList =null;
                if(userResponse!=null)
                {
                    if(userResponse.isSuccess())
                    {
                        productList = userResponse.getObject();
                        Log.d("productdata",""+userResponse);
                    }
                }
                ProductChange.getInstance().notifyDataChange(productList);
                Log.d("product",""+productList);
            }

            @Override
            public void onFailure(Call<ProductResponse<ArrayList<ProductModel>>> call, Throwable t) {
                List<ProductModel> productList = null;
                ProductChange.getInstance().notifyDataChange(productList);
                    Log.d("nonet","faild");
            }
        });
    }
    /**
     * The reply object is a payment URL. A web view opens only when purchaseway is 50000 and a
     * context is set; for any other way the URL is only logged.
     */
    public void getPurchaseLink(String userid,String productId,int count,final int purchaseway)
    {


        final Call<BaseResponse<String>> call = HttpClient.getIns().Builder().createService(GetPurchase.class).GetPurchaseLink(userid,productId,count,purchaseway);

        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
                String url = baseResponse.getObject();
                // 50000 selects Alipay, which is paid through a web page
                if((mContext != null)&&purchaseway==50000)
                {
                    Intent intent = new Intent(mContext,PurchaseWebviewActivity.class);
                    intent.putExtra("pruchase_url",url);
                    intent.putExtra("title","支付宝支付");
                    mContext.startActivity(intent);
                }
                Log.d("disads",""+url);
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Log.d("nonet","faild");
                ToastUtils.showLong(CalcApplication.getContext(),CalcApplication.getContext().getString(R.string.GetPurchaseLinkFail));
            }
        });

    }
    /**
     * The reply object is a JSON string parsed into WeChatPruchaseData with Gson. Any exception in
     * that step, including one from a null body, is caught: the user sees the failure toast and
     * the listener gets an empty object.
     */
    public void getWechatOrder(String userid,String productId,int count,int purchaseway)
    {
        final Call<BaseResponse<String>> call = HttpClient.getIns().Builder().createService(GetWeChatOrderId.class).GetPurchaseLink(userid,productId,count,purchaseway);

        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();

                try {
                    Gson gson = new Gson();
                    String weChatPruchaseData  = baseResponse.getObject();
                    WeChatPruchaseData weChatPruchaseDatas = gson.fromJson(weChatPruchaseData,WeChatPruchaseData.class);
                    if (mWexinListener != null)
                        mWexinListener.onPurchaseSucess(weChatPruchaseDatas);
                    Log.d("getwecgat", "" + weChatPruchaseDatas);
                }
                catch (Exception e)
                {
                    ToastUtils.showLong(CalcApplication.getContext(),CalcApplication.getContext().getString(R.string.GetPurchaseLinkFail));
                    WeChatPruchaseData weChatPruchaseDatas = new WeChatPruchaseData();
                    if (mWexinListener != null)
                        mWexinListener.onPurchaseSucess(weChatPruchaseDatas);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // Transport failure gives the listener the same empty object as a parse failure,
                // so the caller's purchase flow always receives a callback.
                WeChatPruchaseData weChatPruchaseDatas = new WeChatPruchaseData();
                Log.d("nonet","faild");
                if (mWexinListener != null)
                    mWexinListener.onPurchaseSucess(weChatPruchaseDatas);
                ToastUtils.showLong(CalcApplication.getContext(),CalcApplication.getContext().getString(R.string.GetPurchaseLinkFail));
            }
        });

    }
}
