package com.evvavio.pakistanikhanayreceipes;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Checks on a worker thread that the content server answers: it fetches the apps feed once and,
 * when that fails, posts the "Internet Connection is Not Available" toast to the UI thread.
 */
public class BackgroundTask implements Runnable {

    private final Context context;
    private final Handler handler;

    private BackgroundTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        DataLoader loader = new DataLoader(context.getResources().getString(R.string.browseapp) + "452");
        if (!loader.fetchCategories()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private final Handler handler;
        private boolean enabled;

        /** The handler must belong to the UI thread, where the toast is shown. */
        public Builder(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** Starts the check on a worker thread when enabled. */
        public BackgroundTask start() {
            BackgroundTask task = new BackgroundTask(context, handler);
            if (enabled) {
                new Thread(task).start();
            }
            return task;
        }
    }
}
