/*
 * A custom title bar that inflates its own layout into itself and exposes setters for the title,
 * progress bar, user photo and optional buttons. Taps on the title, photo, back, more and custom
 * views go to one OnTitleBarClickListener, but only after setClickAction has attached the click
 * handlers.
 */
package com.baidu.hao123.haomeiziapplite.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.hao123.haomeiziapplite.R;
import com.bumptech.glide.Glide;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rootLayout;  // 根局部
    private TextView titleText;  // 标题
    private ImageView backButton;  // 返回按钮
    private LinearLayout userPhotoLayout;  // 用户头像
    private ImageView userPhotoImage;
    private ImageView moreButton;  // 更多
    private TextView customButton;  // 自定义按钮

    private ProgressBar progressBar;  // 进度条

    private OnTitleBarClickListener clickListener;

    /**
     * Only the attribute-set constructor inflates the layout. After this one, initView must be
     * called before any setter, because every setter uses the views it looks up.
     */
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // The layout is attached as children of this view, which is why the findViewById calls
        // that follow search this bar itself.
        inflate(context, R.layout.view_titlebar, this);
        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.back_btn);
        userPhotoLayout = findViewById(R.id.user_photo);
        userPhotoImage = findViewById(R.id.user_photo_image);
        moreButton = findViewById(R.id.more_btn);
        customButton = findViewById(R.id.custom_btn);
        progressBar = findViewById(R.id.progress_bar);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * Click handlers are attached only here, so taps on the bar do nothing before this call. The
     * photo's tap target is the surrounding layout, not the image itself.
     */
    public void setClickAction(OnTitleBarClickListener listener) {
        clickListener = listener;
        backButton.setOnClickListener(this);
        userPhotoLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        customButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title:
                clickListener.onTitleClick();
                break;
            case R.id.user_photo:
                clickListener.onUserPhotoClick();
                break;
            case R.id.back_btn:
                clickListener.onBackClick();
                break;
            case R.id.more_btn:
                clickListener.onMoreClick();
                break;
            case R.id.custom_btn:
                clickListener.onCustomClick();
                break;
        }
    }

    public interface OnTitleBarClickListener {
        // 标题栏点击
        void onUserPhotoClick();
        void onTitleClick();
        void onBackClick();
        void onMoreClick();
        void onCustomClick();
    }

    /**
     * The argument must be non-null, because the if unboxes it.
     */
    public void setProgressBarVisible(Boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setProgressBar(int progress) {
        // Shows the bar while loading and hides it once loading is done. For example, progress 45
        // keeps it visible, while 100 or more hides it. The value is still passed to the bar when
        // it is hidden.
        if (progress < 100) {
            setProgressBarVisible(true);
        } else {
            setProgressBarVisible(false);
        }
        progressBar.setProgress(progress);
    }

    // 显示头像
    public void setUserPhotoVisible(boolean visibility) {
        if (visibility) {
            userPhotoLayout.setVisibility(VISIBLE);
        } else {
            userPhotoLayout.setVisibility(GONE);
        }
    }
    // 加载图片
    public void loadUserPhoto(Context context, String photoUrl) {
        // An empty URL shows the bundled default photo; any other value is handed to Glide to load
        // into the image. photoUrl must be non-null, because isEmpty is called on it.
        if (photoUrl.isEmpty()) {
            userPhotoImage.setImageResource(R.drawable.ic_title_photo);
        } else {
            Glide.with(context).load(photoUrl).into(userPhotoImage);
        }
    }

    // 返回按钮
    public void setBackButtonVisible(boolean visibility) {
        if (visibility) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }
    }

    // 更多按钮
    public void setMoreButtonVisible(boolean visibility) {
        if (visibility) {
            moreButton.setVisibility(VISIBLE);
        } else {
            moreButton.setVisibility(GONE);
        }
    }

    // 自定义按钮
    public void setCustomBtnText(String text) {
        customButton.setText(text);
    }
    public void setCustomButtonVisible(Boolean visibility) {
        // Takes a boxed argument like setProgressBarVisible, so it must be non-null.
        customButton.setVisibility(visibility ? VISIBLE : GONE);
    }


}
