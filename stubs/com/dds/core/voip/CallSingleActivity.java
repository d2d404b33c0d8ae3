package com.dds.core.voip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.teredy.whereis.R;

/**
 * Stand-in for the dds WebRTC one-to-one call screen (not served): no call is placed; the screen shows whom
 * the call is for and whether it is a video call.
 */
public class CallSingleActivity extends Activity {
    public static void start(Context context, String targetId, boolean outgoing, boolean video) {
        Intent intent = new Intent(context, CallSingleActivity.class)
                .putExtra("targetId", targetId).putExtra("outgoing", outgoing).putExtra("video", video);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_single_stub);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.call_target_stub)).setText(getString(
                intent.getBooleanExtra("video", false) ? R.string.call_video_stub : R.string.call_voice_stub,
                intent.getStringExtra("targetId")));
    }
}
