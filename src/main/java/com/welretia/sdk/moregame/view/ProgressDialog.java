package com.welretia.sdk.moregame.view;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
