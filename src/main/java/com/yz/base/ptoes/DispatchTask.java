package com.yz.base.ptoes;

import sdk.core.action.Dispatcher;
import sdk.core.action.ListenerEntry;
import sdk.core.action.Request;

final class DispatchTask implements Runnable {
    final Dispatcher listener;
    final ListenerEntry entry;
    final Request request;

    DispatchTask(Dispatcher listener, ListenerEntry entry, Request request){
        this.listener = listener;
        this.entry = entry;
        this.request = request;
    }

    @Override
    public void run() {
        listener.dispatch(entry, request);
    }
}
