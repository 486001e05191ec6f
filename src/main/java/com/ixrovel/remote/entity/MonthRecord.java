/*
 * Wraps a list of per-lock monthly rental records.
 */
package com.ixrovel.remote.entity;

import java.util.List;

public class MonthRecord {
	public List<RentableLockMonthRecords> records;
}
