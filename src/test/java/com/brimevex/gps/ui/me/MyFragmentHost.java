/*
 * Hosts MyFragment in a bare activity. onCreate adds it to the content view with commitNow, so the
 * fragment and its binding already exist when setup() returns, and tests reach them through the
 * fragment field.
 */
package com.brimevex.gps.ui.me;

import android.os.Bundle;

import com.brimevex.gps.ui.home.MyFragment;

import app.ui.base.BaseActivity;

/** A plain screen hosting the "mine" page (nothing in the app hosts it). */
public class MyFragmentHost extends BaseActivity {
    MyFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new MyFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }
}
