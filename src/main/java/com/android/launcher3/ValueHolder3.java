/*
 * Packs an integer kind and two untyped slots into one object that serves many unrelated roles.
 * These roles include a text-view filter helper, a remover of pending callbacks on task
 * completion, a marker-file creator, a child-scope factory, a deferred dispatch, a value pair, a
 * provider that combines two instance providers, and a name-keyed registry that routes function
 * calls. Each constructor fixes what first and second hold, and each method casts them to the
 * types its role needs. A method called on an instance built for another role fails with
 * ClassCastException. equals, hashCode and toString behave as a pair only for kind 1.
 */
package com.android.launcher3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ValueHolder3 implements Supplier, OnCompleteListener, ScopeFactory, DeferredAction {
    /**
     * Read by equals, hashCode and toString, where 1 gives pair behavior, and by the int
     * constructor, where 5 builds the operation registry.
     */
    public final int kind;

    public Object first;

    public Object second;

    /**
     * Kind 0: first is the text view and second a filter helper bound to it, used by
     * applyAttributes, filterInputs and setEnabled.
     */
    public ValueHolder3(TextView textView) {
        this.kind = 0;
        this.first = textView;
        this.second = new TextViewFilterHelper(textView);
    }

    /**
     * Kind 3 keeps the completion source in first so onComplete can remove it from the tracker's
     * pending callbacks.
     */
    public ValueHolder3(PendingResultTracker pendingResultTracker, TaskCompletionSource taskCompletionSource) {
        this.kind = 3;
        this.second = pendingResultTracker;
        this.first = taskCompletionSource;
    }

    public ValueHolder3(DialogHost dialogHost, AlertDialog alertDialog) {
        this.kind = 4;
        this.second = dialogHost;
        this.first = alertDialog;
    }

    public ValueHolder3(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * For kind 5, each register call puts entries into the same map, so a later handler overwrites
     * an earlier one for a shared code; the order of these calls decides which handler wins.
     */
    public ValueHolder3(int i) {
        this.kind = i;
        if (i == 5) {
            this.first = new HashMap();
            this.second = new FallbackOperationHandler();
            register(new StandardOperations(0));
            register(new StandardFunctions(0));
            register(new StandardCommands(0));
            register(new StandardCommands(1));
            register(new StandardCommands(2));
            register(new StandardOperations(1));
            register(new StandardFunctions(1));
        }
    }

    public final void applyAttributes(AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttributes = ((TextView) this.first).getContext().obtainStyledAttributes(attributeSet, ItemUnwrapper.TEXT_VIEW_ATTRS, i, 0);
        boolean z;
        try {
            // Attribute 14 switches the helper; it is on unless set otherwise.
            z = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
        } finally {
            // Recycling in finally releases the TypedArray even when reading the attribute throws.
            obtainStyledAttributes.recycle();
        }
        ((TextViewFilterHelper) this.second).impl.setEnabledByAttribute(z);
    }

    @Override
    public final void onComplete(Task task) {
        PendingResultTracker pendingResultTracker = (PendingResultTracker) this.second;

        pendingResultTracker.pendingCallbacks.remove((TaskCompletionSource) this.first);
    }

    public final InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
        return ((TextViewFilterHelper) this.second).impl.getFilters(inputFilterArr);
    }

    public final void createMarkerFile() {
        try {
            FileStore fileStore = (FileStore) this.second;
            String str = (String) this.first;

            // createNewFile leaves an existing file untouched; an IOException is only logged, not
            // rethrown.
            new File(fileStore.rootDir, str).createNewFile();
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Error creating marker: ");
            sb.append((String) this.first);
            Log.e("FirebaseCrashlytics", sb.toString(), e);
        }
    }

    @Override
    public final Scope createScope(Value value) {
        Scope childScope = ((Scope) this.first).createChild();

        childScope.put((String) this.second, value);
        return childScope;
    }

    @Override
    public final void run() {
        ((Dispatcher) this.first).dispatch((DispatchItem) this.second);
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 1:
                if (obj instanceof ValuePair) {
                    ValuePair valuePair = (ValuePair) obj;
                    Object obj2 = valuePair.first;
                    Object obj3 = this.first;
                    // Compares both slots null-safely, consistent with hashCode, so pairs with
                    // equal slots are equal.
                    if ((obj2 == obj3 || (obj2 != null && obj2.equals(obj3))) && ((obj2 = valuePair.second) == (obj3 = this.second) || (obj2 != null && obj2.equals(obj3)))) {
                        return true;
                    }
                }
                return false;
            default:
                return super.equals(obj);
        }
    }

    @Override
    public final Object get() {
        return new ContextComponent((Context) ((InstanceProvider) this.first).get(), (ComponentDependency) ((InstanceProvider) this.second).get());
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 1:
                Object obj = this.first;
                int hashCode = obj == null ? 0 : obj.hashCode();
                Object obj2 = this.second;
                // Null slots count as 0; slot hashes 6 and 3 give 6 ^ 3 = 5.
                return hashCode ^ (obj2 != null ? obj2.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    public final void register(OperationHandler operationHandler) {
        ArrayList arrayList = (ArrayList) operationHandler.operations;

        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Operation operation = (Operation) it.next();
            int i = operation.code;

            // Each operation's numeric code becomes a decimal string key, so code 42 maps "42" to
            // this handler, matching the function names looked up in interceptRequest.
            Integer valueOf = Integer.valueOf(i);
            String obj = valueOf.toString();
            ((Map) this.first).put(obj, operationHandler);
        }
    }

    public final void setEnabled(boolean z) {
        ((TextViewFilterHelper) this.second).impl.setEnabled(z);
    }

    public final Value interceptRequest(Scope scope, Value value) {
        ScopeValidator.validate(scope);
        // Only function calls are routed; any other value is returned unchanged, and a name with
        // no registered handler goes to the fallback handler in second.
        if (value instanceof FunctionCall) {
            FunctionCall functionCall = (FunctionCall) value;
            ArrayList arrayList = functionCall.arguments;
            Map map = (Map) this.first;
            String str = functionCall.name;
            return (map.containsKey(str) ? (OperationHandler) ((Map) this.first).get(str) : (FallbackOperationHandler) this.second).evaluate(str, scope, arrayList);
        }
        return value;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return "Pair{" + this.first + " " + this.second + "}";
            default:
                return super.toString();
        }
    }
}
