/*
 * Talks to the server's custom-formula endpoints through Retrofit interfaces built by HttpClient,
 * sending the current user's token from UserChange in the auth_token header of every request.
 * getAllFormula runs asynchronously: it turns each returned ServiceFormulaData into a GFormula,
 * gathers them in one GFormulaSet and hands the set, or null on any failure, to the listener
 * registered through setIgetAllFormula, so that listener must be set first. addFormulaSeverce,
 * updateFormulaOperation and deleteOperation block on execute() and return the server's data, or
 * null or false on failure. When the server answers with error code 10011, each method clears and
 * saves the current user model, and every error is also shown as a toast.
 */
package com.gardevik.constructioncalculators.service.customformula;

import android.util.Log;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptor;
import com.gardevik.constructioncalculators.customformula.CustomFormulaDatas.ServiceFormulaData;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.formula_base.GCustomCalActivity;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.service.base.HttpClient;
import com.gardevik.constructioncalculators.userdata.UserChange;
import com.gardevik.constructioncalculators.userdata.UserDataManger;
import com.gardevik.constructioncalculators.userdata.UserModel;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class CustomFormulaService {
    private static Gson gsonParser = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(UiDescriptor.class, new UiDescriptor.UiDescriptorDeserializer()).create();

    private static CustomFormulaService mInstance;
    /**
     * Receives the result of getAllFormula; each callback path calls it without a null check, so a
     * listener must be registered before the request is made.
     */
    private IgetAllFormula getAllFormulaListener;
    /**
     * Static scratch reference reused by each token-rejection branch; it ends up pointing at the
     * last user model that was cleared.
     */
    private static UserModel userModel;
    public static CustomFormulaService getIns() {
        if (mInstance == null) {
            // Double-checked creation; the lock is HttpClient's class object, so this waits on any
            // other code synchronized on that same class.
            synchronized (HttpClient.class) {
                if (mInstance == null) {
                    mInstance = new CustomFormulaService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Lists every formula stored for the user who owns the token.
     */
    public interface getAllFormula {
        @GET("/rest/cauth/cCalc/formula/user")
        Call<CustomFormulaResponse<List<ServiceFormulaData>>> getALlFormula(@Header("auth_token") String taken);
    }

    /**
     * Creates a formula on the server; the data object is sent as the request body and the stored
     * copy comes back in the response.
     */
    public interface addFormulaSeverce {
        @POST("/rest/cauth/cCalc/formula/add")
        Call<CustomFormulaResponse<ServiceFormulaData>> addFormula(@Header("auth_token") String taken, @Body ServiceFormulaData data);
    }

    /**
     * Same shape as the add endpoint but posts to the modify path, for a formula that already
     * exists on the server.
     */
    public interface updataFormulaSeverce {
        @POST("/rest/cauth/cCalc/formula/modify")
        Call<CustomFormulaResponse<ServiceFormulaData>> updataFormula(@Header("auth_token") String taken, @Body ServiceFormulaData data);
    }

    public void setIgetAllFormula(IgetAllFormula igetAllFormula) {
        this.getAllFormulaListener = igetAllFormula;
    }

    /**
     * Gets the built set, or null when the request failed, the server refused it or the data list
     * was missing.
     */
    public interface IgetAllFormula{
        public void getAllFormula(GFormulaSet set);
    }

    /**
     * Returns as soon as the call is enqueued; the result reaches the listener later through one
     * of the two callback methods below.
     */
    public void getAllFormula() {
        getAllFormula service = HttpClient.getIns().Builder().createService(getAllFormula.class);
        service.getALlFormula(UserChange.getInstance().getCurrentUserModel().getTaken()).enqueue(new Callback<CustomFormulaResponse<List<ServiceFormulaData>>>() {
            @Override
            public void onResponse(Call<CustomFormulaResponse<List<ServiceFormulaData>>> call, Response<CustomFormulaResponse<List<ServiceFormulaData>>> response) {
                // Retrofit gives a null body for non-2xx statuses or an empty body, so HTTP errors
                // end in the same generic network-error branch at the bottom.
                CustomFormulaResponse<List<ServiceFormulaData>> customFormulaResponse = response.body();
                if (customFormulaResponse != null) {
                    if (customFormulaResponse.isSuccess()) {
                        List<ServiceFormulaData> list =  response.body().getData();
                        if (list != null) {
                            // A single set holds every returned formula; its name is the same
                            // fixed category string later given to each formula.
                            GFormulaSet cloudFormulaSet = new GFormulaSet("自定义公式");
                            cloudFormulaSet.setVersion();
                            for (ServiceFormulaData formulaData : list) {
                                GFormula cloudFormula = new GFormula(formulaData.getFormulaName());
                                // The content string holds a JSON array of panel configs; the
                                // anonymous TypeToken subclass keeps the generic List type so Gson
                                // builds GPanelUIConfig elements.
                                List<GPanelUIConfig> uiConfigs = gsonParser.fromJson(formulaData.getFormulaContent(), new TypeToken<List<GPanelUIConfig>>() {
                                }.getType());
                                cloudFormula.setUiConfig(uiConfigs);
                                cloudFormula.setCreateTime(formulaData.getCreatTime());
                                cloudFormula.setFormulaID(formulaData.getFormulaID());
                                // Only status 1 counts as loaded; any other value, for example 0
                                // or 2, marks the formula deleted, but it is still added to the
                                // set below.
                                if (formulaData.getStatus() == 1)
                                    cloudFormula.setState(FormulaManager.CLOADED);
                                else
                                    cloudFormula.setState(FormulaManager.CDELETE);

                                cloudFormula.setCommit(false);
                                cloudFormula.setUpdateTime(formulaData.getLastModified());
                                // Every cloud formula is linked to GCustomCalActivity, whatever
                                // its tag or content.
                                cloudFormula.setLink(GCustomCalActivity.class);
                                cloudFormula.setCategory("自定义公式");
                                cloudFormula.setFormulaTag(formulaData.getFormulaTag());
                                cloudFormulaSet.addFormula(cloudFormula);
                            }
                            // An empty list still produces a non-null, empty set here; null is
                            // passed only when the data field itself is missing.
                            getAllFormulaListener.getAllFormula(cloudFormulaSet);
                        } else {
                            getAllFormulaListener.getAllFormula(null);
                        }
                    } else {
                        // 10011: token rejected, log the current user out
                        if (customFormulaResponse.getError_code().equals("10011")){
                            // The fields are cleared on the same model object UserChange already
                            // holds, so other holders of it see the empty values at once; it is
                            // then stored back, saved and broadcast to observers.
                            userModel = UserChange.getInstance().getCurrentUserModel();
                            userModel.setUsername("");
                            userModel.setloaded(false);
                            userModel.setVIP(false);
                            userModel.setUniqueStr("");
                            userModel.setTaken("");
                            UserChange.getInstance().setCurrentUserModel(userModel);
                            UserDataManger.instance(CalcApplication.getContext()).save(userModel);
                            UserChange.getInstance().notifyDataChange(userModel);
                            // The listener is told before the toast is shown, so a caller waiting
                            // on the result is released even if showing the message fails.
                            getAllFormulaListener.getAllFormula(null);
                            ToastUtils.showLong(CalcApplication.getContext(),CalcApplication.getContext().getResources().getString(R.string.tokenfail));
                        } else {
                            // Any other refusal shows the server's own message text.
                            ToastUtils.showLong(CalcApplication.getContext(), customFormulaResponse.getError_msg());
                            getAllFormulaListener.getAllFormula(null);
                        }
                    }
                } else {
                    getAllFormulaListener.getAllFormula(null);
                    ToastUtils.showLong(CalcApplication.getContext(), "网络错误!");
                }
            }

            // Reached on transport errors such as no connection or a timeout, or when the body
            // could not be converted; the listener again gets null.
            @Override
            public void onFailure(Call<CustomFormulaResponse<List<ServiceFormulaData>>> call, Throwable t) {
                ToastUtils.showLong(CalcApplication.getContext(), "网络错误!");
                getAllFormulaListener.getAllFormula(null);
                t.printStackTrace();
            }
        });
    }

    /**
     * Blocks on execute(), so it must run off the Android main thread; returns the server's copy
     * of the new formula, or null when the server refused it, the body was empty or an IOException
     * occurred.
     */
    public ServiceFormulaData addFormulaSeverce(final ServiceFormulaData data) {
        addFormulaSeverce service = HttpClient.getIns().Builder().createService(addFormulaSeverce.class);
        retrofit2.Call<CustomFormulaResponse<ServiceFormulaData>> serviceService = service.addFormula(UserChange.getInstance().getCurrentUserModel().getTaken(),data);
        try {
            retrofit2.Response<CustomFormulaResponse<ServiceFormulaData>> respsonse =  serviceService.execute();
            ServiceFormulaData temp = null;
            CustomFormulaResponse<ServiceFormulaData> customFormulaResponse = (CustomFormulaResponse<ServiceFormulaData>)respsonse.body();
            if (customFormulaResponse != null) {
                if (customFormulaResponse.isSuccess()) {
                    temp = (ServiceFormulaData)(respsonse.body()).getData();
                    // Logs the returned object's string form under the tag "custom" for debugging.
                    Log.d("custom",temp+"");
                } else {
                    // 10011: token rejected, log the current user out
                    if (customFormulaResponse.getError_code().equals("10011")){
                        userModel = UserChange.getInstance().getCurrentUserModel();
                        userModel.setUsername("");
                        userModel.setloaded(false);
                        userModel.setVIP(false);
                        userModel.setUniqueStr("");
                        userModel.setTaken("");
                        UserChange.getInstance().setCurrentUserModel(userModel);
                        UserDataManger.instance(CalcApplication.getContext()).save(userModel);
                        UserChange.getInstance().notifyDataChange(userModel);
                        ToastUtils.showLong(CalcApplication.getContext(),CalcApplication.getContext().getResources().getString(R.string.tokenfail));
                    } else {
                        ToastUtils.showLong(CalcApplication.getContext(), customFormulaResponse.getError_msg());
                    }
                }
            } else {
                ToastUtils.showLong(CalcApplication.getContext(), "网络错误!");
            }
            // temp is still null here unless the server reported success.
            return temp;
        } catch (IOException e) {
            ToastUtils.showLong(CalcApplication.getContext(), "网络错误!");
            e.printStackTrace();
        }
        // Reached only after an IOException, since every other path returns at the line above.
        return null;
    }
/**
 * Deletion is a GET with the formula ID in the path; the token still goes in the header.
 */
public interface DeleteService{
    @GET("/rest/cauth/cCalc/formula/delete/{formulaId}")
    Call<CustomFormulaResponse<String>> DeleteFormula(@Header("auth_token") String taken, @Path("formulaId") String formulaID);
}
    /**
     * Returns true only when the server reports success; a refusal, an empty body or an
     * IOException all give false, and the call blocks the calling thread.
     */
    public boolean deleteOperation(String formulaID) {
        boolean deleteSuccess = false;
        DeleteService deleteService = HttpClient.getIns().Builder().createService(DeleteService.class);
      // Retrofit URL-encodes the ID by default before inserting it into the {formulaId} segment.
      retrofit2.Call<CustomFormulaResponse<String>> result = deleteService.DeleteFormula( UserChange.getInstance().getCurrentUserModel().getTaken(),formulaID);
        try {
           retrofit2. Response<CustomFormulaResponse<String>> respone =  result.execute();
            CustomFormulaResponse<String> customFormulaResponse = respone.body();
            if (customFormulaResponse != null) {
                if (customFormulaResponse.isSuccess()){
                    // Nothing from the success body is read; only the success flag decides the
                    // result.
                    deleteSuccess = true;
                } else {
                    // 10011: token rejected, log the current user out
                    if (customFormulaResponse.getError_code().equals("10011")){
                        userModel = UserChange.getInstance().getCurrentUserModel();
                        userModel.setUsername("");
                        userModel.setloaded(false);
                        userModel.setVIP(false);
                        userModel.setUniqueStr("");
                        userModel.setTaken("");
                        UserChange.getInstance().setCurrentUserModel(userModel);
                        UserDataManger.instance(CalcApplication.getContext()).save(userModel);
                        UserChange.getInstance().notifyDataChange(userModel);
                        ToastUtils.showLong(CalcApplication.getContext(),CalcApplication.getContext().getResources().getString(R.string.tokenfail));
                    } else {
                        ToastUtils.showLong(CalcApplication.getContext(), customFormulaResponse.getError_msg());
                    }
                }
            } else {
                ToastUtils.showLong(CalcApplication.getContext(), "网络错误!");
            }
        } catch (IOException e) {
            // Unlike the add method, the stack trace is printed before the toast; either order
            // leaves deleteSuccess false.
            e.printStackTrace();
            ToastUtils.showLong(CalcApplication.getContext(), "网络错误!");
        }
        return deleteSuccess;
    }


    /**
     * Same blocking pattern and return rules as addFormulaSeverce, but sent to the modify
     * endpoint; returns the server's updated copy or null.
     */
    public ServiceFormulaData updateFormulaOperation(ServiceFormulaData data) {
        updataFormulaSeverce service = HttpClient.getIns().Builder().createService(updataFormulaSeverce.class);
        retrofit2.Call<CustomFormulaResponse<ServiceFormulaData>> serviceService = service.updataFormula(UserChange.getInstance().getCurrentUserModel().getTaken(),data);
        try {
            retrofit2.Response<CustomFormulaResponse<ServiceFormulaData>> respsonse =  serviceService.execute();
            ServiceFormulaData temp = null;
            CustomFormulaResponse<ServiceFormulaData> customFormulaResponse = (CustomFormulaResponse<ServiceFormulaData>)respsonse.body();
            if (customFormulaResponse != null) {
                if (customFormulaResponse.isSuccess()) {
                    temp = (ServiceFormulaData)(respsonse.body()).getData();
                    Log.d("custom",temp+"");
                } else {
                    // 10011: token rejected, log the current user out
                    if (customFormulaResponse.getError_code().equals("10011")){
                        userModel = UserChange.getInstance().getCurrentUserModel();
                        userModel.setUsername("");
                        userModel.setloaded(false);
                        userModel.setVIP(false);
                        userModel.setUniqueStr("");
                        userModel.setTaken("");
                        UserChange.getInstance().setCurrentUserModel(userModel);
                        UserDataManger.instance(CalcApplication.getContext()).save(userModel);
                        // Observers are notified only after the cleared model has been saved, so
                        // anything they read back from storage already shows the logged-out user.
                        UserChange.getInstance().notifyDataChange(userModel);
                        ToastUtils.showLong(CalcApplication.getContext(),CalcApplication.getContext().getResources().getString(R.string.tokenfail));
                    } else {
                        ToastUtils.showLong(CalcApplication.getContext(), customFormulaResponse.getError_msg());
                    }
                }
            } else {
                ToastUtils.showLong(CalcApplication.getContext(), "网络错误!");
            }
            // temp is still null here unless the server reported success.
            return temp;
        } catch (IOException e) {
            ToastUtils.showLong(CalcApplication.getContext(), "网络错误!");
            e.printStackTrace();
        }
        // Reached only after an IOException, since every other path returns at the line above.
        return null;
    }
}
