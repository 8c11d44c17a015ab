/*
 * Moves focus to the previous input when key code 67 arrives with action 0 in an empty field,
 * which lets a chain of fields be stepped back through. Every mode runs the same test and returns
 * the same result. The mode only selects which screen's static value is read before the test.
 * Returning true consumes the key event; false lets it continue to the field as usual.
 */
package com.galnolin.topup.screens;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class BackspaceFocusListener implements View.OnKeyListener
{
    /**
     * Values 0 to 5 pick a screen-specific case. Any other value, including negatives, reaches the
     * default branch, whose test is identical.
     */
    public final int mode;
    public final EditText field;
    /**
     * When this is null, as for the first field of a chain, the listener never consumes a key.
     */
    public final EditText previousField;

    public BackspaceFocusListener(EditText field, EditText previousField, int mode)
    {
        this.mode = mode;
        this.field = field;
        this.previousField = previousField;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent)
    {
        switch (mode)
        {
            case 0:

                int defaultIndex1 = BankTransfer.defaultIndex;

                // The field must be empty when the key arrives; if it still holds text, false is
                // returned so the key edits that text normally. For example, an empty field with
                // previousField set moves focus and returns true, while a field holding "4"
                // returns false.
                if (keyCode == 67 && keyEvent.getAction() == 0 && field.getText().toString().isEmpty() && previousField != null)
                {
                    previousField.requestFocus();
                    return true;
                }
                else
                {
                    return false;
                }

            case 1:

                int defaultFlag1 = GlobalRecharge.defaultFlag;

                if (keyCode == 67 && keyEvent.getAction() == 0 && field.getText().toString().isEmpty() && previousField != null)
                {
                    previousField.requestFocus();
                    return true;
                }
                else
                {
                    return false;
                }

            case 2:

                int ZERO1 = MobileBanking.ZERO;

                if (keyCode == 67 && keyEvent.getAction() == 0 && field.getText().toString().isEmpty() && previousField != null)
                {
                    previousField.requestFocus();
                    return true;
                }
                else
                {
                    return false;
                }

            case 3:

                int defaultFlag = PayBill.DEFAULT_FLAG;

                if (keyCode == 67 && keyEvent.getAction() == 0 && field.getText().toString().isEmpty() && previousField != null)
                {
                    previousField.requestFocus();
                    return true;
                }
                else
                {
                    return false;
                }

            case 4:

                int defaultFlag2 = Recharge.defaultFlag;

                if (keyCode == 67 && keyEvent.getAction() == 0 && field.getText().toString().isEmpty() && previousField != null)
                {
                    previousField.requestFocus();
                    return true;
                }
                else
                {
                    return false;
                }

            case 5:

                int defaultFlag3 = RemittanceActivity.defaultFlag;

                if (keyCode == 67 && keyEvent.getAction() == 0 && field.getText().toString().isEmpty() && previousField != null)
                {
                    previousField.requestFocus();
                    return true;
                }
                else
                {
                    return false;
                }

            default:

                // Mode 6 and above, and every negative mode, land here with the same behaviour as
                // the numbered cases.
                int defaultState = SendMoney.DEFAULT_STATE;

                if (keyCode == 67 && keyEvent.getAction() == 0 && field.getText().toString().isEmpty() && previousField != null)
                {
                    previousField.requestFocus();
                    return true;
                }
                else
                {
                    return false;
                }
        }
    }

}
