package com.android.quickstep;

/** Receives the touches of a recents gesture; compile-only: this launcher is never the recents provider, so none is ever fed touches. */
public interface TouchConsumer {
}
