package com.dravorio.addictive.home.block.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravorio.addictive.home.block.util.Utility;

class FaqWebViewClient extends WebViewClient {

    final FaqView faqView;

    FaqWebViewClient(FaqView faqView){
        super();
        this.faqView = faqView;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (faqView.clearPending && faqView.webView != null) {
            faqView.webView.clearHistory();
            faqView.clearPending = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view,url);
        faqView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        faqView.loadingView.setVisibility(View.VISIBLE);
    }

    @TargetApi(21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        final Uri uri = request.getUrl();
        if(uri.toString().toLowerCase().startsWith("mailto")) {
            if(uri.toString().contains("&body")){
                // Insert device and app version info right before the body parameter
                String[] strUris = uri.toString().split("&body");
                String mailBody = "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + Utility.getAppVersionName(faqView.context) + ")";

                Uri newUri = Uri.parse(strUris[0] + mailBody  + "&body" + strUris[1]);
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, newUri);

                try {
                    faqView.context.startActivity(mailIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }else {
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    faqView.context.startActivity(mailIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            view.loadUrl(uri.toString(), faqView.headers);
        }
        return true;
    }

}
