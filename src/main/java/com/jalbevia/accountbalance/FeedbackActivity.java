/*
 * Opens a screen whose WebView loads a fixed feedback page, with JavaScript enabled, as soon as
 * the activity is created.
 */
package com.jalbevia.accountbalance;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class FeedbackActivity extends AppCompatActivity {

    private WebView webView;
    private String feedbackUrl = "https://app-vendor.example/Feedback.aspx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        webView = findViewById(R.id.activity_main_webview);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(feedbackUrl);
    }

}
