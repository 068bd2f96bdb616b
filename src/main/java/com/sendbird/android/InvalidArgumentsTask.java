/*
 * Runnable that reports an "Invalid arguments." error with code 800110 to a list result handler,
 * passing null lists, false and a null id.
 */
package com.sendbird.android;

public final class InvalidArgumentsTask implements Runnable {
    public final SendBird.ListResultHandler handler;

    public InvalidArgumentsTask(SendBird.ListResultHandler listResultHandler) {
        this.handler = listResultHandler;
    }

    @Override
    public final void run() {
        this.handler.onResult(null, null, false, null, new SendBirdException("Invalid arguments.", 800110));
    }
}
