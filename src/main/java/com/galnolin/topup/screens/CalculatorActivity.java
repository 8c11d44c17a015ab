/*
 * A calculator screen: twenty keys share one click handler that edits an expression string in the
 * input view and, after each edit, evaluates it with Rhino and writes the value to the result
 * view. "AC" clears both views, "=" copies the result into the input, "C" drops the last
 * character, and any other key's label is joined to the input. The back view gets an
 * ActivityFinishClickListener with mode 2.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.google.android.material.button.MaterialButton;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class CalculatorActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public MaterialButton keyButton1, keyButton2, keyButton3, keyButton4, keyButton5;
    public MaterialButton keyButton6, keyButton7, keyButton8, keyButton9, keyButton10;
    public MaterialButton keyButton11, keyButton12, keyButton13, keyButton14, keyButton15;
    public MaterialButton keyButton16, keyButton17, keyButton18, keyButton19, keyButton20;
    public TextView inputView, resultView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calculator);

        resultView = findViewById(R.id.result);
        inputView = findViewById(R.id.input);

        keyButton1 = findViewById(R.id.btn_1);
        keyButton2 = findViewById(R.id.btn_2);
        keyButton3 = findViewById(R.id.btn_3);
        keyButton4 = findViewById(R.id.btn_4);
        keyButton5 = findViewById(R.id.btn_5);
        keyButton6 = findViewById(R.id.btn_6);
        keyButton7 = findViewById(R.id.btn_7);
        keyButton8 = findViewById(R.id.btn_8);
        keyButton9 = findViewById(R.id.btn_9);
        keyButton10 = findViewById(R.id.btn_10);
        keyButton11 = findViewById(R.id.btn_11);
        keyButton12 = findViewById(R.id.btn_12);
        keyButton13 = findViewById(R.id.btn_13);
        keyButton14 = findViewById(R.id.btn_14);
        keyButton15 = findViewById(R.id.btn_15);
        keyButton16 = findViewById(R.id.btn_16);
        keyButton17 = findViewById(R.id.btn_17);
        keyButton18 = findViewById(R.id.btn_18);
        keyButton19 = findViewById(R.id.btn_19);
        keyButton20 = findViewById(R.id.btn_20);
        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 2));

        // Every key routes to onClick, which chooses its action by the button's label text, not
        // its id, so changing a label in the layout changes what the key does.
        keyButton1.setOnClickListener(this);
        keyButton2.setOnClickListener(this);
        keyButton3.setOnClickListener(this);
        keyButton4.setOnClickListener(this);
        keyButton5.setOnClickListener(this);
        keyButton6.setOnClickListener(this);
        keyButton7.setOnClickListener(this);
        keyButton8.setOnClickListener(this);
        keyButton9.setOnClickListener(this);
        keyButton10.setOnClickListener(this);
        keyButton11.setOnClickListener(this);

        keyButton12.setOnClickListener(this);
        keyButton13.setOnClickListener(this);
        keyButton14.setOnClickListener(this);
        keyButton15.setOnClickListener(this);
        keyButton16.setOnClickListener(this);
        keyButton17.setOnClickListener(this);
        keyButton18.setOnClickListener(this);
        keyButton19.setOnClickListener(this);
        keyButton20.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only the twenty MaterialButton keys use this listener; the back
        // view has its own listener.
        MaterialButton button = (MaterialButton) v;
        String buttonText = button.getText().toString();
        String inputText = inputView.getText().toString();

        // "AC" empties the input and shows DEFAULT_VALUE, which is "0", then returns before any
        // evaluation.
        if (buttonText.equals("AC")) {
            inputView.setText("");
            resultView.setText(String.valueOf(DEFAULT_VALUE));
            return;
        }
        if (buttonText.equals("=")) {
            // "=" puts the shown result into the input, so typing continues from it: a result of
            // "7" followed by "+" gives "7+", which fails to evaluate and leaves "7" shown.
            inputView.setText(resultView.getText());
            return;
        }
        if (buttonText.equals("C")) {
            // "C" on empty input leaves it empty rather than calling substring with a negative
            // end.
            if (!inputText.isEmpty()) {
                inputText = inputText.substring(0, inputText.length() - 1);
            }
        } else {
            inputText = HeaderUtil.Helper.concat(inputText, buttonText);
        }
        // The edited text is shown before evaluation, so it appears even when evaluation fails.
        inputView.setText(inputText);

        // The input is evaluated as a JavaScript expression by Rhino, interpreted (no bytecode on
        // Android). An incomplete expression such as "12+" throws and keeps the last result.
        try {
            // Context.enter binds a Rhino context to this thread, and the finally block's
            // Context.exit releases it, so each click enters and exits once.
            Context rhino = Context.enter();
            rhino.setInterpretedMode(true);
            // A new standard scope is made on every click, so no variables carry over from one
            // evaluation to the next.
            Scriptable scope = rhino.initStandardObjects();
            Object result = rhino.evaluateString(scope, inputText, "Javascript", 1, null);
            // Context.toString formats the value by JavaScript rules; for example, "1/2" is shown
            // as "0.5".
            resultView.setText(Context.toString(result));
        } catch (Exception e) {
            // the result stays as it was
        } finally {
            Context.exit();
        }

    }
}
