/*
 * Reuses the feedback screen's layout and WebView id. It loads a fixed store listing page with
 * JavaScript enabled when created.
 */
package com.jalbevia.accountbalance;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class OtherAppsActivity extends AppCompatActivity {

    private WebView webView;
    private String url = "https://play.google.com/store/apps/details?id=com.example.weightlog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        webView = findViewById(R.id.activity_main_webview);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
    }

}
