package com.android.launcher3;

/** Holds a launcher component's numbered transition state; 0 is the state it starts in. */
public class StateController {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
