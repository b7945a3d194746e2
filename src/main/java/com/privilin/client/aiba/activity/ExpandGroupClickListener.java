/*
 * Group click handler that keeps at most one group of the examination list expanded. It tracks
 * that group in activity.expandedGroup, where -1 means none is open.
 */
package com.privilin.client.aiba.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener{
    final AiBaExaminationActivity activity;

    ExpandGroupClickListener(AiBaExaminationActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        if (activity.expandedGroup == -1) {
            activity.groupListView.expandGroup(groupPosition);
            activity.groupListView.setSelectedGroup(groupPosition);
            activity.expandedGroup = groupPosition;
        } else if (activity.expandedGroup == groupPosition) {
            activity.groupListView.collapseGroup(activity.expandedGroup);
            activity.expandedGroup = -1;
        } else {
            // Clicking another group swaps them. For example, with group 2 open, clicking 5
            // collapses 2, expands 5 and records 5.
            activity.groupListView.collapseGroup(activity.expandedGroup);
            activity.groupListView.expandGroup(groupPosition);
            activity.groupListView.setSelectedGroup(groupPosition);
            activity.expandedGroup = groupPosition;
        }
        // Returning true consumes the click, so the list's own expand/collapse toggle does not
        // also run.
        return true;
    }
};
