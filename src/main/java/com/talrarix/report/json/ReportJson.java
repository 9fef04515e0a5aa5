/*
 * Holds a battle result for JSON binding: a win flag and, for each side, four warrior names with
 * their hp values.
 */
package com.talrarix.report.json;

public class ReportJson {
	public Detail enemy;
	public Detail player;
	public boolean win;
	public class Detail{
		public String warrior1;
		public String warrior2;
		public String warrior3;
		public String warrior4;
		public double warrior1hp;
		public double warrior2hp;
		public double warrior3hp;
		public double warrior4hp;
	}
}
