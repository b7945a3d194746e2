/* Stand-in for the Baidu map SDK's popup click listener (not served by any registry). */
package com.baidu.mapapi.map;

public interface PopupClickListener {
    /** index: which of the popup's bitmaps was clicked (0 for a view). */
    void onClickedPopup(int index);
}
