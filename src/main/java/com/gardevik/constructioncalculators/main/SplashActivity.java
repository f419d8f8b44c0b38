/*
 * Runs the launch screen. After a one-time privacy consent, it either waits briefly for VIP users
 * or loads a splash ad, sometimes after a runtime permission request, and then opens MainActivity
 * with any notification payload copied over. Each path ends in next(), which leaves only on its
 * second call, or at once after a trip to system settings. So both the ad finishing and the
 * activity's own resume must happen before the screen closes. onPause resets that handshake, so an
 * ad closed in the background waits for the next onResume. Ad callbacks arrive through the
 * SplashADListener methods, and two of them log analytics events.
 */
package com.gardevik.constructioncalculators.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardevik.constructioncalculators.Const;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.location.SystemSetting;
import com.gardevik.constructioncalculators.ui.CommonDialog;
import com.gardevik.constructioncalculators.ui.PrivacyPolicyTipsDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * splash activity
 * 
 */
public class SplashActivity extends BaseActivity implements SplashADListener {
	/**
	 * Request code given to AndPermission; the result comes back through
	 * onRequestPermissionsResult to permissionListener.
	 */
	private static int REQUEST_CODE_PERMISSION = 1000;
	private static final int REQUEST_CODE_SETTING = 300;

	/**
	 * Delay in milliseconds before next() or an ad fetch runs in the VIP, granted-permission and
	 * no-ad paths.
	 */
	private static final int WAIT_TIME = 500;

	private TextView vipTipsView;
	private ViewGroup container;
	private TextView skipView;
	/**
	 * Built in initVariables, filled by loadData and started by next(), so it must exist before
	 * either of those uses it.
	 */
	private Intent mainIntent;

	private static final String SKIP_TEXT = "点击跳过 %d";

	/**
	 * Handshake flag for next(): the first call sets it, onPause clears it, and a call that finds
	 * it set leaves the screen.
	 */
	public boolean canJump = false;
	/**
	 * Set when the user is sent to system settings; on return, onResume's next() then opens
	 * MainActivity at once instead of waiting for an ad.
	 */
	public boolean isToSetting = false;
	/**
	 * Ad position id handed to SplashAD; initViews may replace it before any fetch reads it.
	 */
	private String splashId = "4020426846681253" ;

	private SplashAD splashAD;
	@Override
	protected void initVariables() {
		mainIntent = new Intent(this, MainActivity.class);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);

		container = (ViewGroup) this.findViewById(R.id.splash_container);
		vipTipsView = (TextView) this.findViewById(R.id.skip_vip);
		// Picks the ad position id by comparing string literals; as written the first comparison
		// matches and the second does not.
		if ("huawei".equals("huawei")) {
            splashId = "9060621808608151";
        }
		if ("huawei".equals("xiaomi")) {
            splashId = "6040745868389177";
        }
		vipTipsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
        // Starting the flow here means consent is asked before any SDK initialisation, permission
        // request or ad fetch.
        showPrivacyPolicyDialog();
	}

	/**
	 * If this activity is started from a push notification, pass the
	 * data on to the main activity.
	 */
	@Override
	protected void loadData() {
		// Copies only when the launch intent carries a notification bundle. The five keys go one
		// by one into a fresh bundle under the same extra name, and a key that is missing is
		// copied as a null string.
		Bundle notification = getIntent().getBundleExtra(Const.NOFITIONARG);
		if (notification != null) {
			String type = notification.getString("type");
			String content = notification.getString("content");
			String title = notification.getString("title");
			String btnType = notification.getString("btnType");
			String other = notification.getString("other");
			Bundle bundle = new Bundle();
			bundle.putString("type", type);
			bundle.putString("content", content);
			bundle.putString("title", title);
			bundle.putString("btnType", btnType);
			bundle.putString("other", other);
			mainIntent.putExtra(Const.NOFITIONARG, bundle);
		}
	}

	/**
	 * Fetches the ad right away when all four permissions are held; otherwise it asks for them and
	 * the answer reaches permissionListener. Called only on API 23 and later.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		// 检查是否获得了权限（Android6.0运行时权限）
		if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			// 有权限，直接拉取闪屏广告.
			fetchSplashAD(this, container, skipView, "YOUR_GDT_APP_ID", splashId, this, 0);
		} else {
			// 没有权限，申请权限.
			AndPermission.with(this)
					.requestCode(REQUEST_CODE_PERMISSION)
					.permission(
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)
					.rationale(rationaleListener)
					.send();
		}
	}

	/**
	 * Rationale支持，这里自定义对话框。
	 */
	private RationaleListener rationaleListener = new RationaleListener() {
		@Override
		public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
			// Hides the VIP tips while the explanation dialog is up; onSucceed shows them again.
			vipTipsView.setVisibility(View.INVISIBLE);
			mAertDialog = new AlertDialog.Builder(SplashActivity.this) .setTitle("友好提醒")

                    .setMessage("您已拒绝应用中必需的权限，如果没有授权的话可能无法正常使用,请都选择允许使用！")

                    .setPositiveButton("朕准了", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialog, int which) {
                            // 这里继续执行授权逻辑
                            rationale.resume();
							mAertDialog.dismiss();
                        }

                    }).show();
			// The dialog can't be closed by tapping outside or by Back, so the only way out is the
			// button that resumes the permission request.
			mAertDialog.setCanceledOnTouchOutside(false);
			mAertDialog.setCancelable(false);
		}
	};

	private AlertDialog mAertDialog;

	/**
	 * 回调监听。
	 */
	private PermissionListener permissionListener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantedPermissions) {
			// 权限申请成功回调。
			if (AndPermission.hasPermission (SplashActivity.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.ACCESS_COARSE_LOCATION)) {
				vipTipsView.setVisibility(View.VISIBLE);
				// Waits WAIT_TIME, 500 ms, before fetching the ad.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						fetchSplashAD(SplashActivity.this, container, skipView, "YOUR_GDT_APP_ID", splashId, SplashActivity.this, 0);
					}
				}, WAIT_TIME);
			} else {
				next();
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// 权限申请失败回调。

			// 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
			if(AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, deniedPermissions)) {
				CommonDialog dlg = new CommonDialog(SplashActivity.this);
				dlg.bulider().setTitle("权限申请失败")
						.setMessage("您禁止了权限申请，如果没有授权的话将不能正常使用,请在应用信息中，“权限”选项中设置。")
						.setButtonType(CommonDialog.ButtonType.BTN_OK)
						.setRightButton("好，去设置", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								isToSetting = true;
								new SystemSetting(SplashActivity.this, REQUEST_CODE_SETTING).execute();
								dlg.dismiss();
							}
						})
					.show();
			} else {
				// 否则继续进入下一步。
				next();
			}
		}
	};

	/**
	 * Creates a new SplashAD for posId with adListener and shows it in adContainer; the outcome
	 * comes back through onADPresent, onADDismissed or onNoAD.
	 */
	private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
		splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
	}

	/**
	 * Lets AndPermission match the request code and call permissionListener's onSucceed or
	 * onFailed.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// 只需要调用AndPermission.onRequestPermissionsResult()，其它的交给AndPermission自动完成。
		AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void onADPresent() {
		// Shows the VIP tips once an ad is on screen, and logs the show event under the key looked
		// up in EventManager.event.
		vipTipsView.setVisibility(View.VISIBLE);
		// 广告显示
        MobclickAgent.onEvent(this, EventManager.event.get("splash_ad_shows"));
	}

	@Override
	public void onADClicked() {
		// 广告被点击
        MobclickAgent.onEvent(this, EventManager.event.get("splash_ad_clicked"));
	}

	@Override
	public void onADTick(long millisUntilFinished) {

	}

	@Override
	public void onADExposure() {

	}

	@Override
	public void onADLoaded(long expireTimestamp) {
		// Once an ad has loaded, any download it asks for goes through a confirm dialog. Cancel
		// calls onCancel and the other button calls onConfirm on the SDK callback, and the SDK
		// then acts on that choice.
		splashAD.setDownloadConfirmListener(new DownloadConfirmListener() {
			@Override
			public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
				new AlertDialog.Builder(activity)
						.setTitle("应用推荐")
						.setMessage("您是否要下载该应用?")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										downloadConfirmCallBack.onCancel();
									}
								})
						.setPositiveButton("立即下载",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										downloadConfirmCallBack.onConfirm();
									}
								}).show();
			}
		});
	}

	@Override
	public void onADDismissed() {
		// One side of the next() handshake: if onResume has already run since the last pause, this
		// opens MainActivity.
		next();
	}

	@Override
	public void onNoAD(AdError adError) {
		// With no ad, the tips are hidden and next() runs after WAIT_TIME; together with the
		// earlier onResume call, this leaves the screen.
		vipTipsView.setVisibility(View.GONE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SplashActivity.this.next();
			}
		}, WAIT_TIME);
	}

	/**
	 * Example: onResume calls next() while canJump is false, so the call only sets canJump; when
	 * the ad is dismissed, the second call starts MainActivity and finishes this screen. If the
	 * user leaves during the ad, onPause clears canJump, onADDismissed sets it again, and the next
	 * onResume leaves.
	 */
	private void next() {
		if (canJump || isToSetting) {
			startActivity(mainIntent);
			finish();
		} else {
			canJump = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so that a dismissal arriving while paused does not start MainActivity in the
		// background.
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		next();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed so the splash can't be left by key; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ||
				keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

    private void showPrivacyPolicyDialog() {
	    // Consent lives in the sp_privacypolicy preferences under privacytips_show, which defaults
	    // to true, so the dialog appears until OK has been pressed once.
	    final SharedPreferences sp = getSharedPreferences("sp_privacypolicy", Context.MODE_PRIVATE);
        boolean isShowPrivacyTips = sp.getBoolean("privacytips_show", true);
	    if(isShowPrivacyTips){
            PrivacyPolicyTipsDialog.build(this, new PrivacyPolicyTipsDialog.OnOkClickListener() {
                @Override
                public void onOkClick() {
                    // commit() writes synchronously, so the flag is saved before the SDK init
                    // starts; initSdk then runs on an AsyncTask thread while doMainActivity goes
                    // on on the main thread.
                    sp.edit().putBoolean("privacytips_show", false).commit();
                    new initSDKTask().execute();
                    doMainActivity();
                }
            }).show();
        } else{
            // On later launches, both the dialog and the SDK init task in this method are skipped.
            doMainActivity();
        }
    }

    private void doMainActivity() {
        // VIP users see no ad: next() is posted after WAIT_TIME and pairs with the onResume call.
        boolean isVip = GUserDataManger.getInstance(this).isVip();
        if (isVip) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.next();
                }
            }, WAIT_TIME);
        } else {
            //华为、小米市场，不申请权限、直接闪屏广告
            if("huawei".equals("huawei") || "huawei".equals("xiaomi")) {
                // The same literal comparisons as in initViews decide this branch; when they
                // match, the ad is fetched without asking for permissions.
                fetchSplashAD(this, container, skipView, "YOUR_GDT_APP_ID", splashId, this, 0);
            } else {
                // Runtime permissions exist only from API 23, so older devices fetch the ad
                // directly.
                if(Build.VERSION.SDK_INT >= 23) {
                    checkAndRequestPermission();
                } else {
                    fetchSplashAD(this, container, skipView, "YOUR_GDT_APP_ID", splashId, this, 0);
                }
            }
        }
    }

    /**
     * Runs the application's SDK initialisation off the main thread; it returns nothing and does
     * nothing after finishing.
     */
    class initSDKTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            CalcApplication.getInstance().initSdk();
            return null;
        }
    }
}
