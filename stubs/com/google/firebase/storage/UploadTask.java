/*
 * Stand-in for Firebase Storage's upload task: a real Task that hands each call on to the task
 * of the finished upload.
 */
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Only these calls are passed on; other Task methods such as addOnCompleteListener or continueWith
 * keep Task's defaults, which throw UnsupportedOperationException, and there is no progress, pause
 * or cancel as on the SDK's upload task.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    public static class TaskSnapshot {
    }

    private final Task<TaskSnapshot> upload;

    UploadTask(Task<TaskSnapshot> upload) {
        this.upload = upload;
    }

    @Override
    public boolean isComplete() {
        return upload.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return upload.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return upload.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return upload.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X {
        return upload.getResult(type);
    }

    @Override
    public Exception getException() {
        return upload.getException();
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return upload.addOnSuccessListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        return upload.addOnSuccessListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        return upload.addOnSuccessListener(activity, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) {
        return upload.addOnFailureListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return upload.addOnFailureListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return upload.addOnFailureListener(activity, listener);
    }
}
