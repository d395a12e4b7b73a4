/*
 * Shows the settings screen: push toggle, share-to-friends, feedback and app version. onCreate
 * loads a fixed web-page share into ShareHelper, so the share row opens a board that is already
 * filled in. The BaseActivity hooks initViews and bindListeners split the work: the first finds
 * views and restores the stored "pushState" preference, the second attaches the listeners that
 * write it back. bindListeners uses the views that initViews found, so initViews must run first.
 */
package com.baidu.hao123.haomeiziapplite;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.hao123.haomeiziapplite.components.TitleBar;
import com.baidu.hao123.haomeiziapplite.push.PushHelper;
import com.baidu.hao123.haomeiziapplite.share.EventLogger;
import com.baidu.hao123.haomeiziapplite.share.PreferenceHelper;
import com.baidu.hao123.haomeiziapplite.share.ShareHelper;
import com.umeng.socialize.UMShareAPI;

public class SettingActivity extends BaseActivity {

    private TitleBar titleBar;
    private ToggleButton pushToggle;
    private RelativeLayout shareOutView;
    private RelativeLayout feedbackView;
    private TextView versionText;
    private ShareHelper shareHelper;
    private String savedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);


        shareHelper = new ShareHelper(this, this);
        shareHelper.shareWebPage("示例趣闻-手机客户端",
                "示例门户旗下原创搞笑类栏目，每日热点事件、娱乐八卦、奇葩新闻，软萌小编陪你一起吐槽！",
                "http://img.portal.example/res/appicon.png", "http://www.portal.example/zt/appmobile");
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBar = findViewById(R.id.titleBar);
        pushToggle = findViewById(R.id.toggle_btn);
        shareOutView = findViewById(R.id.share_out);
        feedbackView = findViewById(R.id.feedback);
        versionText = findViewById(R.id.app_version);

        // 读取及初始化偏好设置
        if (PreferenceHelper.getString("pushState") == null) {
            PreferenceHelper.putString("pushState", "on");
            pushToggle.setChecked(true);
        } else {
            switch (PreferenceHelper.getString("pushState")) {
                case "on":
                    pushToggle.setChecked(true);
                    break;

                case "off":
                    pushToggle.setChecked(false);
                    break;

                default:
                    PreferenceHelper.putString("pushState", "on");
                    pushToggle.setChecked(true);
                    break;
            }
        }

        // 将版本号置入版本项中
        versionText.setText("v" + getAppVersionName());
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        initTitleBar();

        // 推送接收Toggle控件点击监听
        pushToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceHelper.putString("pushState", "on");
                    EventLogger.logEvent(SettingActivity.this.context, "setting_on");
                } else {
                    PreferenceHelper.putString("pushState", "off");
                    EventLogger.logEvent(SettingActivity.this.context, "setting_off");
                }

                // 通知推送
                PushHelper.updatePushState();
            }
        });

        // 分享给朋友点击监听
        shareOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.openShareBoard();
                EventLogger.logEvent(SettingActivity.this.context, "setting_share");
            }
        });

        // 意见反馈点击监听
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, MyFeedbackActivity.class);
                SettingActivity.this.startActivity(intent);
                EventLogger.logEvent(SettingActivity.this.context, "setting_feedback");
            }
        });
    }

    public void initTitleBar() {
        // 设置点击监听
        titleBar.setClickAction(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
                EventLogger.logEvent(SettingActivity.this.context, "setting_back");
            }

            @Override
            public void onUserPhotoClick() {
            }

            @Override
            public void onMoreClick() {
            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onCustomClick() {
            }
        });

        titleBar.setBackButtonVisible(true);
        titleBar.setTitleText("设置");
    }

    // 获取当前应用版本信息
    private String getAppVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();

        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the share helper's loading state each time the screen comes back to the
        // foreground.
        shareHelper.hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the share SDK so its share callbacks fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open share board when the configuration changes, for example on rotation.
        shareHelper.closeShareBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
