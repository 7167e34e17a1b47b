/*
 * Writes duplicate detection results into a temporary .xlsx workbook through
 * DuplicateDetectionResultUpdateScript, then checks each table's header and rows as strings. The
 * first test uses default table names and reads through a fresh context on the same file. The
 * second test passes its own names, with none for pairs, and checks which tables exist.
 */
package com.hi.contacts.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hi.contacts.services.model.DuplicateDetectionResult;
import com.hi.contacts.services.model.DuplicateGroup;
import com.hi.contacts.services.model.DuplicatePair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eobjects.metamodel.UpdateableDataContext;
import org.eobjects.metamodel.data.DataSet;
import org.eobjects.metamodel.excel.ExcelDataContext;
import org.eobjects.metamodel.schema.Table;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DuplicateDetectionResultUpdateScriptTest {

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Returns the header as the first string, then one Arrays.toString line per row, so a whole
	 * table compares with a single assertEquals.
	 */
	private static List<String> rows(UpdateableDataContext dataContext, String tableName) {
		Table table = dataContext.getDefaultSchema().getTableByName(tableName);
		List<String> rows = new ArrayList<>();
		rows.add(Arrays.toString(table.getColumnNames()));
		DataSet dataSet = dataContext.query().from(table).select(table.getColumns()).execute();
		while (dataSet.next()) {
			rows.add(Arrays.toString(dataSet.getRow().getValues()));
		}
		dataSet.close();
		return rows;
	}

	@Test
	public void testExportsGroupsPairsAndRecords() throws Exception {
		Object[] record1 = { "John", "Amsterdam", "J" };
		Object[] record2 = { "Jon", null, "J" };
		Object[] record3 = { "Johnny", "Amsterdam", "J" };
		Object[] record4 = { "Mary", "Utrecht", "M" };
		// Record1 appears in two g1 pairs, so g1 holds three unique records. In g2, ids 4 and 5
		// share one array, so the same values appear twice under different ids.
		DuplicateDetectionResult result = new DuplicateDetectionResult(Arrays.asList(
				new DuplicateGroup("g1", Arrays.asList(new DuplicatePair("1", record1, "2", record2, 95.4),
						new DuplicatePair("1", record1, "3", record3, 80.6))),
				new DuplicateGroup("g2", Arrays.asList(new DuplicatePair("4", record4, "5", record4, 99)))));
		ExcelDataContext dataContext = new ExcelDataContext(new File(_folder.getRoot(), "export.xlsx"));
		dataContext.executeUpdate(new DuplicateDetectionResultUpdateScript(new String[] { "Name", "City", "NAME" }, result, dataContext));
		// A second context on the same file reads back what was saved to disk, not what the
		// writing context holds in memory.
		UpdateableDataContext workbook = new ExcelDataContext(dataContext.getFile());

		// the record in two pairs stands once in its group; the null value is left unset
		assertEquals(Arrays.asList("[GroupID, GroupSize, Records]",
				"[g1, 3, [{\"Name\":\"John\",\"City\":\"Amsterdam\",\"NAME\":\"J\"},{\"Name\":\"Jon\",\"City\":null,\"NAME\":\"J\"},"
						+ "{\"Name\":\"Johnny\",\"City\":\"Amsterdam\",\"NAME\":\"J\"}]]",
				"[g2, 2, [{\"Name\":\"Mary\",\"City\":\"Utrecht\",\"NAME\":\"M\"},{\"Name\":\"Mary\",\"City\":\"Utrecht\",\"NAME\":\"M\"}]]"),
				rows(workbook, "Groups"));
		// Scores come back as whole numbers: 95.4 becomes 95 and 80.6 becomes 81.
		assertEquals(Arrays.asList("[GroupID, RecordID_1, RecordID_2, SimilarityScore]", "[g1, 1, 2, 95]", "[g1, 1, 3, 81]",
				"[g2, 4, 5, 99]"), rows(workbook, "Pairs"));
		// NAME clashes with Name apart from case and is stored as NAME1. GroupSize repeats the
		// group's unique record count on every row: 3 for g1 and 2 for g2.
		assertEquals(Arrays.asList("[GroupID, GroupSize, RecordID, Name, City, NAME1]", "[g1, 3, 1, John, Amsterdam, J]",
				"[g1, 3, 2, Jon, null, J]", "[g1, 3, 3, Johnny, Amsterdam, J]", "[g2, 2, 4, Mary, Utrecht, M]",
				"[g2, 2, 5, Mary, Utrecht, M]"), rows(workbook, "Records"));
	}

	@Test
	public void testSkipsTableWithoutNameAndCutsRecordToHeaders() throws Exception {
		// The third value has no header, so it must be dropped from both tables.
		Object[] longRecord = { "John", "Amsterdam", "extra" };
		DuplicateDetectionResult result = new DuplicateDetectionResult(Arrays.asList(
				new DuplicateGroup("g1", Arrays.asList(new DuplicatePair("1", longRecord, "2", longRecord, 90)))));
		ExcelDataContext dataContext = new ExcelDataContext(new File(_folder.getRoot(), "export.xlsx"));
		// The extra arguments name the records, pairs and groups tables in that order; a null
		// pairs name means no pairs table is made.
		dataContext.executeUpdate(new DuplicateDetectionResultUpdateScript(new String[] { "Name", "City" }, result, dataContext,
				"MyRecords", null, "MyGroups"));

		// Only two tables exist, with MyGroups listed before MyRecords.
		assertArrayEquals(new String[] { "MyGroups", "MyRecords" }, dataContext.getDefaultSchema().getTableNames());
		assertEquals(Arrays.asList("[GroupID, GroupSize, Records]",
				"[g1, 2, [{\"Name\":\"John\",\"City\":\"Amsterdam\"},{\"Name\":\"John\",\"City\":\"Amsterdam\"}]]"),
				rows(dataContext, "MyGroups"));
		assertEquals(Arrays.asList("[GroupID, GroupSize, RecordID, Name, City]", "[g1, 2, 1, John, Amsterdam]",
				"[g1, 2, 2, John, Amsterdam]"), rows(dataContext, "MyRecords"));
	}
}
