/*
 * Runs the wrapped Runnable and prints any Exception instead of letting it propagate. Errors still
 * pass through.
 */
package com.dravorio.addictive.home.block;

final class SafeRunnable implements Runnable {
    final Runnable wrapped;

    SafeRunnable(Runnable runnable) {
        this.wrapped = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.wrapped.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
