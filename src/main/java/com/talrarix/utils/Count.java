/*
 * Prints 1, 2, 3… once per line read from standard input, so the last number printed is the line
 * count; empty input prints nothing.
 */
package com.talrarix.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Count {
	public static void main(String[] args) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line = in.readLine();
		int i = 1 ;
		while(line != null) {
			System.out.println(i++);
			line = in.readLine();
		}
	}
}
