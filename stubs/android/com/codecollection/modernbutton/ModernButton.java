package com.codecollection.modernbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for com.codecollection.modernbutton.ModernButton (a button library that is not served
 * here): a Button that, when clicked, runs its progress for a short while and then calls its
 * OnProgressCompleteListener.
 */
public class ModernButton extends Button {

    public interface OnProgressCompleteListener {
        void onProgressComplete();
    }

    private static final long PROGRESS_MILLIS = 300;
    private OnProgressCompleteListener listener;

    public ModernButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            setEnabled(false);
            postDelayed(() -> {
                setEnabled(true);
                if (listener != null) {
                    listener.onProgressComplete();
                }
            }, PROGRESS_MILLIS);
        });
    }

    public void setOnProgressCompleteListener(OnProgressCompleteListener listener) {
        this.listener = listener;
    }
}
