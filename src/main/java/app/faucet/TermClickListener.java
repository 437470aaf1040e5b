/*
 * On a click of a dialog button, stores the integer resource R.integer.term into the shared
 * AppSettings through setTerm.
 */
package app.faucet;

import android.content.DialogInterface;

import com.pelrotia.faucets.MainActivity;
import com.pelrotia.faucets.R;

import f.j.b.l;

import kotlin.jvm.internal.Intrinsics;

public final class TermClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.InfoDialog host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings settings = MainActivity.settings;
        // If settings were never set, this Kotlin intrinsic throws, so setTerm is never reached
        // with null.
        if (settings == null)
            Intrinsics.throwUninitializedPropertyAccessException("setting");
        // The stored value comes from the dialog's resources, so changing R.integer.term changes
        // what gets recorded.
        settings.setTerm(host.resources().getInteger(R.integer.term));
    }

    public TermClickListener(MainActivity.InfoDialog dialog, int negative, int positive, l supporter, boolean cancelable) {
        this.host = dialog;
    }
}
