package com.zenbevio.freygo.Handler;

import android.os.Handler;

public final class HandlerMain {
    public final HandlerMainCallback callback;
    public final HandlerMain.PollRunnable pollTask;
    public final Handler handler;
    public final long intervalMillis;

    public boolean running;
    // Set when the owning screen is destroyed; the loop then stops rescheduling itself
    public volatile boolean stopped;

    public Thread pollThread;

    public HandlerMain(HandlerMainCallback callback) {
        this.callback =  callback;
        this.pollTask = new PollRunnable();
        // Binds to the constructing thread's Looper, so construct this on a Looper thread.
        this.handler = new Handler();
        this.intervalMillis = 100;

        pollThread = new Thread(this.pollTask);

        // Only the first pass runs on this thread. Later passes run on the handler's thread every
        // 100 ms.
        pollThread.start();
    }

    // Reschedules itself every interval until stopped and notifies the callback while running
    public final class PollRunnable implements Runnable {
        @Override
        public void run() {
            if(running) {
                callback.post();
            }

            if(!stopped) handler.postDelayed(this, intervalMillis);
        }
    }

    public interface HandlerMainCallback {
        void post();
    }
}
