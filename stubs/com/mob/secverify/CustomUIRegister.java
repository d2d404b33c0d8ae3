package com.mob.secverify;

import android.view.View;

import java.util.List;

/** Stand-in for Mob SecVerify (one-tap operator sign-in; not served): views for the sign-in page, never shown. */
public final class CustomUIRegister {
    public static void addCustomizedUi(List<View> views, CustomViewClickListener listener) {
    }
}
