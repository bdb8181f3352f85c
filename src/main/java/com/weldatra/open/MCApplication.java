/*
 * Sets up the app process: on start it either initializes the third-party SDKs at once, when the
 * stored privacy flag shows the user has already agreed, or hands that work to PerInitSDKHelper to
 * run later. Initialization first creates the log helper, then starts one-key login and records
 * its outcome in Constant.syInitSuccess, then runs the MCApi setup calls in order. It also keeps a
 * static handle to the running instance and pins the font scale to 1.0.
 */
package com.weldatra.open;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.utils.AssetsUtils;
import com.weldatra.paysdk.utils.PerInitSDKHelper;
import com.weldatra.paysdk.utils.SharedPreferencesUtils;

/**
 * 
 * @类描述: MCApplication
 */
public class MCApplication extends Application {

	/**
	 * Assigned at the end of onCreate, so getContext returns null until onCreate has run.
	 */
	private static MCApplication context;

	public static MCApplication getContext() {
		return context;
	}


	@Override
	public void onCreate() {
		super.onCreate();

		// 1. 得到是否同意隐私策略
		if (!SharedPreferencesUtils.getIsFirstPrivacy(this)) {
			// 2。已经同意隐私、立即初始化sdk
			initSDKs();
		} else {
			// 未同意隐私时，延后到同意后再初始化
			PerInitSDKHelper.get().setPerInitListener(new PerInitSDKHelper.OnPerInitListener() {
				@Override
				public void onInitIt(PerInitSDKHelper.OnPerInitResultListener onPerInitResultListener) {
					// Runs whenever PerInitSDKHelper fires this listener; the result listener
					// passed in is not used here.
					initSDKs();
				}
			});
		}

		context = this;
	}

	// exposure logapi
	private void initMyLogUtil(Context context) {
		MCLogHelperFactory.createHelper(context);
	}

	private void initSDKs() {
		initMyLogUtil(this);

		initSYan();

		MCApiFactory.getMCApi().initApplication(this);
		MCApiFactory.getMCApi().initUmeng(this);

		MCApiFactory.getMCApi().initZhongxu(this);

	}

	//初始化闪验SDK
	private void initSYan() {
		// The app id comes from assets, and init reports its outcome later through InitListener
		// rather than returning it.
		String syAppId = AssetsUtils.getInstance().getSYId(this);

		OneKeyLoginManager.getInstance().init(this, syAppId,
				new InitListener() {
					@Override
					public void getInitStatus(int code, String result) {

						// Phone info is requested only after init returns 1022, and syInitSuccess
						// becomes true only when that second call also returns 1022; any other
						// code at either step sets it false.
						if (code == 1022) {
							OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
								@Override
								public void getPhoneInfoStatus(int i, String s) {
									if (i == 1022) {
										Constant.syInitSuccess = true;

										Log.i("prince", "shan yan sdk inited success, add test string");

									} else {
										Constant.syInitSuccess = false;
										Log.i("prince", String.format("one key getPhoneInfo failed, i : %S,\ts:%s", i, s));
									}
								}
							}
							);
						} else {
							Constant.syInitSuccess = false;
							Log.i("prince", String.format("one key init failed, i : %S,\ts:%s", code, result));
						}
					}
		});
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// Resets fontScale to 1.0 so the system font-size setting does not scale the app's text;
		// the configuration is rewritten only when the scale differs.
		if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
			Configuration configuration = resources.getConfiguration();
			configuration.fontScale = 1.0f;
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}
}
