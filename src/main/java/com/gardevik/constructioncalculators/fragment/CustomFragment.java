/*
 * Shows the user's custom formulas in an expandable list, with a dismissible backup tip, a create
 * button, a help button and a title-bar sync button. It registers with CustomFormulaManager as an
 * Observer when the view is created and deregisters when the view is destroyed. The sync button
 * checks connectivity, fetches the cloud formula set and merges it into the first local user
 * category, then refreshes the user list. The sync button's image, title and enabled state are set
 * from several places: onResume (connectivity and the manager's commit flag), update (the state of
 * a formula the manager reports), the request callback and netCheck. Tapping a child row opens
 * that formula.
 */
package com.gardevik.constructioncalculators.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;
import com.gardevik.constructioncalculators.customformula.CustomOperations.CustomFormulaManager;
import com.gardevik.constructioncalculators.customformula.CustomOperations.CustomerFormulaOPeration;
import com.gardevik.constructioncalculators.customformula.GCustomEditActivity;
import com.gardevik.constructioncalculators.customformula.ui.CustomFormulaExpandableListAdapter;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.http.HttpCommonBack;
import com.gardevik.constructioncalculators.tutorial.Tutorial;
import com.gardevik.constructioncalculators.ui.TitleLayout;
import com.gardevik.constructioncalculators.utils.CommonUtil;
import com.gardevik.constructioncalculators.utils.SharedPrefsUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class CustomFragment extends BaseFragment implements Observer {

    private View customlayout;
    private ProgressBar progressBar;
    private CustomFormulaExpandableListAdapter expandableListAdapter;
    /**
     * A preference key whose default is true, so the tip shows until the user closes it once.
     */
    private static final String SP_CUSTOM_TIP = "SP_CUSTOM_TIP";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered before any view exists. onDestroyView removes it, so the manager stops
        // calling update after the view is gone.
        CustomFormulaManager.instance().addObserver(this);
        customlayout = inflater.inflate(R.layout.fragment_custom, container,
                false);

        // bind tip close event
        final LinearLayout tiplayout = (LinearLayout) customlayout.findViewById(R.id.tip_custom);
        boolean isShowTip = SharedPrefsUtils.getBooleanPreference(
                CalcApplication.getInstance(), SP_CUSTOM_TIP, true);
        // Closing the tip writes false under the same key, which keeps it hidden on later visits.
        tiplayout.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
        ImageButton tipBtn = (ImageButton) customlayout.findViewById(R.id.btnCloseTip);
        tipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setBooleanPreference(CalcApplication.getInstance(), SP_CUSTOM_TIP, false);
                tiplayout.setVisibility(View.GONE);
            }
        });

        // set the tip text with the tutorial link
        TextView tipText = (TextView) customlayout.findViewById(R.id.tip_text);
        tipText.setText(getClickableSpan());
        // Without LinkMovementMethod, the ClickableSpan inside the text would not receive taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());

        mBottom = (LinearLayout) customlayout.findViewById(R.id.bottom);
        mTitle = (TitleLayout) customlayout.findViewById(R.id.custom_title);
        mTitle.setTitleText("自定义公式");
        mTitle.btnSetting(true);
        mTitle.setBtnTitle("");
        // The user button starts a sync of the local custom formulas.
        mTitle.setUserBtnClick(new TitleLayout.UserBtnClick() { //同步本地自定义公式
            @Override
            public void setAction() {
                // When there is no active network, netCheck has already posted the disabled-button
                // state, so this only adds a toast saying there is no connection.
                if (!netCheck()) {
                    ToastUtils.showLong(mActivity,"无网络连接");
                    return;
                }

                HttpAsyncTask.getIns().requestFormulaList(new HttpCommonBack<GFormulaSet>() {
                    @Override
                    public void onSuccess(GFormulaSet cloudFormulaSet) {
                        // The first user category is the local set for the merge. It is read
                        // inside the callback, so it reflects the list as it is when the response
                        // arrives.
                        GFormulaSet sourceFormulaSet = FormulaManager.getInstance().getUserCategorys().get(0);
                        // A null cloud set skips the merge and button reset, but the progress bar
                        // is still hidden.
                        if (cloudFormulaSet != null) {
                            CustomerFormulaOPeration.instance().synchronizedCustomData(sourceFormulaSet, cloudFormulaSet);
                            FormulaManager.getInstance().refreshUserList();
                            mTitle.setBtnImage(true);
                            mTitle.setBtnTitle("点击同步");
                            mTitle.setEnabled(true);
                            mTitle.setUserBtnEnable(true);
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessge) {
                        // Only error code 10011 is handled: it starts an implicit login and shows
                        // a toast asking the user to log in first. Other failures produce no
                        // feedback here.
                        if ("10011".equals(errorCode)) {
                            CmicQuickLogin.getInstance().implicitLogin(getActivity());
                            ToastUtils.showLong(mActivity, "请先登录");
                        }
                    }
                });
            }
        });

        final ExpandableListView listview = (ExpandableListView) customlayout.findViewById(R.id.customlist);
        Button btnCreate = (Button) customlayout.findViewById(R.id.btnCreate);
        TextView btnHelp = (TextView) customlayout.findViewById(R.id.btnhelp);
        final ImageView helpTip = (ImageView) customlayout.findViewById(R.id.btnhelp_tip);
        // The "help" flag lives in its own preference file. Its default of true keeps the help
        // hint visible until the help button has been used.
        final SharedPreferences sp = getActivity().getSharedPreferences(
                "CustomFragment", Activity.MODE_PRIVATE);
        if (!sp.getBoolean("help", true)) {
            helpTip.setVisibility(View.INVISIBLE);
        }
        btnCreate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, GCustomEditActivity.class);
                mActivity.startActivity(intent);
            }
        });

        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the help article also clears the flag and hides the hint. commit writes
                // the change synchronously, so the hint stays hidden on the next view.
                Tutorial.GetStarted(mActivity, "http://calc.example/app/page/article/content.html?artId=11&from=calc");
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean("help", false);
                ed.commit();
                helpTip.setVisibility(View.INVISIBLE);
            }
        });

        expandableListAdapter = new CustomFormulaExpandableListAdapter(
                mActivity);

        listview.setAdapter(expandableListAdapter);
        // A null indicator removes the default expand arrow from the groups.
        listview.setGroupIndicator(null);
        listview.refreshDrawableState();
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Each child row maps to one GFormula, and the formula opens itself with its own
                // bundle. Returning true marks the click as handled.
                final GFormula formula = expandableListAdapter.getChild(groupPosition, childPosition);
                formula.jumpFrom(mActivity, formula.getBundle());
                return true;
            }
        });

        progressBar = (ProgressBar) customlayout
                .findViewById(R.id.custom_progress);
        // The progress bar starts hidden; the sync callback hides it again when the request
        // finishes.
        progressBar.setVisibility(View.GONE);

        return customlayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The button state is rebuilt on every resume. It first follows connectivity: enabled with
        // the "tap to sync" title when connected, and disabled with the "cannot sync" title when
        // not.
        if(CommonUtil.isConnected(mActivity)){
            mTitle.setBtnImage(true);
            mTitle.setBtnTitle("点击同步");
            mTitle.setEnabled(true);
            mTitle.setUserBtnEnable(true);
        } else {
            mTitle.setBtnImage(false);
            mTitle.setBtnTitle("无法同步");
            mTitle.setUserBtnEnable(false);
        }

        // This check runs second, so an unfinished commit overrides the connectivity state with
        // the disabled "syncing" title, even when the network is up.
        if(!CustomFormulaManager.instance().isHandleCommit()){
            mTitle.setBtnImage(false);
            mTitle.setBtnTitle("同步中...");
            mTitle.setUserBtnEnable(false);
        }

        // The adapter reloads each time the screen returns, so formulas created or edited in
        // GCustomEditActivity appear.
        expandableListAdapter.refresh();
    }

    @Override
    public void onDestroyView() {
        if (expandableListAdapter != null)
            expandableListAdapter.unbind();
        super.onDestroyView();
        CustomFormulaManager.instance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, final Object data) {

        if (data != null) {
            if (data.getClass().equals(GFormula.class)) {
                final GFormula formula = (GFormula) data;
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // A loaded or deleted formula counts as finished and re-enables the
                        // button. Any other state shows the disabled "syncing" title.
                        if (formula.getState().equals(FormulaManager.CLOADED) || formula.getState().equals(FormulaManager.CDELETE)) {
                            Log.d("CustomSync", "btnloaded");
                            mTitle.setBtnImage(true);
                            mTitle.setBtnTitle("点击同步");
                            mTitle.setEnabled(true);
                            mTitle.setUserBtnEnable(true);
                        } else {
                            Log.d("CustomSync", "btnunload");
                            mTitle.setBtnImage(false);
                            mTitle.setBtnTitle("同步中...");
                            mTitle.setUserBtnEnable(false);
                        }
                    }
                });
            }
        } else {
            // A null notification resets the button to "tap to sync" and shows a toast saying the
            // sync failed.
            mTitle.setBtnImage(true);
            mTitle.setBtnTitle("点击同步");
            mTitle.setEnabled(true);
            mTitle.setUserBtnEnable(true);

            ToastUtils.showLong(mActivity, "同步失败");
        }


    }

    /**
     * true enables the button with its image and the "tap to sync" title. false disables it with
     * the "cannot sync" title. Unlike the other resets, it never calls setEnabled.
     */
    public void setSynchronizedBtn(boolean flag) {
        mTitle.setUserBtnEnable(flag);
        mTitle.setBtnImage(flag);
        if (flag) {
            mTitle.setBtnTitle("点击同步");
        } else {
            mTitle.setBtnTitle("无法同步");
        }

    }

    //检测网络状态
    private boolean netCheck() {
        // Only a null active network counts as offline, so a network that exists but has no
        // internet still returns true.
        boolean isConnected = true;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo == null) {
            isConnected = false;
            // The button update is posted to the UI thread, so callers on any thread can use this
            // check.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSynchronizedBtn(false);
                }
            });
        }
        return isConnected;
    }

    /**
     * Builds the tip sentence, which warns that uninstalling or clearing data loses the custom
     * formulas and suggests cloud backup. The sentence is followed by an underlined "view
     * tutorial" link. Both spans cover the whole link text and are exclusive at both ends, so text
     * appended later does not pick them up.
     */
    private SpannableStringBuilder getClickableSpan() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("温馨提示：卸载应用或手机清理数据会导致自定义公式丢失，建议使用云备份。");
        SpannableString spanStr = new SpannableString("查看教程");
        spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Tutorial.GetStarted(getActivity(), "http://calc.example/app/page/article/content.html?artId=31&from=calc");
            }
        }, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spanStr);
        return ssb;
    }

}
