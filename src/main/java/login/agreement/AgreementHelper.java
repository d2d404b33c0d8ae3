/*
 * Builds the pieces of a one-tap phone-number login screen: a UiSettings object, the agreement
 * sentence with tappable links, and extra views for another login entry. buildUiSettings calls
 * buildAgreementText, which picks the carrier agreement by operator type and stores its URL in the
 * static opUrl. Tapping a link later reads that URL back and routes to the in-app web page through
 * ARouter. Only buildAgreementText writes opUrl, so getAgreementUrl returns whatever the last
 * build left there.
 */
package login.agreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.pure.util.OperatorUtil;
import com.mob.tools.utils.ResHelper;
import com.teredy.whereis.R;

import java.util.ArrayList;
import java.util.List;

public class AgreementHelper {
    /**
     * Set only for operator types 1, 2 or 3; otherwise it keeps its previous value, which starts
     * as null.
     */
    public static String opUrl;

    public static String getAgreementUrl() {
        return opUrl;
    }

    public static void openAgreement(String url, String title) {
        openWebPage(url, title);
    }

    /**
     * Null or empty URIs are ignored, so tapping a link with no URL does nothing; otherwise the
     * route gets the title, the URL and isPrivacy=true.
     */
    public static void openWebPage(String uri, String title) {
        if (!TextUtils.isEmpty(uri)) {
            ARouter.getInstance().build("/supply/web").withString("title", title).withString("url", uri).withBoolean("isPrivacy", true).navigation();
        }
    }

    /**
     * Returns a caption and a WeChat icon, both wrap-content (-2), centred horizontally (rule 14)
     * and aligned to the parent bottom (rule 12) of a RelativeLayout. The 240 dp and 180 dp bottom
     * margins stack the caption above the icon.
     */
    public static List<View> createOtherLoginViews(Context context) {
        TextView tv = new TextView(context);
        tv.setId(R.id.customized_view_id);
        tv.setText("其他方式登录");
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(-2, -2);
        rlp2.addRule(14);
        rlp2.addRule(12);
        rlp2.bottomMargin = ResHelper.dipToPx(context, 240);
        tv.setLayoutParams(rlp2);
        ImageView ivWechat = new ImageView(context);
        ivWechat.setId(R.id.customized_btn_id_1);
        ivWechat.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_wechat));
        RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(-2, -2);
        rlp3.addRule(14);
        rlp3.addRule(12);
        rlp3.bottomMargin = ResHelper.dipToPx(context, 180);
        ivWechat.setLayoutParams(rlp3);
        List<View> views = new ArrayList<>();
        views.add(tv);
        views.add(ivWechat);
        return views;
    }

    public static SpannableString buildAgreementText() {
        String agreementTag;
        String cmccUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        String cuccUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        String ctccUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        // Operator type: 1 China Mobile, 2 China Unicom, 3 China Telecom
        if (OperatorUtil.getOperatorType() == 1) {
            opUrl = cmccUrl;
            agreementTag = "《中国移动认证服务条款》";
        } else if (OperatorUtil.getOperatorType() == 2) {
            opUrl = cuccUrl;
            agreementTag = "《中国联通认证服务条款》";
        } else if (OperatorUtil.getOperatorType() == 3) {
            opUrl = ctccUrl;
            agreementTag = "《中国电信认证服务条款》";
        } else {
            // Any other operator type gives an empty tag and leaves opUrl untouched.
            agreementTag = "";
        }
        final String privacyTag1 = "《用户协议》";
        final String privacyTag2 = "《隐私政策》";
        // For China Mobile the text starts with the five characters 登录即同意, so the twelve-character
        // tag covers [5, 17), 《用户协议》 covers [18, 24) after 及, and 《隐私政策》 covers [25, 31) after 和.
        String agreementText = "登录即同意" + agreementTag + "及" + privacyTag1 + "和" + privacyTag2 + "并使用本机号码登录";
        SpannableString spAgreement = new SpannableString(agreementText);
        int colorBlue = Color.parseColor("#FF4480DB");
        int colorPrivacyAgreement1 = Color.parseColor("#FF4480DB");
        int colorPrivacyAgreement2 = Color.parseColor("#FF4480DB");
        Color.parseColor("#FF4480DB");
        // With an empty tag, indexOf returns 0, so the clickable and colour spans for the tag
        // cover no characters.
        int offsetAgreement = agreementText.indexOf(agreementTag);
        // Black is applied to the whole text first, and the tag spans added afterwards recolour
        // the links; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spAgreement.setSpan(new ForegroundColorSpan(Color.BLACK), 0, agreementText.length(), 33);
        final ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View widget) {
                // Reads opUrl at tap time instead of capturing it, so a later buildAgreementText
                // call changes where this link leads.
                AgreementHelper.openAgreement(AgreementHelper.getAgreementUrl(), agreementTag);
            }

            public void updateDrawState(TextPaint ds) {
                // Turns off the underline ClickableSpan draws by default; the colour comes from
                // the separate ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        spAgreement.setSpan(clickableSpan, offsetAgreement, agreementTag.length() + offsetAgreement, 33);
        spAgreement.setSpan(new ForegroundColorSpan(colorBlue), offsetAgreement, agreementTag.length() + offsetAgreement, 33);
        // Both tags are non-empty constants, so these checks always pass.
        if (!TextUtils.isEmpty(privacyTag1)) {
            int offsetPrivacy1 = agreementText.indexOf(privacyTag1);
            final ClickableSpan clickableSpanPrivacy1 = new ClickableSpan() {
                public void onClick(View widget) {
                    AgreementHelper.openAgreement("http://app.example/priv/member_protocal.html", privacyTag1);
                }

                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spAgreement.setSpan(clickableSpanPrivacy1, offsetPrivacy1, privacyTag1.length() + offsetPrivacy1, 33);
            spAgreement.setSpan(new ForegroundColorSpan(colorPrivacyAgreement1), offsetPrivacy1, privacyTag1.length() + offsetPrivacy1, 33);
        }
        if (!TextUtils.isEmpty(privacyTag2)) {
            // Each tag occurs once in the text, so lastIndexOf finds the same offset indexOf
            // would.
            int offsetPrivacy2 = agreementText.lastIndexOf(privacyTag2);
            spAgreement.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                    AgreementHelper.openAgreement("http://app.example/priv/privacy_agreement.html", privacyTag2);
                }

                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, offsetPrivacy2, privacyTag2.length() + offsetPrivacy2, 33);
            spAgreement.setSpan(new ForegroundColorSpan(colorPrivacyAgreement2), offsetPrivacy2, privacyTag2.length() + offsetPrivacy2, 33);
        }
        return spAgreement;
    }

    /**
     * Building calls buildAgreementText, which refreshes opUrl as a side effect. The custom
     * agreement names and URLs repeat those the spans open. The checkbox starts checked, and the
     * uncheck hint text is supplied for when it is cleared. Numeric arguments are resource ids
     * from R.
     */
    public static UiSettings buildUiSettings() {
        UiSettings s = new UiSettings.Builder().setAgreementUncheckHintType(0).setNavColorId(R.color.sec_verify_demo_text_color_blue).setNavTransparent(true).setNavHidden(false).setNavCloseImgId(R.drawable.icon_cancel).setNavCloseImgHidden(false).setNavCloseImgOffsetRightX(R.dimen.sec_verify_demo_agreement_offset_x).setLogoImgId(R.drawable.logo).setLogoHidden(false).setLogoWidth(R.dimen.sec_verify_demo_logo_width).setLogoHeight(R.dimen.sec_verify_demo_logo_height).setLogoOffsetY(R.dimen.sec_verify_demo_logo_offset_y).setNumberColorId(R.color.sec_verify_demo_text_color_common_black).setNumberSizeId(R.dimen.sec_verify_demo_text_size_xl).setNumberOffsetY(R.dimen.sec_verify_demo_number_field_offset_y).setSwitchAccText("其他手机号登录").setSwitchAccColorId(R.color.sec_verify_demo_text_color_blue).setSwitchAccTextSize(R.dimen.sec_verify_demo_text_size_s).setSwitchAccHidden(false).setSwitchAccOffsetY(R.dimen.sec_verify_demo_switch_acc_offset_y).setLoginBtnImgId(R.drawable.shape_bg_blue).setLoginBtnTextId(R.string.sec_verify_demo_login).setLoginBtnTextColorId(R.color.sec_verify_demo_text_color_common_white).setLoginBtnTextSize(R.dimen.sec_verify_demo_text_size_s).setLoginBtnOffsetY(R.dimen.sec_verify_demo_login_btn_offset_y).setCheckboxImgId(R.drawable.selector_cb_dot).setCheckboxDefaultState(true).setCusAgreementNameId1("用户协议").setCusAgreementUrl1("http://app.example/priv/member_protocal.html").setCusAgreementColor1(R.color.txt_remind).setCusAgreementNameId2("隐私政策").setCusAgreementUrl2("http://app.example/priv/privacy_agreement.html").setCusAgreementColor2(R.color.txt_remind).setAgreementGravityLeft(true).setAgreementOffsetX(R.dimen.sec_verify_demo_agreement_offset_x).setAgreementOffsetRightX(R.dimen.sec_verify_demo_agreement_offset_x).setAgreementOffsetBottomY(R.dimen.sec_verify_demo_agreement_offset_bottom_y).setSloganTextSize(R.dimen.sec_verify_demo_text_size_xs).setSloganTextColor(R.color.sec_verify_demo_text_color_common_gray).setSloganOffsetY(R.dimen.sec_verify_demo_slogan_offset_y).setImmersiveTheme(true).setImmersiveStatusTextColorBlack(true).setAgreementText(buildAgreementText()).setAgreementUncheckHintText("请阅读并勾选隐私协议").build();
        return s;
    }
}
