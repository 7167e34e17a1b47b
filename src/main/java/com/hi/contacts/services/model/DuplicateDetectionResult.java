package com.hi.contacts.services.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The group list is kept as passed, not copied, so later changes to it show through here.
 */
public class DuplicateDetectionResult {

	private final List<DuplicateGroup> _groups;

	public DuplicateDetectionResult(List<DuplicateGroup> groups) {
		_groups = groups;
	}

	public int getDuplicateGroupCount() {
		return _groups.size();
	}

	public DuplicateGroup getDuplicateGroup(int index) {
		return _groups.get(index);
	}

	/**
	 * Gives each group's name mapped to its records (record id -> record
	 * values), each record once, in the order they first appear in the pairs.
	 */
	public Map<String, Map<String, Object[]>> getUniqeRecordsInGroups() {
		Map<String, Map<String, Object[]>> result = new LinkedHashMap<>();
		for (DuplicateGroup group : _groups) {
			Map<String, Object[]> records = new LinkedHashMap<>();
			for (int i = 0; i < group.getDuplicatePairCount(); i++) {
				DuplicatePair pair = group.getDuplicatePair(i);
				// putIfAbsent keeps the first record seen for an id, so pairs (1,2) and (1,3) give
				// records 1, 2, 3.
				records.putIfAbsent(pair.getRecordId1(), pair.getRecord1());
				records.putIfAbsent(pair.getRecordId2(), pair.getRecord2());
			}
			// A repeated group name replaces the earlier map but keeps that name's first position.
			result.put(group.getName(), records);
		}
		return result;
	}
}
