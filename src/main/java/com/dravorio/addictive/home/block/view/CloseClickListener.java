package com.dravorio.addictive.home.block.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FaqView faqView;

    CloseClickListener(FaqView faqView){
        this.faqView = faqView;
    }
    @Override
    public void onClick(View v) {
        faqView.goBack();

    }
}
