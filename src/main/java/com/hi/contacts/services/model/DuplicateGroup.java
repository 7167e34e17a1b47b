/*
 * Holds a group name and the pair list passed in, stored as given; count and index reads go
 * straight to that list, so an out-of-range index throws.
 */
package com.hi.contacts.services.model;

import java.util.List;

public class DuplicateGroup {

	private final String _name;
	private final List<DuplicatePair> _pairs;

	public DuplicateGroup(String name, List<DuplicatePair> pairs) {
		_name = name;
		_pairs = pairs;
	}

	public String getName() {
		return _name;
	}

	public int getDuplicatePairCount() {
		return _pairs.size();
	}

	public DuplicatePair getDuplicatePair(int index) {
		return _pairs.get(index);
	}
}
