/*
 * Delegates the whitespace test for one char to Kotlin's standard library.
 */
package app.faucet;

import kotlin.text.CharsKt;

public final class CharUtils {
    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
