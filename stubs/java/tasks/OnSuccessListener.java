// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
