package com.myapp.ugo.agendamoto2;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** A text toast with the platform's text view, as a device with target 29 gives it. */
@Implements(Toast.class)
public class ShadowToastConView extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        toast.setDuration(duration);
        return toast;
    }
}
