/*
 * Runs the launch screen: it may first ask for consent to the user agreement and privacy policy,
 * then asks a remote switch whether to show a splash ad, and finally opens the map screen. A flag
 * in preferences decides whether the consent dialog appears; either button leads on to
 * loadAdSwitch, but only agreeing clears the flag. loadSplashAd puts the ad view into
 * splashContainer and wires the ad callbacks. Errors, timeouts, a skip or the end of the ad
 * countdown all lead to openMainActivity, which finishes this activity. The shared Handler lets a
 * restarted screen move on after a delay and is cleared in onDestroy.
 */
package com.brimevex.gps.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.core.widget.TTCountdownView;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;
import com.teredy.whereis.R;

import app.platform.client.ad.AdManagerHolder;
import app.api.ConfigApi;
import app.user.session.MemCacheInfo;
import app.ui.base.BaseActivity;
import app.util.ProtocolSpan;
import app.util.RxUtil;
import app.platform.common.util.ScreenUtil;
import app.util.StatusBarUtil;
import storage.Prefser;
import app.dialog.CommonDialog;

import com.blankj.utilcode.util.SizeUtils;

import javax.inject.Inject;

import io.reactivex.rxjava3.functions.Consumer;

public class SplashActivity extends BaseActivity {
   public FrameLayout splashContainer;
   @Inject
   public ConfigApi adConfigApi;
   @Inject
   public MemCacheInfo userInfoCache;
   @Inject
   public Prefser preferences;
   /**
    * Read from the IS_NEED_NOTIFY preference in onCreate with a default of true, so a first launch
    * shows the consent dialog.
    */
   public boolean privacyNoticeNeeded;
   /**
    * Ad slot code id; readIntentExtras replaces it when the intent carries a non-empty splash_rit
    * extra.
    */
   public String adCodeId = "YOUR_SPLASH_CODE_ID";
   public TTAdNative adNative;
   /**
    * Chooses whether the ad slot also asks for an express view sized to the screen; it is set from
    * the is_express extra.
    */
   public boolean expressAd = false;
   /**
    * Created while the activity is constructed, so it is bound to the main thread's looper; it
    * holds the delayed open posted by onRestart.
    */
   public Handler handler = new Handler();
   /**
    * Set once an ad object arrives and never reset, so from then on each onRestart schedules the
    * map screen.
    */
   public boolean adLoaded = false;

   public final void logAdEvent(String msg) {
   }

   /**
    * Builds a TextView from the eula string and turns its two bracketed titles into blue spans.
    * The string resource must contain both titles, since each start index feeds setSpan directly.
    */
   public final void showPrivacyDialog() {
      TextView privacyDialogContent = new TextView(this);
      privacyDialogContent.setTextSize(14.0F);
      privacyDialogContent.setLineSpacing(2.0F, 1.2F);
      privacyDialogContent.setTextColor(Color.BLACK);
      String content = this.getResources().getString(R.string.eula_content);
      SpannableString spannable = new SpannableString(content);
      // lastIndexOf picks the last occurrence of each title if the text mentions it more than
      // once.
      int agreementStart = content.lastIndexOf("《用户协议》");
      int privacyStart = content.lastIndexOf("《隐私政策》");
      ProtocolSpan agreementSpan = new ProtocolSpan("http://portal.example/priv/member_protocal.html");
      // Each title is six characters including its brackets, so the span ends at start plus 6; for
      // example, a title starting at index 40 spans 40 to 46.
      int agreementEnd = agreementStart + 6;
      // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not taken into
      // the span.
      spannable.setSpan(agreementSpan, agreementStart, agreementEnd, 33);
      ProtocolSpan privacySpan = new ProtocolSpan("http://portal.example/priv/privacy_agreement.html");
      int privacyEnd = privacyStart + 6;
      spannable.setSpan(privacySpan, privacyStart, privacyEnd, 33);
      spannable.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.blue)), agreementStart, agreementEnd, 33);
      spannable.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.blue)), privacyStart, privacyEnd, 33);
      privacyDialogContent.setText(spannable);
      // LinkMovementMethod is what lets a TextView route taps to clickable spans inside its text.
      privacyDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
      CommonDialog dialog = this.getDialogHelper().showDialog();
      dialog.setTitleText("温馨提示");
      dialog.setCustomView(privacyDialogContent);
      // The browse-only button dismisses the dialog and moves on without saving anything, so the
      // dialog returns on the next launch.
      dialog.setNegativeButton("仅浏览", new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface it, int whichButton) {
            it.dismiss();
            SplashActivity.this.loadAdSwitch();
         }
      });
      dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface it, int whichButton) {
            it.dismiss();
            // Agreeing stores false under IS_NEED_NOTIFY, which onCreate reads to skip the dialog
            // from then on.
            SplashActivity.this.preferences.put("IS_NEED_NOTIFY", Boolean.FALSE);
            SplashActivity.this.loadAdSwitch();
         }
      });
      // Both settings keep the dialog up until a button is pressed; only the buttons call
      // loadAdSwitch, so closing the dialog any other way would leave the splash with no path
      // onward.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
   }

   @Override
   public void onSettingsReturned() {
      this.loadAdSwitch();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
      StatusBarUtil.setTranslucentStatus(this, true);
      this.setContentView(R.layout.activity_splash);
      // Injection must come before the preferences read below and before any API call.
      this.getAppComponent().inject(this);
      this.splashContainer = (FrameLayout) this.findViewById(R.id.splash_container);
      // The ad loader is created before the dialog or the ad switch can run, since loadSplashAd
      // uses it.
      this.adNative = AdManagerHolder.get().createAdNative(this);
      // Intent extras are read before any ad request, so the slot uses their code id and express
      // flag.
      this.readIntentExtras();
      this.privacyNoticeNeeded = this.preferences.get("IS_NEED_NOTIFY", Boolean.class, Boolean.TRUE).booleanValue();
      if (this.privacyNoticeNeeded) {
         this.showPrivacyDialog();
      } else {
         this.loadAdSwitch();
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.splashContainer.removeAllViews();
      // Removing all callbacks drops the delayed open posted in onRestart, so it cannot start the
      // map screen after this activity is destroyed.
      this.handler.removeCallbacksAndMessages(null);
   }

   @Override
   public void onRestart() {
      super.onRestart();
      // Once an ad has loaded, coming back to this screen opens the map screen five seconds later.
      if (this.adLoaded) {
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               SplashActivity.this.openMainActivity();
            }
         }, 5000L);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   /**
    * Asks the config API for the PERSONAL_GPS_OPEN_AD value. Only the exact string "true" loads
    * the ad; any other value, null included, or a failed request goes straight to the map screen.
    */
   public final void loadAdSwitch() {
      addDisposable(adConfigApi.getConfig("PERSONAL_GPS_OPEN_AD").compose(RxUtil.applySchedulers()).subscribe(new Consumer<String>() {
         @Override
         public final void accept(String it) {
            if ("true".equals(it)) {
               SplashActivity.this.loadSplashAd();
            } else {
               SplashActivity.this.openMainActivity();
            }
         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable it) {
            SplashActivity.this.openMainActivity();
         }
      }));
   }

   /**
    * Both extras are optional: a missing or empty splash_rit keeps the default code id, and a
    * missing is_express reads as false.
    */
   public final void readIntentExtras() {
      Intent intent = this.getIntent();
      if (intent != null) {
         String codeId = intent.getStringExtra("splash_rit");
         if (!TextUtils.isEmpty(codeId)) {
            this.adCodeId = codeId;
         }

         this.expressAd = intent.getBooleanExtra("is_express", false);
      }
   }

   public final void openMainActivity() {
      Intent intent = new Intent(this, Cars2MapActivity.class);
      // With CLEAR_TOP and SINGLE_TOP, a map screen already in the task has the activities above
      // it cleared and receives the intent instead of being recreated. Finishing here keeps the
      // splash off the back stack.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.startActivity(intent);
      this.finish();
   }

   public final void loadSplashAd() {
      AdSlot.Builder builder;
      // VIP users never see the ad and go straight to the map screen.
      if (this.userInfoCache.isVip()) {
         this.openMainActivity();
      } else {
         AdSlot slot;
         if (this.expressAd) {
            float width = ScreenUtil.getScreenWidth(this);
            float height = ScreenUtil.getScreenHeight(this);
            // Both branches ask for a 1080 by 1920 image with deep links allowed; the express
            // branch also passes the screen width and height as the accepted express view size.
            builder = (new AdSlot.Builder()).setCodeId(this.adCodeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(width, height);
         } else {
            builder = (new AdSlot.Builder()).setCodeId(this.adCodeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920);
         }

         slot = builder.build();
         // The 3000 below is passed as the load timeout. onError, onTimeout and a null ad all send
         // the user on to the map screen.
         this.adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
               Log.d("SplashActivity", String.valueOf(message));
               SplashActivity.this.logAdEvent(message);
               SplashActivity.this.openMainActivity();
            }

            @Override
            public void onTimeout() {
               SplashActivity.this.logAdEvent("开屏广告加载超时");
               SplashActivity.this.openMainActivity();
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
               Log.d("SplashActivity", "开屏广告请求成功");
               if (ad != null) {
                  // Set before the view is checked, so even an ad whose view cannot be shown marks
                  // the screen for the onRestart delay.
                  SplashActivity.this.adLoaded = true;
                  View splashView = ad.getSplashView();

                  // Moves the SDK's skip button 30 dp down from the top. Any failure, such as a
                  // missing view or a different layout-params type, is printed and the ad still
                  // goes on.
                  try {
                     TTCountdownView skipButton = (TTCountdownView) splashView.findViewById(R.id.tt_splash_skip_btn);
                     FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skipButton.getLayoutParams();
                     layoutParams.topMargin = SizeUtils.dp2px(30.0F);
                     skipButton.setLayoutParams(layoutParams);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  // The view is added only while the activity is not finishing; otherwise the map
                  // screen opens at once.
                  if (splashView != null && SplashActivity.this.splashContainer != null && !SplashActivity.this.isFinishing()) {
                     SplashActivity.this.splashContainer.removeAllViews();
                     SplashActivity.this.splashContainer.addView(splashView);
                  } else {
                     SplashActivity.this.openMainActivity();
                  }

                  // Only a skip and the end of the countdown leave the splash; a click or an
                  // impression is just logged.
                  ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                     @Override
                     public void onAdClicked(View views, int ad) {
                        Log.d("SplashActivity", "onAdClicked");
                        SplashActivity.this.logAdEvent("开屏广告点击");
                     }

                     @Override
                     public void onAdShow(View view, int ad) {
                        Log.d("SplashActivity", "onAdShow");
                        SplashActivity.this.logAdEvent("开屏广告展示");
                     }

                     @Override
                     public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        SplashActivity.this.logAdEvent("开屏广告跳过");
                        SplashActivity.this.openMainActivity();
                     }

                     @Override
                     public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        SplashActivity.this.logAdEvent("开屏广告倒计时结束");
                        SplashActivity.this.openMainActivity();
                     }
                  });
                  // 4: download-type ad
                  if (ad.getInteractionType() == 4) {
                     ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so the downloading event is logged once rather than
                        // on every progress callback.
                        public boolean downloadStarted = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                           if (!this.downloadStarted) {
                              SplashActivity.this.logAdEvent("下载中...");
                              this.downloadStarted = true;
                           }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                           SplashActivity.this.logAdEvent("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                           SplashActivity.this.logAdEvent("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                           SplashActivity.this.logAdEvent("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                           SplashActivity.this.logAdEvent("安装完成...");
                        }
                     });
                  }
               } else {
                  // No ad at all: the main screen opens, as on an error.
                  SplashActivity.this.openMainActivity();
               }

            }
         }, 3000);
      }
   }
}
