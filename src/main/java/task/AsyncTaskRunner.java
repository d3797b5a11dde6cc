package task;

import app.thread.AppExecutors;

/**
 * Runs a task's work on a background pool and hands its result to the task on the main thread.
 */
public class AsyncTaskRunner {

    public interface TaskCallback<T> {
        /** Runs on a background thread; its result goes to onSuccess. */
        T doInBackground();

        /** Runs on the main thread with what doInBackground returned. */
        void onSuccess(T result);
    }

    public static <T> void execute(final TaskCallback<T> task) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final T result = task.doInBackground();
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        task.onSuccess(result);
                    }
                });
            }
        });
    }
}
