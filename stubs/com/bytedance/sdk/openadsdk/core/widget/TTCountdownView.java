package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.view.View;

/** Stand-in for the Pangle ad SDK (ads; not served): the splash ad's skip button; no ad shows one. */
public class TTCountdownView extends View {
    public TTCountdownView(Context context) {
        super(context);
    }
}
