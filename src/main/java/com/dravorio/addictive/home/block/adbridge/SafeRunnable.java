/*
 * Wraps a runnable so that any Exception it throws is printed instead of escaping to the UI
 * thread. Errors still pass through.
 */
package com.dravorio.addictive.home.block.adbridge;

final class SafeRunnable implements Runnable {

    final Runnable delegate;

    SafeRunnable(Runnable r) {
        this.delegate = r;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
