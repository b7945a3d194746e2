package com.privilin.client.contactutil;

import java.util.Comparator;

/**
 * Sorts ContactItems by sort key. Both arguments must be ContactItems with non-null keys.
 */
public class ContactComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareItems((ContactItem)lhs,(ContactItem)rhs);
	}


	public int compareItems(ContactItem c1, ContactItem c2) {
		// "@"排在最前，"#"排在最后，其余按字符串比较
		if (c1.getSortKey().equals(c2.getSortKey())) {
			return 0;
		}
		if (!c1.getSortKey().equals("@") && !c2.getSortKey().equals("#")) {
			if (!c1.getSortKey().equals("#") && !c2.getSortKey().equals("@")) {
				return c1.getSortKey().compareTo(c2.getSortKey());
			} else {
				return 1;
			}
		} else {
			return -1;
		}
	}

	
}
