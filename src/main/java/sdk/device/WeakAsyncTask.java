/*
 * Runs an AsyncTask for a target that is held only weakly, so the task does not keep it alive.
 * Each lifecycle step fetches the target again and skips the subclass hook if it has been
 * collected.
 */
package sdk.device;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    protected final WeakReference<WeakTarget> targetRef;

    public WeakAsyncTask(WeakTarget target) {
        targetRef = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected Result doInBackground(Params... params) {
        WeakTarget target = targetRef.get();
        // When the target is gone, no work runs and the result is null.
        return target != null ? runInBackground(target, params) : null;
    }

    protected abstract Result runInBackground(WeakTarget target, Params... params);

    protected abstract void onPreExecuteTarget(WeakTarget target);

    protected abstract void onPostExecuteTarget(WeakTarget target, Result result);

    @Override
    protected void onPostExecute(Result result) {
        // The target is checked again on the UI thread, because it may have been collected while
        // the background work ran.
        WeakTarget target = targetRef.get();

        if (target != null) {
            onPostExecuteTarget(target, result);
        }
    }

    @Override
    protected void onPreExecute() {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onPreExecuteTarget(target);
        }
    }
}
