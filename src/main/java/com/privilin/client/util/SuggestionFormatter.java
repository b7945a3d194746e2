/*
 * Builds a one-line label from a Baidu map suggestion: the key, then a space and the district if
 * non-empty, then the city in brackets, e.g. "key district[city]".
 */
package com.privilin.client.util;

import android.text.TextUtils;

import com.baidu.mapapi.search.MKSuggestionInfo;

/**
 * Formats MKSuggestionInfo to a human-readable string.
 */
public class SuggestionFormatter
{
	public static String formatSuggestion(MKSuggestionInfo info)
	{
		StringBuilder str = new StringBuilder();
		str.append(info.key);
		
		if (!TextUtils.isEmpty(info.district))
		{
			str.append(" " + info.district);
		}
		
		if (!TextUtils.isEmpty(info.city))
		{
			str.append("[" + info.city + "]");
		}
		
		return str.toString();
	}
}
