/*
 * Fetches the next page of POI results: it marks the layout as fully loaded, increments pageNum,
 * then repeats the search with the activity's stored keyword, category and city.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.widget.RefreshLayout;

class LocationMapLoadMoreListener implements RefreshLayout.OnLoadMoreListener
{
    final AiBaLocationMapActivity activity;

    LocationMapLoadMoreListener(AiBaLocationMapActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onLoadMore()
    {
        activity.refreshLayout.setIsHasLoadedAll(true);
        activity.pageNum++;
        activity.searchPoi(activity.keyword, activity.category, activity.city);
    }
}
