/*
 * Abstract MainDispatcher subclass that adds the RequestSource interface but declares no members.
 */
package com.android.launcher3;

public abstract class AbstractRequestBase extends MainDispatcher implements RequestSource {
}
