package com.galnolin.topup.utils;

import android.widget.EditText;

public final class InputText {

    /** The field's text, trimmed. */
    public static String read(EditText field) {
        return field.getText().toString().trim();
    }

    /** Appends the field's text to the builder. */
    public static void append(EditText field, StringBuilder builder) {
        // Unlike read, this appends the untrimmed text, keeping leading and trailing spaces.
        builder.append(field.getText().toString());
    }
}
