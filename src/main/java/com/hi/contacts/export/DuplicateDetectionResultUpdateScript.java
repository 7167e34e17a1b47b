/*
 * Writes a duplicate detection result into an updateable data context as up to three tables in its
 * default schema: one row per group with its unique records as JSON, one row per duplicate pair
 * with a formatted similarity score, and one row per unique record in each group. run reads the
 * group-to-records map once and passes it to both the groups and records writers. Any table whose
 * name is null is skipped. The column headers given at construction name the JSON keys and the
 * extra record columns, and only as many record values as there are headers are written.
 */
package com.hi.contacts.export;

import com.hi.contacts.services.model.DuplicateDetectionResult;
import com.hi.contacts.services.model.DuplicateGroup;
import com.hi.contacts.services.model.DuplicatePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.eobjects.metamodel.UpdateCallback;
import org.eobjects.metamodel.UpdateScript;
import org.eobjects.metamodel.UpdateableDataContext;
import org.eobjects.metamodel.create.ColumnCreationBuilder;
import org.eobjects.metamodel.create.TableCreationBuilder;
import org.eobjects.metamodel.insert.RowInsertionBuilder;
import org.eobjects.metamodel.schema.ColumnType;
import org.eobjects.metamodel.schema.Schema;
import org.eobjects.metamodel.schema.Table;

public class DuplicateDetectionResultUpdateScript implements UpdateScript {
	
	private final String[] _columnHeaders;
	private final DuplicateDetectionResult _duplicateDetectionResult;
	private final UpdateableDataContext _dataContext;
	private final String _pairsTableName;
	private final String _recordsTableName;
	private final String _groupsTableName;
	
	public DuplicateDetectionResultUpdateScript(String[] columnsHeaders, DuplicateDetectionResult result, UpdateableDataContext dataContext) {
		// Uses the default table names; the other constructor accepts null for any name, which
		// makes run skip that table.
		this(columnsHeaders, result, dataContext, "Records", "Pairs", "Groups");
	}
	
	public DuplicateDetectionResultUpdateScript(String[] columnsHeaders, DuplicateDetectionResult result, UpdateableDataContext dataContext,
			String recordsTableName, String pairsTableName, String groupsTableName) {
		_columnHeaders = columnsHeaders;
		_duplicateDetectionResult = result;
		_dataContext = dataContext;
		_recordsTableName = recordsTableName;
		_pairsTableName = pairsTableName;
		_groupsTableName = groupsTableName;
	}
	
	public String getRecordsTableName() {
		return _recordsTableName;
	}
	
	public String getPairsTableName() {
		return _pairsTableName;
	}
	
	public String getGroupsTableName() {
		return _groupsTableName;
	}

	@Override
	public void run(UpdateCallback callback) {
		Schema schema = _dataContext.getDefaultSchema();
		
		// fetch the data once and share it between the groups and records tables
		Map<String, Map<String, Object[]>> groupsDataWithUniqueRecords = _duplicateDetectionResult.getUniqeRecordsInGroups();
		
		if (_groupsTableName != null) {
			writeGroupsTable(callback, schema, groupsDataWithUniqueRecords);
		}
		
		if (_pairsTableName != null) {
			writePairsTable(callback, schema);
		}

		if (_recordsTableName != null) {
			writeRecordsTable(callback, schema, groupsDataWithUniqueRecords);
		}
	}

	private void writeGroupsTable(UpdateCallback callback, Schema schema, Map<String, Map<String, Object[]>> groupsDataWithUniqueRecords) {
		// ofType applies to the column just added, so GroupSize is INTEGER, Records is VARCHAR and
		// GroupID is created without an explicit type.
		final Table table = callback.createTable(schema, _groupsTableName).withColumn("GroupID").withColumn("GroupSize").ofType(ColumnType.INTEGER)
				.withColumn("Records").ofType(ColumnType.VARCHAR).execute();
		
		final Set<String> groupIds = groupsDataWithUniqueRecords.keySet();
		for (String groupId : groupIds) {
			Collection<Object[]> records = groupsDataWithUniqueRecords.get(groupId).values();
			// Values are set by column index in creation order; GroupSize is the number of unique
			// records in the group's map.
			callback.insertInto(table).value(0, groupId).value(1, records.size()).value(2, createJsonRecords(records)).execute();
		}
	}

	/**
	 * Builds one ordered map per record by pairing headers with values up to the shorter of the
	 * two, e.g. headers [A, B] and record [x, y, z] give {"A":x,"B":y}. A null or empty collection
	 * yields "" rather than "[]". Repeated headers overwrite earlier keys in the same map, and a
	 * serialization failure is rethrown as IllegalArgumentException.
	 */
	private String createJsonRecords(Collection<Object[]> records) {
		if (records == null || records.isEmpty()) {
			return "";
		}
		
		List<Map<String, Object>> recordMaps = new ArrayList<>(records.size());
		
		for (Object[] record : records) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (int i = 0; i < record.length && i < _columnHeaders.length; i++) {
				map.put(_columnHeaders[i], record[i]);
			}
			recordMaps.add(map);
		}
		
		try {
			return new ObjectMapper().writeValueAsString(recordMaps);
		} catch (Exception e) {
			throw new IllegalArgumentException("Could not write records", e);
		}	
	}

	private void writePairsTable(UpdateCallback callback, Schema schema) {
		// Only SimilarityScore receives an explicit type; the three identifier columns are created
		// untyped.
		TableCreationBuilder tableBuilder = callback.createTable(schema, _pairsTableName).withColumn("GroupID").withColumn("RecordID_1")
				.withColumn("RecordID_2").withColumn("SimilarityScore").ofType(ColumnType.INTEGER);
		Table table = tableBuilder.execute();
		
		// Walks groups, then each group's pairs, by index, writing one row per pair with the group
		// name as GroupID.
		for (int i = 0; i < _duplicateDetectionResult.getDuplicateGroupCount(); i++) {
			DuplicateGroup duplicateGroup = _duplicateDetectionResult.getDuplicateGroup(i);
			
			for (int j = 0; j < duplicateGroup.getDuplicatePairCount(); j++) {
				DuplicatePair duplicatePair = duplicateGroup.getDuplicatePair(j);
			
				final RowInsertionBuilder pairRow = callback.insertInto(table);
				pairRow.value(0, duplicateGroup.getName());
				pairRow.value(1, duplicatePair.getRecordId1());
				pairRow.value(2, duplicatePair.getRecordId2());
				// The score is stored as the text produced by DuplicatePair.duplicatePairFormat.
				pairRow.value(3, DuplicatePair.duplicatePairFormat.format(new Object[] {duplicatePair.getSimilarityScore()}));
				pairRow.execute();
			}
		}
	}

	private void writeRecordsTable(UpdateCallback callback, Schema schema, Map<String, Map<String, Object[]>> groupsDataWithUniqueRecords) {
		// Three fixed columns come first, followed by one column per header, each passed through
		// createUniqueName so repeated headers become distinct columns.
		ColumnCreationBuilder builder = callback.createTable(schema, _recordsTableName).withColumn("GroupID").withColumn("GroupSize").ofType(ColumnType.INTEGER)
				.withColumn("RecordID");
		
		Map<String, Integer> columnNameMap = new HashMap<>();
		for (String columnHeader : _columnHeaders) {
			// Example: headers [Name, NAME, name] become columns Name, NAME1 and name2, because
			// the counting ignores case.
			columnHeader = createUniqueName(columnHeader, columnNameMap);
			builder.withColumn(columnHeader);
		}
		Table table = builder.execute();

		for (String groupName : groupsDataWithUniqueRecords.keySet()) {
			Map<String, Object[]> uniqueRecordDataInGroup = groupsDataWithUniqueRecords.get(groupName);
			int recordCount = uniqueRecordDataInGroup.size();
			for (String recordId : uniqueRecordDataInGroup.keySet()) {
				Object[] recordData = uniqueRecordDataInGroup.get(recordId);
				
				final RowInsertionBuilder insert = callback.insertInto(table);
				insert.value(0, groupName);
				insert.value(1, recordCount);
				insert.value(2, recordId);
				// Header columns start at index 3, after GroupID, GroupSize and RecordID.
				int offset = 3;
				int sizeOfRecordColumns = recordData.length;
				// Limits the loop to the shorter of the record and the header list, so extra
				// values are dropped and any missing trailing columns stay unset.
				if (_columnHeaders.length < sizeOfRecordColumns) {
					sizeOfRecordColumns = _columnHeaders.length;				
				}
				for (int k = 0; k < sizeOfRecordColumns; k++) {
					// Null values are left unset, and other values are written as their toString
					// text.
					if (recordData[k]!= null) {
						insert.value(k + offset, recordData[k].toString());
					}
					// else don't set the value
				}
				insert.execute();
			}
		}
	}
	
	/**
	 * Counts headers case-insensitively in the shared map. The first occurrence is kept unchanged
	 * with a count of 0, and each later one gets the incremented count appended. Null or empty
	 * headers are returned as they are and are not counted.
	 */
	private String createUniqueName(String columnHeader, Map<String, Integer> columnNameMap) {
		if (StringUtils.isEmpty(columnHeader)) {
			return columnHeader;
		}
		
		// make uppercase
		String upperCaseColHeader = columnHeader.toUpperCase();
		
		// check if it is unique
		Integer count = columnNameMap.get(upperCaseColHeader);
		if (count == null) {
			columnNameMap.put(upperCaseColHeader, 0);
		} else {
			columnNameMap.put(upperCaseColHeader, ++count);
            columnHeader = columnHeader + count;		
		}
		return columnHeader;
	}
}
