/*
 * Shows the "title" extra as a heading above a WebView that loads the "url" extra.
 */
package com.torvolia.catim.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolia.catim.ui.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        root.addView(title);
        root.addView(webView);
        setContentView(root);
        // Loading starts after the view is attached. No WebViewClient is set here, so link
        // handling follows the platform default.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
