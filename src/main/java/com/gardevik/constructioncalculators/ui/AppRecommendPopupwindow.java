/*
 * Shows a bottom pop-up window, two thirds of the screen tall, listing recommended apps fetched
 * from the server. The constructor inflates the layout, wires close handling and then starts an
 * asynchronous request. When a successful non-empty response arrives, the shared baseApps list is
 * replaced and an inner adapter renders it, reading each row's fields through getMapValue. A row's
 * icon comes from a Base64 string when present, else from the fixed package-to-drawable map.
 * Pressing a row's button logs an analytics event, closes the window and hands the package,
 * download address and class name to AppMarketUtil.
 */
package com.gardevik.constructioncalculators.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.service.base.BaseResponse;
import com.gardevik.constructioncalculators.service.base.HttpClient;
import com.gardevik.constructioncalculators.utils.AppMarketUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class AppRecommendPopupwindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mMenuView;
    private ListView listView;
    private ImageView imgClose;
    /**
     * Rows as string-keyed maps from the response; replaced as a whole in onResponse, and read by
     * both the adapter and getMapValue at call time.
     */
    private ArrayList<LinkedTreeMap<String, String>> baseApps;
    /**
     * Fallback icons keyed by package name, used only when a row has no Base64 icon; the wrapper
     * is unmodifiable, so any put after construction throws UnsupportedOperationException.
     */
    public static final Map<String, Integer> mAPPMap = Collections
            .unmodifiableMap(new HashMap<String, Integer>() {
                private static final long serialVersionUID = 1L;

                {
                    put("com.jizhi.jlongg",
                            R.drawable.ic_jigongjia);
                    put("com.gardevik.norm",
                            R.drawable.ic_guifan);
                }
            });

    public AppRecommendPopupwindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params on the layout's root are ignored; the window's
        // size comes from setWidth and setHeight instead.
        mMenuView = inflater.inflate(R.layout.view_app_recommend_layout, null);
        listView = (ListView) mMenuView.findViewById(R.id.listview);
        imgClose = (ImageView) mMenuView.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(getScreenSize(context)*2/3);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Handles touches that reach the content view: an ACTION_UP above the top edge of
            // pop_layout dismisses the window. Returning true consumes each such event, down and
            // move included, so nothing behind reacts to them.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is relative to mMenuView, the same frame as event.getY(), so y < height
                // means the touch was above the panel. With a top of 400, a release at y 250
                // dismisses; a release at 600 keeps the window open.
                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Set before the request so getMapValue finds an empty list rather than null until a
        // response arrives.
        baseApps = new ArrayList<LinkedTreeMap<String, String>>();
        getAPPRecommend();
    }

    /**
     * Returns only the height in pixels of the default display; the constructor takes two thirds
     * of it with integer math, so a 1920-pixel display gives a 1280-pixel window.
     */
    private int getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                popClose();
                break;
            default:
                break;
        }
    }

    private void popClose() {
        dismiss();
    }

    /**
     * base64转为bitmap
     */
    private Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    /**
     * Adapter over baseApps; since it reads the field on each call, it shows whatever list the
     * last successful response stored.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return baseApps.size();
        }

        @Override
        public Object getItem(int position) {
            return baseApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder mHolder;
            // View-holder pattern: a recycled row keeps its child views in its tag, so
            // findViewById runs only when a row is first inflated.
            if (convertView == null) {
                mHolder = new ViewHolder();
                // With a null root the attach flag has no effect and the row root's layout params
                // are dropped.
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.apprecommend_list_item, null, true);
                mHolder.tvAppName = (TextView) convertView
                        .findViewById(R.id.tvAppName);
                mHolder.tvAppDescribe = (TextView) convertView
                        .findViewById(R.id.tvAppDescribe);
                mHolder.btDownLoad = (Button) convertView
                        .findViewById(R.id.btDownLoad);
                mHolder.imgAppIcon = (ImageView) convertView
                        .findViewById(R.id.imgAppIcon);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.tvAppName.setText(getMapValue(position, "name"));
            mHolder.tvAppDescribe.setText(getMapValue(position, "description"));
            final String mPackageName = getMapValue(position, "packageName");
            final String mClassName = getMapValue(position, "className");
            String mAppIconBase64 = getMapValue(position, "icon");
            // Icon order: Base64 icon from the response, else the bundled drawable for a known
            // package, else none. The else branch clears the image and sets or clears the
            // background because a recycled row may still hold the previous row's icon.
            if (!TextUtils.isEmpty(mAppIconBase64)) {
                mHolder.imgAppIcon.setImageBitmap(base64ToBitmap(mAppIconBase64));
            } else {
                mHolder.imgAppIcon.setImageDrawable(null);
                if (mAPPMap.containsKey(mPackageName)) {
                    mHolder.imgAppIcon.setBackgroundResource(mAPPMap
                            .get(mPackageName));
                } else {
                    mHolder.imgAppIcon.setBackgroundDrawable(null);
                }
            }
            mHolder.btDownLoad.setText(R.string.free_download);
            // A fresh listener on each bind captures this row's position, so a recycled button
            // acts for the row it now shows.
            mHolder.btDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The analytics event id is looked up by the row's display name in
                    // EventManager.event.
                    String eventId = EventManager.event.get(getMapValue(
                            position, "name"));
                    MobclickAgent.onEvent(mContext, eventId);
                    // Closes the window first, then passes this row's package, downloadUrl and
                    // className to AppMarketUtil.
                    popClose();
                    AppMarketUtil.openAPP(mContext,
                            getMapValue(position, "packageName"),
                            getMapValue(position, "downloadUrl"), mClassName);
                }
            });
            return convertView;
        }

        class ViewHolder {

            private TextView tvAppName;
            private TextView tvAppDescribe;
            private Button btDownLoad;
            private ImageView imgAppIcon;
        }
    }

    /**
     * Retrofit interface for a parameterless GET whose BaseResponse wraps the recommendation list.
     */
    public interface RecommendApi {
        @GET("/query/recommend_app/android")
        Call<BaseResponse> appRecommend();
    }

    /**
     * Public so the list can be fetched again; the request runs asynchronously, and on Android
     * Retrofit delivers the callback on the main thread, which lets onResponse touch the ListView.
     */
    public void getAPPRecommend() {
        try {
            RecommendApi recommendApi = HttpClient.getIns().CalcBuilder()
                    .createCalcService(RecommendApi.class);
            recommendApi.appRecommend().enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call,
                                       Response<BaseResponse> response) {
                    // Retrofit leaves the body null for non-2xx responses, so those end here
                    // without any message.
                    if (response == null || response.body() == null) {
                        return;
                    }
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.isSuccess()) {
                        // Unchecked cast: Gson parses untyped JSON arrays of objects into an
                        // ArrayList of LinkedTreeMap, which this cast depends on.
                        baseApps = (ArrayList<LinkedTreeMap<String, String>>) response
                                .body().getObject();
                        if (baseApps != null) {
                            // The adapter is set only for a non-empty list; an empty list shows a
                            // long toast, and a null one leaves the list blank.
                            if (baseApps.size() > 0) {
                                listView.setAdapter(new MyAdapter());
                            } else {
                                Toast.makeText(
                                        mContext,
                                        mContext.getString(R.string.app_no_recommend),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Returns "" when the list is null or empty or the row lacks key, otherwise the stored value,
     * which may itself be null. A row without "icon" yields "", so getView takes the drawable
     * fallback.
     */
    private String getMapValue(int position, String key) {
        String mValue = "";
        if (baseApps == null || baseApps.size() == 0) {
            return mValue;
        }
        LinkedTreeMap<String, String> mLinktreeMap = baseApps.get(position);
        if (mLinktreeMap != null && mLinktreeMap.containsKey(key)) {
            mValue = mLinktreeMap.get(key);
        }
        return mValue;
    }
}
