package com.dravorio.addictive.home.block;

import android.os.Handler;
import android.os.Message;

/**
 * Reports a verify error for the token in the message when the timeout message arrives while a
 * listener is still set.
 */
class VerifyMessageHandler implements Handler.Callback {
    final UnityPlayerActivity activity;

    VerifyMessageHandler(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        if (message.what == UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT && this.activity.mVerifyListener != null) {
            this.activity.mVerifyListener.onVerifyError((String) message.obj);
        }
        // Returning false lets the Handler go on with its own handling of the message.
        return false;
    }
}
