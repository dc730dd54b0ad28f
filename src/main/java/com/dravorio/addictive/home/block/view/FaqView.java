package com.dravorio.addictive.home.block.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dravorio.addictive.home.block.R;
import com.dravorio.addictive.home.block.service.DeviceInfo;

import common.lib.util.codec.Base64Util;

import java.util.HashMap;
import java.util.Map;

public class FaqView extends FrameLayout {
    public View rootView;
    WebView webView;
    View loadingView;
    Context context;
    Map<String, String> headers;
    boolean clearPending = false;
    private Button feedbackButton;
    private Button closeButton;
    private FrameLayout webContainer;

    public FaqView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @TargetApi(21)
    public FaqView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void bindViews() {
        loadingView = rootView.findViewById(R.id.faq_loading);
        webContainer = (FrameLayout) rootView.findViewById(R.id.web_container);
        closeButton = (Button)rootView.findViewById(R.id.close);
        feedbackButton = (Button)rootView.findViewById(R.id.feedback);

        closeButton.setOnClickListener(new CloseClickListener(this));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));

    }



    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.layout_faq, null, false);
        bindViews();
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void createWebView() {

        webView = new WebView(context);

        webView.setDrawingCacheBackgroundColor(Color.WHITE);


        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            webView.setAnimationCacheEnabled(false);
            webView.setAlwaysDrawnWithCacheEnabled(false);
        }

        webView.setBackgroundColor(Color.WHITE);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        webView.setNetworkAvailable(true);

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadWithOverviewMode(true);

        settings.setUseWideViewPort(true);

        webView.setWebViewClient(new FaqWebViewClient(this));
    }

    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        return headers;
    }

    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            setVisibility(View.GONE);
            clearPending = true;
            if (webView != null) {
                webView.clearHistory();
                webContainer.removeView(webView);
                webView.destroy();
                webView = null;
            }
            webContainer.removeAllViews();
        }
    }

    public void loadUrl(String url) {
        try {
            createWebView();
            webContainer.addView(webView);
            if (headers == null) {
                headers = getHeaders();
            }
            webView.loadUrl(url, headers);
            webView.requestFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
