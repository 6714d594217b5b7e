/*
 * Detail screen with a title and a back button that fills either a WebView or a TextView from the
 * intent and hides the other one.
 */
package com.wj.richmob.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wj.richmob.R;

/**
 * One detail of an app to download, titled by "CONTENT_TITLE": "CONTENT_TYPE" 0 shows the page in
 * "LOAD_URL", 1 the text in "CONTENT_TEXT".
 */
public class RichDownActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rich_mob_down_activity);
        ((TextView) findViewById(R.id.rich_down_title)).setText(getIntent().getStringExtra("CONTENT_TITLE"));
        // The back button only finishes this activity, returning to whatever screen started it.
        findViewById(R.id.rich_down_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.rich_down_web);
        TextView text = findViewById(R.id.rich_down_text);
        // A missing CONTENT_TYPE counts as 0, so an intent without it loads LOAD_URL; any value
        // other than 0, not just 1, shows CONTENT_TEXT.
        if (getIntent().getIntExtra("CONTENT_TYPE", 0) == 0) {
            text.setVisibility(View.GONE);
            webView.loadUrl(getIntent().getStringExtra("LOAD_URL"));
        } else {
            webView.setVisibility(View.GONE);
            text.setText(getIntent().getStringExtra("CONTENT_TEXT"));
        }
    }
}
