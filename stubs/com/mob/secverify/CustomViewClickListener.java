package com.mob.secverify;

import android.view.View;

/** Stand-in for Mob SecVerify (one-tap operator sign-in; not served): a click on a view added to the sign-in page. */
public interface CustomViewClickListener {
    void onClick(View view);
}
