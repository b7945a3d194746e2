/*
 * Keeps one group of the fragment's expandable list open at a time, tracking it in
 * fragment.expandedGroup, where -1 means none is open.
 */
package com.privilin.client.activity.maintab;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MainExaminationFragment1 fragment;

    ExpandableGroupClickListener(MainExaminationFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        if (fragment.expandedGroup == -1) {
            fragment.listView.expandGroup(groupPosition);
            fragment.listView.setSelectedGroup(groupPosition);
            fragment.expandedGroup = groupPosition;
        } else if (fragment.expandedGroup == groupPosition) {
            fragment.listView.collapseGroup(fragment.expandedGroup);
            fragment.expandedGroup = -1;
        } else {
            fragment.listView.collapseGroup(fragment.expandedGroup);
            fragment.listView.expandGroup(groupPosition);
            fragment.listView.setSelectedGroup(groupPosition);
            fragment.expandedGroup = groupPosition;
        }
        // Returning true consumes the click, so the list's own toggle does not run on top of this.
        return true;
    }
}
