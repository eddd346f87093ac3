/*
 * Click handler that sets the dontshowagain flag through the given editor, commits it, and then
 * dismisses the dialog. With a null editor it only dismisses.
 */
package com.velvovik.timer;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainClickListener implements View.OnClickListener {
    private final SharedPreferences.Editor editor;
    private final Dialog dialog;

    DontShowAgainClickListener(final SharedPreferences.Editor editor, final Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (this.editor != null) {
            // TimerActivity checks this key in the private "tools" preferences at start-up and
            // skips launch counting and the popup once it is true.
            this.editor.putBoolean("dontshowagain", true);
            this.editor.commit();
        }
        this.dialog.dismiss();
    }
}
