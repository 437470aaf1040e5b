/*
 * A shared, stateless ValueCallback that ignores every string result it receives, for JavaScript
 * evaluations whose output is not needed.
 */
package app.faucet;

import android.webkit.ValueCallback;

public final class EmptyValueCallback<T> implements ValueCallback<String> {
    public static final EmptyValueCallback INSTANCE = new EmptyValueCallback();

    @Override
    public final void onReceiveValue(String value) {
    }
}
