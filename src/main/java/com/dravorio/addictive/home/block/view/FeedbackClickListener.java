package com.dravorio.addictive.home.block.view;

import android.view.View;

import com.dravorio.addictive.home.block.UnityPlayerActivity;

class FeedbackClickListener implements View.OnClickListener {
    final FaqView faqView;

    FeedbackClickListener(FaqView faqView){
        this.faqView = faqView;
    }
    @Override
    public void onClick(View v) {
        UnityPlayerActivity.sendFeedback();
    }
}
