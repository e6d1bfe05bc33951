/*
 * Shows a consent dialog whose body text has two clickable ranges, which open the privacy policy
 * and user agreement pages in BrowserActivity. Its exit and agree buttons dismiss it and then call
 * the listener. The listener comes only from the constructor, and onCreate dismisses any instance
 * that lacks one. The window width is set in onResume, once the dialog window exists.
 */
package com.ixsalix.huixinxuan.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.util.Objects;

public class PolicyDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * The listener is not kept in any Bundle, so a copy that the framework rebuilds through the
     * no-argument constructor has none and closes itself in onCreate.
     */
    private OnPolicyDialogClickListener listener;

    public PolicyDialog() {
    }

    public PolicyDialog(OnPolicyDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            // The 270 goes through DensityUtil.dip2px before it is used as the pixel width, and
            // the height follows the content.
            Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 270), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout width is not applied and the
        // width comes from onResume instead.
        View view = inflater.inflate(R.layout.dialog_policy, null);
        ButterKnife.bind(this, view);

        tvSecondTitle.setText("感谢您使用惠心选APP");
        SpannableString spannableString = new SpannableString("我们根据最新的监管要求更新了惠心选APP的《惠心选隐私政策》和《惠心选用户服务协议》（点击查看全部），" +
                "特向您说明如下：\n" +
                "1.为了保障服务所需，我们会申请系统权限收集您的手机设备信息，用于信息推送和安全风控；\n" +
                "2.基于您的明确授权，我们可能会获取您的位置信息用于向您提供周边的吃喝玩乐信息；\n" +
                "3.您可以查询、更正、删除您的个人信息，我们也提供账户注销渠道。");

        // Offsets count characters in the string: 《 sits at index 21 and its closing 》 at 29, so
        // 21–30 covers the first title and 31–42 the second, and any edit to the text means
        // recounting both ranges.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The host activity must be a BaseActivity or this cast throws, and the page
                // address is read from H5_URL when the tap happens.
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.H5_URL + "/secret");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Red text with no underline replaces the default link styling.
                ds.setColor(Color.parseColor("#ED1111"));
                ds.setUnderlineText(false);
            }
        }, 21, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.H5_URL + "/agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ED1111"));
                ds.setUnderlineText(false);
            }
        }, 31, 42, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvExit.setOnClickListener(v -> {
            // With no listener, both buttons do nothing.
            if (listener != null) {
                // The dialog is dismissed before the callback runs, so it is already closing when
                // the listener reacts.
                this.dismiss();
                listener.onExitClick();
            }
        });
        tvAgree.setOnClickListener(v -> {
            if (listener != null) {
                this.dismiss();
                listener.onAgreeClick();
            }
        });
        return view;
    }

    public interface OnPolicyDialogClickListener {
        void onExitClick();

        void onAgreeClick();
    }
}
