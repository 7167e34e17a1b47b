/*
 * Builds a two-group result in which record1 sits in both pairs of group1. It writes that result
 * to a workbook by passing DuplicateDetectionResultUpdateScript to executeUpdate, then reads each
 * table back under the name the script reports for it.
 */
package com.hi.contacts.export;

import com.hi.contacts.services.model.DuplicateDetectionResult;
import com.hi.contacts.services.model.DuplicateGroup;
import com.hi.contacts.services.model.DuplicatePair;

import java.io.File;
import java.util.Arrays;

import org.eobjects.metamodel.data.DataSet;
import org.eobjects.metamodel.excel.ExcelDataContext;
import org.eobjects.metamodel.schema.Table;

/**
 * The caller's part: exports a small duplicate detection result into the .xlsx
 * file named by the first argument, then prints the three tables read back.
 */
public class DuplicateDetectionResultExample {

	public static void main(String[] args) {
		// Name and name differ only in case; the test shows such a clash coming back with 1
		// appended to the later header.
		String[] columnHeaders = { "Name", "City", "name" };
		Object[] record1 = { "John Smith", "Amsterdam", "J. Smith" };
		Object[] record2 = { "Jon Smith", "Amsterdam", "J. Smith" };
		// The null city shows how a missing value comes back when the Records table is read.
		Object[] record3 = { "John Smit", null, "Smit" };
		Object[] record4 = { "Mary Jones", "Utrecht", "M. Jones" };
		Object[] record5 = { "Marie Jones", "Utrecht", "M. Jones" };
		DuplicateDetectionResult result = new DuplicateDetectionResult(Arrays.asList(
				new DuplicateGroup("group1", Arrays.asList(new DuplicatePair("1", record1, "2", record2, 95.4),
						new DuplicatePair("1", record1, "3", record3, 81))),
				new DuplicateGroup("group2", Arrays.asList(new DuplicatePair("4", record4, "5", record5, 88.6)))));

		// Run without an argument, args[0] throws ArrayIndexOutOfBoundsException before anything
		// is written.
		ExcelDataContext dataContext = new ExcelDataContext(new File(args[0]));
		DuplicateDetectionResultUpdateScript script = new DuplicateDetectionResultUpdateScript(columnHeaders, result, dataContext);
		dataContext.executeUpdate(script);

		// Names come from the script's getters, so these lookups match whatever table names the
		// script was built with.
		for (String tableName : new String[] { script.getGroupsTableName(), script.getPairsTableName(), script.getRecordsTableName() }) {
			Table table = dataContext.getDefaultSchema().getTableByName(tableName);
			System.out.println(table.getName() + " " + Arrays.toString(table.getColumnNames()));
			DataSet dataSet = dataContext.query().from(table).select(table.getColumns()).execute();
			while (dataSet.next()) {
				System.out.println("  " + Arrays.toString(dataSet.getRow().getValues()));
			}
			dataSet.close();
		}
	}
}
