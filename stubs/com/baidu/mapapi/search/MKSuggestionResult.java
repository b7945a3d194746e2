/* Stand-in for the Baidu map SDK's suggestion search result (not served by any registry). */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {
    final ArrayList<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();

    public int getSuggestionNum() {
        return suggestions.size();
    }

    public ArrayList<MKSuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public MKSuggestionInfo getSuggestion(int index) {
        return suggestions.get(index);
    }
}
