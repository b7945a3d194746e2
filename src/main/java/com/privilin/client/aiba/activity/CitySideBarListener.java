/*
 * Scrolls the city list to the section whose letter the side bar is touching; a letter that is not
 * in letterList is ignored.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.contactutil.SideBar;

import java.util.List;

class CitySideBarListener
        implements SideBar.OnTouchingLetterChangedListener
{
    final AiBaSelectCityActivity activity;

    CitySideBarListener(AiBaSelectCityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s)
    {
        int i;
        int j;
        i = activity.letterList.indexOf(s);
        j = -1;
        if(i == j)
            return;

        // Section 1 jumps to the very top of the list.
        if(i == 1)
        {
            activity.cityListView.setSelection(0);
            return;
        }

        // The target row is the header views plus, for each earlier section, its cities and one
        // section header. With 1 header view and sections of 3 and 5 cities before index 2: 1 + 4
        // + 6 = 11.
        j = activity.cityListView.getHeaderViewsCount();
        int k;
        k = 0;
        while (k < i)
        {
            j += ((List) activity.cityMap.get(activity.letterList.get(k))).size() + 1;
            k++;
        }
        activity.cityListView.setSelection(j);
    }
}
