/*
 * Holds one week's journal note and labels it "Week n", or, once notes are trimmed in place, with
 * their first ten characters.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

class JournalItem {
	int weekNum;
	String notes;

	public String toString() {
		if (notes == null || notes.isEmpty())
			return "Week " + weekNum;
		notes = notes.trim();
		return "Week "
				+ weekNum
				+ " : "
				+ (notes.length() > 10 ? notes.replace("\n", " ").substring(0,
						10) : notes.replace("\n", " ")) + "...";
	}
};
