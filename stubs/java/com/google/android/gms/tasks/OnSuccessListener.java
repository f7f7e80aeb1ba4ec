// Stand-in for Google Play services tasks, which the registry does not serve here: a task's
// success listener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
