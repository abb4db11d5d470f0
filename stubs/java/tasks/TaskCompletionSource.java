// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package tasks;

/** Completes its task. */
public class TaskCompletionSource<T> {
    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
