/*
 * Multipurpose holder whose slots first, second and third mean different things by kind. For
 * keyframes, first holds one reusable FrameInfo that applyParams refills before passing it to
 * getResult, which returns second by default. Kind 1 keeps a TimedEntry, a copy of it and a list
 * of copies so clone can copy deeply. As a ClientCall, accept reads first, second and third as an
 * ApiHandle, RequestOptions and an optional PendingRegistration. It builds a listener
 * registration, queues it on the API manager's handler and routes failures to the caller's
 * TaskCompletionSource.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PoolableHolder implements ClientCall {
    // Kind 1 keeps an entry, a snapshot of it and a list of copies; the other kinds hold a value.
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Kinds other than 1 get a fresh FrameInfo so applyParams can run; kind 1 starts with empty
     * TimedEntry placeholders and an empty list.
     */
    public PoolableHolder(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.first = new FrameInfo<>();
            this.second = null;
            return;
        }
        this.first = new TimedEntry("", 0L, null);
        this.third = new TimedEntry("", 0L, null);
        this.second = new ArrayList<>();
    }

    /**
     * Refills the single FrameInfo in first instead of allocating one per frame, so a reference
     * kept from an earlier call sees the new values. If first is not a FrameInfo, the cast throws
     * ClassCastException.
     */
    public final Object applyParams(float startFrame, float endFrame, Object startValue, Object endValue,
            float linearProgress, float interpolatedProgress, float overallProgress) {
        FrameInfo holder = (FrameInfo) first;
        holder.startFrame = startFrame;
        holder.endFrame = endFrame;
        holder.startValue = startValue;
        holder.endValue = endValue;
        holder.linearKeyframeProgress = linearProgress;
        holder.interpolatedKeyframeProgress = interpolatedProgress;
        holder.overallProgress = overallProgress;
        return getResult(holder);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // For kind 1, the entry is cloned into a new holder, whose constructor clones it again
        // into third, and each listed entry is cloned into the new list; other kinds defer to
        // super.clone().
        switch (this.kind) {
            case 1:
                PoolableHolder clone = new PoolableHolder(
                        ((TimedEntry) this.first).clone());
                for (TimedEntry entry : (List<TimedEntry>) this.second) {
                    ((List) clone.second).add(entry.clone());
                }
                return clone;
            default:
                return super.clone();
        }
    }

    @Override
    public final void accept(Api.Client client, Object source) {
        ApiHandle apiMethodImpl = (ApiHandle) this.first;
        PendingRegistration registrationMethods = (PendingRegistration) this.third;
        RequestOptions options = (RequestOptions) this.second;
        ServiceClient apiClient = (ServiceClient) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
        // getClass() throws NullPointerException when first is null, so it acts as a null check
        // before apiMethodImpl is used.
        apiMethodImpl.getClass();
        ResultListener listener = new ResultListener(apiMethodImpl, taskCompletionSource);
        // With a pending registration, the registration callback is attached to that
        // registration's task and runs when the task completes.
        if (registrationMethods != null) {
            ValueHolder3 registrationCallback = new ValueHolder3(apiMethodImpl, 7, listener);
            AsyncResult registrationResult = (AsyncResult) registrationMethods.task;
            ValueHolder2 completeListener = new ValueHolder2(registrationCallback);
            registrationResult.addCompleteListener(ListenerExecutors.DEFAULT, completeListener);
        }
        Looper mainLooper = Looper.getMainLooper();
        SourceCallback failureCallback = new SourceCallback(taskCompletionSource);
        // Falls back to the calling thread's Looper when there is no main Looper; checkState is
        // told whether this thread has one.
        if (mainLooper == null) {
            AnalyticsUtil.checkState("Can't create handler inside thread that has not called Looper.prepare()", Looper.myLooper() != null);
            mainLooper = Looper.myLooper();
        }
        String simpleName = ListenerOwner.class.getSimpleName();
        AnalyticsUtil.checkNotNull(mainLooper, "Looper must not be null");
        // The ListenerRef ties the listener to the Looper; the register and unregister steps share
        // it so that removal targets the same listener.
        ListenerRef listenerRef = new ListenerRef<>(mainLooper, listener, simpleName);
        UnregisterStep unregisterStep = new UnregisterStep(apiMethodImpl, listenerRef);
        RegisterStep registerStep = new RegisterStep(apiMethodImpl, unregisterStep, listener, failureCallback, options, listenerRef);
        RegistrationBuilder builder = new RegistrationBuilder<>();
        builder.register = registerStep;
        builder.unregister = unregisterStep;
        builder.holder = listenerRef;
        builder.methodKey = 2437;
        ListenerRef holder = builder.holder;
        ListenerRef.Key listenerKey = holder.key;
        // The key is checked before the register and unregister methods that both depend on it are
        // built.
        AnalyticsUtil.checkNotNull(listenerKey, "Key must not be null");
        RegisterMethod registerMethod = new RegisterMethod(builder, holder, builder.methodKey);
        UnregisterMethod unregisterMethod = new UnregisterMethod(builder, listenerKey);
        AnalyticsUtil.checkNotNull(builder.holder.key, "Listener has already been released.");
        ApiManager manager = apiMethodImpl.manager;
        manager.getClass();
        TaskCompletionSource callSource = new TaskCompletionSource<>();
        int methodKey = builder.methodKey;
        // prepareCall gets the call source before the message is posted, and the current
        // callCounter value is captured into the QueuedCall.
        manager.prepareCall(callSource, methodKey, apiMethodImpl);
        RegisterTask registerTask = new RegisterTask(new RequestHolder(registerMethod, unregisterMethod), callSource);
        Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(8, new QueuedCall(registerTask, manager.callCounter.get(), apiMethodImpl)));
        AsyncResult resultTask = callSource.task;
        FailureRelay failureRelay = new FailureRelay(taskCompletionSource);
        resultTask.getClass();
        // A failure of the registration call is relayed to the caller's TaskCompletionSource
        // through FailureRelay.
        resultTask.addFailureListener(ListenerExecutors.DEFAULT, failureRelay);
    }

    /**
     * Kind 0 holder whose getResult returns the fixed CallbackValue for every frame.
     */
    public PoolableHolder(CallbackValue value) {
        this.kind = 0;
        this.first = new FrameInfo<>();
        this.second = null;
        this.second = value;
    }

    public PoolableHolder(TimedEntry entry) {
        this.kind = 1;
        this.first = entry;
        this.third = entry.clone();
        this.second = new ArrayList<>();
    }

    /**
     * Stores the slots as given, without type checks; note the argument order first, third,
     * second. accept expects an ApiHandle, RequestOptions and PendingRegistration in first, second
     * and third.
     */
    public PoolableHolder(Object first, Object third, Object second, int i) {
        this.kind = i;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * The default result ignores the frame and returns second; because the method is not final, a
     * subclass can override it to compute a result from holder.
     */
    public Object getResult(FrameInfo holder) {
        return second;
    }
}
