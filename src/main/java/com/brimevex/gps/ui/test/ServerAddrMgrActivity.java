/*
 * Builds a form in code with one text field per server address: base URL, WebSocket URL and
 * tracker address, each prefilled by ServerSettings from the app preferences. Save trims the three
 * entries, writes them under ServerSettings' keys through Prefser and closes the screen. Nothing
 * already built is changed, which is why the toast asks for a restart.
 */
package com.brimevex.gps.ui.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ServerSettings;
import storage.Prefser;

/**
 * Developer screen: shows the server addresses kept by ServerSettings and saves the edited ones;
 * API objects and connections built afterwards use them.
 */
public class ServerAddrMgrActivity extends AppCompatActivity {
    public EditText baseUrlEdit;
    public EditText webSocketEdit;
    public EditText trackerEdit;

    public static Intent createIntent(Context context) {
        return new Intent(context, ServerAddrMgrActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("服务器地址");
        // One Prefser serves both the initial reads and the later writes in the save handler.
        Prefser sink = new Prefser(this);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        baseUrlEdit = addField(ll, ServerSettings.getBaseUrl(sink));
        webSocketEdit = addField(ll, ServerSettings.getWebSocketUrl(sink));
        trackerEdit = addField(ll, ServerSettings.getTrackerAddress(sink));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            // Values are written even when they are empty after trimming; Prefser.put rejects only
            // null, and the trimmed text is never null.
            sink.put(ServerSettings.BASE_URL, baseUrlEdit.getText().toString().trim());
            sink.put(ServerSettings.WEBSOCKET_URL, webSocketEdit.getText().toString().trim());
            sink.put(ServerSettings.TRACKER_ADDRESS, trackerEdit.getText().toString().trim());
            Toast.makeText(this, "已保存，重启应用后生效", Toast.LENGTH_SHORT).show();
            finish();
        });
        ll.addView(save);
        setContentView(ll);
    }

    /**
     * Appends an EditText holding value to the vertical layout and returns it so its text can be
     * read on save; fields appear in call order.
     */
    private EditText addField(LinearLayout ll, String value) {
        EditText edit = new EditText(this);
        edit.setText(value);
        ll.addView(edit);
        return edit;
    }
}
