/*
 * Builds an agreement dialog that cannot be cancelled, turns up to two 《...》 spans in its text
 * into links, and also runs as an Activity that shows the dialog when created. Each button
 * dismisses the dialog and then calls rule. Started as an Activity, agreeing opens LoginActivity
 * in a fresh task, disagreeing finishes the affinity's activities, and the first link opens
 * PrivacyPolicyActivity.
 */
package com.ixrovel.remote.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.login.LoginActivity;
import com.ixrovel.remote.usercenter.aboutus.PrivacyPolicyActivity;

/**
 * 用户协议和隐私政策。
 * 1. 弹框：showRuleDialog 显示协议说明，正文中的《...》是链接（第一个回调 oneClick，第二个回调
 *    twoClick），"同意"回调 rule(true)，"不同意"回调 rule(false)。登录页每次创建时弹出。
 * 2. 页面：token 过期时 BaseActivity 清除登录信息后打开本页面，弹出同一个框：同意后重新登录，
 *    不同意则退出应用，点击链接查看隐私政策。
 */
public class PrivacyProtocol extends Activity {

    private static final String TITLE = "用户协议和隐私政策";
    private static final String TEXT_RELOGIN = "登录已过期。请阅读《用户协议和隐私政策》，同意后重新登录。";

    /**
     * Created on the first getInstance call; it is a different object from any instance the system
     * creates when this Activity is started.
     */
    private static PrivacyProtocol mInstance;

    public static PrivacyProtocol getInstance() {
        if (mInstance == null) {
            mInstance = new PrivacyProtocol();
        }
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses this Activity as the dialog context; TEXT_RELOGIN holds one 《...》 pair, so only
        // oneClick can fire and twoClick stays empty.
        showRuleDialog(this, TITLE, TEXT_RELOGIN, R.color.link, new RuleListener() {
            @Override
            public void rule(boolean rule) {
                if (rule) {
                    Intent intent = new Intent(PrivacyProtocol.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the task that login would join before
                    // starting it, so Back does not return to this page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // 不同意：关闭应用的全部页面
                    finishAffinity();
                }
            }

            @Override
            public void oneClick() {
                Intent intent = new Intent(PrivacyProtocol.this, PrivacyPolicyActivity.class);
                intent.putExtra("privateRule", false);
                startActivity(intent);
            }

            @Override
            public void twoClick() {
            }
        });
    }

    /**
     * 显示协议弹框（不可取消）。
     *
     * @param context   弹框所在的 Activity
     * @param title     标题
     * @param text      正文，其中的《...》显示为链接
     * @param linkColor 链接颜色的资源 id
     * @param listener  同意/不同意及链接点击的回调
     */
    public void showRuleDialog(Context context, String title, String text, int linkColor,
                               final RuleListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back and taps outside do not dismiss it; only the two buttons close
        // it.
        dialog.setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_protocol, null);
        dialog.setContentView(view);

        TextView titleText = (TextView) view.findViewById(R.id.text_rule_title);
        TextView contentText = (TextView) view.findViewById(R.id.text_rule_content);
        Button agreeBtn = (Button) view.findViewById(R.id.button_agree);
        Button disagreeBtn = (Button) view.findViewById(R.id.button_disagree);

        titleText.setText(title);
        // getColor turns the resource id into a colour value before the spans capture it.
        contentText.setText(createLinkText(text, context.getResources().getColor(linkColor), listener));
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the links are drawn
        // but do not respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback closes the dialog even when the listener finishes
                // the activity or starts another.
                dialog.dismiss();
                listener.rule(true);
            }
        });
        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.rule(false);
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is 90% of the screen width, truncated, e.g. 1080 px gives 972.
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();
    }

    private SpannableString createLinkText(String text, final int color, final RuleListener listener) {
        SpannableString ss = new SpannableString(text);
        int linkIndex = 0;
        int start = text.indexOf('《');
        // At most two links are made; a third 《...》 and any after it stay plain text.
        while (start >= 0 && linkIndex < 2) {
            int end = text.indexOf('》', start);
            // An opening 《 with no closing 》 after it ends the scan.
            if (end < 0) {
                break;
            }
            final boolean first = linkIndex == 0;
            // The span runs from 《 through 》 inclusive, hence end + 1, e.g. "a《b》c" gives start 1,
            // end 3 and a span over indices 1 to 3.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (first) {
                        listener.oneClick();
                    } else {
                        listener.twoClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // super keeps the default link styling; only the colour is replaced.
                    ds.setColor(color);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkIndex++;
            // The search restarts at the closing 》, which cannot match 《, so pairs never overlap.
            start = text.indexOf('《', end);
        }
        return ss;
    }

    public interface RuleListener {
        /** true：同意；false：不同意 */
        void rule(boolean rule);

        /** 点击正文中的第一个链接 */
        void oneClick();

        /** 点击正文中的第二个链接 */
        void twoClick();
    }
}
