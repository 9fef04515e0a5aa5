package com.talrarix.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Echoes a running count, starting at 1, for every line read from standard input until end of
 * input.
 */
public class Count {
	public static void main(String[] args) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String redisServerPath = in.readLine();
		int i = 1 ;
		while(redisServerPath != null) {
			PrintStream out = System.out;
			out.println(i++);
			redisServerPath = in.readLine();
		}
	}
}
