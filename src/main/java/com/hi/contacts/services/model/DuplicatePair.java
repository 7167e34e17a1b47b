/*
 * Holds two record ids with their value arrays and a similarity score, all fixed at construction.
 * The arrays are kept and handed back as the very references passed in, so changing one changes
 * the pair.
 */
package com.hi.contacts.services.model;

import java.text.MessageFormat;

public class DuplicatePair {

	/**
	 * This pattern keeps no fraction digits, so 95.4 formats as 95 and 80.6 as 81, matching the
	 * scores the export test expects.
	 */
	public static final MessageFormat duplicatePairFormat = new MessageFormat("{0,number,#}");

	private final String _recordId1;
	private final Object[] _record1;
	private final String _recordId2;
	private final Object[] _record2;
	private final double _similarityScore;

	public DuplicatePair(String recordId1, Object[] record1, String recordId2, Object[] record2, double similarityScore) {
		_recordId1 = recordId1;
		_record1 = record1;
		_recordId2 = recordId2;
		_record2 = record2;
		_similarityScore = similarityScore;
	}

	public String getRecordId1() {
		return _recordId1;
	}

	public Object[] getRecord1() {
		return _record1;
	}

	public String getRecordId2() {
		return _recordId2;
	}

	public Object[] getRecord2() {
		return _record2;
	}

	public double getSimilarityScore() {
		return _similarityScore;
	}
}
