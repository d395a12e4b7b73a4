/*
 * Builds a full-width popup that offers six share targets, a row of custom actions and a cancel
 * button, and turns each tap into a call on an ActionListener. The constructor inflates the layout
 * and looks up every button, then makes this class their click handler; applyMode can later hide
 * part of the custom row. Share taps pass a ShareHelper platform constant to onShare, the same
 * values ShareHelper.shareToPlatform switches on. Refresh, download and setting taps call their
 * own listener methods, and cancel just dismisses the popup.
 */
package com.baidu.hao123.haomeiziapplite.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.hao123.haomeiziapplite.R;
import com.baidu.hao123.haomeiziapplite.share.ShareHelper;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    public static final String DEFAULT_KEY = "cccccyyyyy";

    //只显示刷新和设置
    public static final int MODE_CUSTOM_ONLY = 10000;
    //只有下载功能
    public static final int MODE_DOWNLOAD_ONLY = 10001;

    private Context context;
    private View contentView;
    private LayoutInflater inflater;

    // Share Part
    private LinearLayout wxButton;
    private LinearLayout wxMomentsButton;
    private LinearLayout wxFavoriteButton;
    private LinearLayout qqButton;
    private LinearLayout qzoneButton;
    private LinearLayout sinaButton;

    //Custom Part
    private LinearLayout homeButton;
    private LinearLayout refreshButton;
    private LinearLayout downloadButton;
    private LinearLayout settingButton;

    // Cancel Button
    private LinearLayout cancelButton;

    /**
     * Receives every share and custom-button tap, and onClick calls it directly, so it must be set
     * before any button other than cancel can be tapped.
     */
    private ActionListener actionListener;

    private String shareUrl;

    public SharePopupWindow(Context context) {
        super(context);
        this.context = context;
        // initViews has to run first, because bindClickListeners uses the button fields it fills.
        initViews();
        bindClickListeners();
    }

    public void initViews() {
        inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so the root's own size params are not
        // applied; the window size is set explicitly below.
        contentView = inflater.inflate(R.layout.view_popupwindow, null, false);
        setContentView(contentView);

        wxButton = contentView.findViewById(R.id.share_wx_btn);
        wxMomentsButton = contentView.findViewById(R.id.share_wx_pyq_btn);
        wxFavoriteButton = contentView.findViewById(R.id.share_wx_fav_btn);
        qqButton = contentView.findViewById(R.id.share_qq_btn);
        qzoneButton = contentView.findViewById(R.id.share_qzone_btn);
        sinaButton = contentView.findViewById(R.id.share_sina_btn);

        homeButton = contentView.findViewById(R.id.custom_home_btn);
        refreshButton = contentView.findViewById(R.id.custom_refresh_btn);
        downloadButton = contentView.findViewById(R.id.custom_download_btn);
        settingButton = contentView.findViewById(R.id.custom_setting_btn);

        cancelButton = contentView.findViewById(R.id.cancel_btn);

        // Outside touchability and focus let a tap outside the popup, or the back key, dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // PopupWindow needs a background drawable for outside-touch dismissal on older platform
        // versions; a transparent one leaves the inflated layout's look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popup_anim);
    }

    public void bindClickListeners(){
        // All eleven buttons share one handler, onClick, which tells them apart by view id.
        wxButton.setOnClickListener(this);
        wxMomentsButton.setOnClickListener(this);
        wxFavoriteButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setShareUrl(String url) {
        shareUrl = url;
    }

    //============================================================
    // Mode Custom 按钮显示管理
    //============================================================

    public void setCustomButtonsVisible(boolean visible){
        // Switches all four custom buttons together. applyMode uses the hide branch as a reset
        // before showing the buttons a mode keeps. Share buttons are never touched here.
        if(visible){
            homeButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        }else{
            homeButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        }
    }
    /**
     * These private single-button toggles use GONE rather than INVISIBLE, so a hidden button also
     * gives up its layout space.
     */
    private void setHomeButtonVisible(boolean visible){
        if(visible){
            homeButton.setVisibility(View.VISIBLE);
        }else{
            homeButton.setVisibility(View.GONE);
        }
    }
    private void setRefreshButtonVisible(boolean visible){
        if(visible){
            refreshButton.setVisibility(View.VISIBLE);
        }else{
            refreshButton.setVisibility(View.GONE);
        }
    }
    private void setDownloadButtonVisible(boolean visible){
        if(visible){
            downloadButton.setVisibility(View.VISIBLE);
        }else{
            downloadButton.setVisibility(View.GONE);
        }
    }
    private void setSettingButtonVisible(boolean visible){
        if(visible){
            settingButton.setVisibility(View.VISIBLE);
        }else{
            settingButton.setVisibility(View.GONE);
        }
    }

    /**
     * 判断用户传入的分享模式,然后配置布局
     *
     * @param shareMode
     */
    public void applyMode(int shareMode) {
        // The hide-then-show order matters: hiding the whole row first clears whatever an earlier
        // call showed. MODE_CUSTOM_ONLY ends with refresh and setting visible and home and
        // download gone. MODE_DOWNLOAD_ONLY leaves only download. Any other value changes nothing,
        // so the layout's own visibilities remain.
        switch (shareMode) {
            //自定义
            case MODE_CUSTOM_ONLY:
                setCustomButtonsVisible(false);
                setRefreshButtonVisible(true);
                setSettingButtonVisible(true);
                break;
            //下载功能
            case MODE_DOWNLOAD_ONLY:
                setCustomButtonsVisible(false);
                setDownloadButtonVisible(true);
                break;

        }
    }

    //============================================================
    // 按钮设置监听
    //============================================================

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Share buttons map to ShareHelper platform constants. None of the share or custom
        // branches dismisses the popup, so the listener decides whether to close it; only cancel
        // dismisses here.
        switch (view.getId()) {
            case R.id.share_qq_btn:
                actionListener.onShare(ShareHelper.QQ_SHARE);
                break;
            case R.id.share_qzone_btn:
                actionListener.onShare(ShareHelper.QZONE_SHARE);
                break;
            case R.id.share_sina_btn:
                actionListener.onShare(ShareHelper.SINA_SHARE);
                break;
            case R.id.share_wx_fav_btn:
                actionListener.onShare(ShareHelper.WEIXIN_FAVORITE_SHARE);
                break;
            case R.id.share_wx_btn:
                actionListener.onShare(ShareHelper.WEIXIN_SHARE);
                break;
            case R.id.share_wx_pyq_btn:
                actionListener.onShare(ShareHelper.WEIXIN_CIRCLE_SHARE);
                break;
            case R.id.custom_refresh_btn:
                actionListener.onRefresh();
                break;
            case R.id.custom_download_btn:
                actionListener.onDownload();
                break;
            case R.id.custom_setting_btn:
                actionListener.onSetting();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * onShare receives one of the six ShareHelper platform constants, which
     * ShareHelper.shareToPlatform accepts directly.
     */
    public interface ActionListener {
        void onShare(int shareMode);
        void onRefresh();
        void onDownload();
        void onSetting();
    }
}
