/*
 * Shows a single confirm button as the whole screen; pressing it sets RESULT_OK and finishes, so
 * the caller sees success.
 */
package com.brimevex.gps.ui.test;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The gesture check before the developer session opens: confirming answers RESULT_OK to the
 * caller (request 203 of the profile screen); leaving with Back answers RESULT_CANCELED.
 */
public class GestureLoginActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("手势验证");
        Button confirm = new Button(this);
        confirm.setText("验证");
        confirm.setOnClickListener(v -> {
            // setResult must come before finish for the result to reach the caller; Back leaves
            // the default RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        });
        setContentView(confirm);
    }
}
