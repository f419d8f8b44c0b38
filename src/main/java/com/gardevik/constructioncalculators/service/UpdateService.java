/*
 * Checks the server for version information and, when the required minimum version code is above
 * the installed one, shows a dialog that sends the user to an app market page. The same response's
 * allowOneKey flag separately triggers CmicQuickLogin initialisation with the activity.
 * checkVersion only enqueues the request and returns this at once; all handling happens later in
 * the Retrofit callback. The dialog is built once in the constructor and reused for each prompt.
 */
package com.gardevik.constructioncalculators.service;

import android.app.Activity;
import android.view.View;

import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.service.base.BaseResponse;
import com.gardevik.constructioncalculators.service.base.HttpClient;
import com.gardevik.constructioncalculators.ui.CommonDialog;
import com.gardevik.constructioncalculators.userdata.VersionModel;
import com.gardevik.constructioncalculators.utils.AppMarketUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class UpdateService {

    /**
     * Fallback page handed to the market helper together with the package name.
     */
    private final static String appDownLoadUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.gardevik.constructioncalculators";

    private Activity mContext;
    private CommonDialog mUpdateDialog;

    /**
     * Same key the download receiver reads to find the update download id.
     */
    public static final String DOWNLOADID = "updata_down_id";
    public UpdateService(Activity context) {
        mContext = context;
        // The dialog is created once here and reused by every onUpdate call.
        mUpdateDialog = new CommonDialog(mContext, CommonDialog.DialogType.WEBVIEW);
    }

    private boolean bContinueNoWifi = false;
    public UpdateService checkVersion() {
        int currentVerison = CalcApplication.getAppVersionCode();
        // The try covers only building and enqueueing the request; the callbacks run later,
        // outside it.
        try {
            HttpClient.getIns().CalcBuilder().createCalcService(UpdateApi.class).checkVersion().enqueue(new Callback<BaseResponse<VersionModel>>() {
                @Override
                public void onResponse(Call<BaseResponse<VersionModel>> call, Response<BaseResponse<VersionModel>> response) {
                    // A response with no body ends handling without showing anything.
                    if (response != null && response.body() == null)
                    {
                        return;
                    }

                    BaseResponse<VersionModel> baseResponse = response.body();
                    VersionModel versionModel = response.body().getObject();

                    if (baseResponse.isSuccess()) {
                        int minVersionCode = Integer.parseInt(versionModel.getMinVersionCode());
                        // Only a strictly higher minimum forces the prompt; an equal version code
                        // shows no dialog.
                        if (minVersionCode > currentVerison) {
                            onUpdate(versionModel);
                        }
                        // Checked whether or not the update prompt was shown.
                        boolean allowOneKey = versionModel.isAllowOneKey();
                        if (allowOneKey) {
                            CmicQuickLogin.getInstance().initCmicAuthSDK(mContext, allowOneKey);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<VersionModel>> call, Throwable t) {

                }
            });
        }catch (Exception e)
        {
        }

        return this;
    }

    private void onUpdate(VersionModel versionModel) {
        // The response can arrive after the activity has closed or begun finishing, and showing a
        // dialog then would attach it to a dead window.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        String title = String.format("发现新版本 %s", versionModel.getVersion());
        mUpdateDialog.bulider()
                .setTitle(title)
                .setLeftButton("下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //处理app 应用商店 下载
                        AppMarketUtil.jumpAPPStoreDownLoad(mContext, mContext.getPackageName(), appDownLoadUrl);
                        mUpdateDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Retrofit interface; the leading slash resolves the path against the host of the client's
     * base URL rather than its path.
     */
    public interface UpdateApi {
        @GET("/query/update_info/android")
        Call<BaseResponse<VersionModel>> checkVersion();
    }
}
