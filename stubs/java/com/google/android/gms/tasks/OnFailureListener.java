// Stand-in for Google Play services tasks, which the registry does not serve here: a task's
// failure listener.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
