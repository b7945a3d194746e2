/*
 * Hides the soft keyboard when the search field's editor action fires, using the focused view's
 * window token.
 */
package com.privilin.client.aiba.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class CitySearchEditorListener
        implements android.widget.TextView.OnEditorActionListener
{
    final AiBaSelectCityActivity activity;

    CitySearchEditorListener(AiBaSelectCityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH. Other actions return false, so the default
        // handling still runs.
        if(i == 3)
        {
            flag = false;
            // With no focused view there is no window token, so the event is left unhandled. Flag
            // 2 is HIDE_NOT_ALWAYS.
            if(activity.getCurrentFocus() != null)
            {
                ((InputMethodManager)activity.searchEdit.getContext().getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
                flag = true;
            }
        }
        return flag;
    }
}
