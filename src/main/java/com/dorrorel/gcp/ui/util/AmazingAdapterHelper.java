/*
 * Maps flat list positions to sections and items for a list grouped as pairs of a section title
 * and its items. A section's first flat position is the sum of the sizes of all earlier sections.
 */
package com.dorrorel.gcp.ui.util;

import com.dorrorel.gcp.model.CustomPair;

import java.util.List;

public class AmazingAdapterHelper {

	public static <T> int getPositionForSection(List<CustomPair<String, List<T>>> list, int section) {
		// Out-of-range sections are clamped to the first or last one; with an empty list, section
		// becomes -1, no loop pass matches and 0 is returned.
		if (section < 0) section = 0;
		if (section >= list.size() - 1) {
			section = list.size() - 1;
		}
		int c = 0;
		for (int i = 0; i < list.size(); i++) {
			if (section == i) {
				return c;
			}
			// Example: section sizes 3, 2 and 4 give starts 0, 3 and 5, so section 2 returns 5.
			c += list.get(i).second.size();
		}
		return 0;
	}

	public static <T> int getSectionForPosition(List<CustomPair<String, List<T>>> list, int position) {
		int c = 0;
		for (int i = 0; i < list.size(); i++) {
			// With the same sizes, position 4 falls in [3, 5) and yields section 1; positions past
			// the end fall through to 0.
			if (position >= c && position < c + list.get(i).second.size()) {
				return i;
			}
			c += list.get(i).second.size();
		}
		return 0;
	}

	public static <T> String[] getSections(List<CustomPair<String, List<T>>> list) {
		String[] sections = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			sections[i] = list.get(i).first;
		}
		return sections;
	}

	public static <T> int getCount(List<CustomPair<String, List<T>>> list) {
		int c = 0;
		for (CustomPair<String, List<T>> pair : list) {
			c += pair.second.size();
		}
		return c;
	}

	public static <T> T getItem(List<CustomPair<String, List<T>>> list, int position) {
		int c = 0;
		for (CustomPair<String, List<T>> pair : list) {
			if (position >= c && position < c + pair.second.size()) {
				return pair.second.get(position - c);
			}
			c += pair.second.size();
		}
		// Reached when position is negative or at least getCount(list).
		return null;
	}
}
