/*
 * Static helpers that count combinations and set random entries in boolean flag arrays, sharing
 * one Random seeded from the clock.
 */
package com.briteria;

import java.util.Random;

public class Util {

	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * Returns 0 when m < 1 or m > n. Otherwise it uses the smaller of m and n-m: C(5,3) sets m=2,
	 * so a=5*4=20, b=2*1=2, giving 10.
	 */
	public static int Combination(int n, int m) {
		if (n < m || m < 1)
			return 0;
		if (n - m < m)
			m = n - m;

		int a = 1;
		int b = 1;
		for (; m > 0; m--) {
			a *= n;
			b *= m;
			n--;
		}
		return (a / b);
	}

	public static int Random(int max) {
		return random.nextInt(max);
	}

	
	/**
	 * Clears the array and sets exactly n distinct random entries, drawing again on repeats;
	 * unless 0 < n < length, the array is left untouched.
	 */
	public static void RandomSet(boolean[] items, int n) {
		int len = items.length;
		int t;
		if (n > 0 && n < len) {
			Clear(items);
			for (int i = 0; i < n; i++) {
				t = random.nextInt(len);
				while (items[t])
					t = random.nextInt(len);
				items[t] = true;
			}
		}
	}

	/**
	 * Like the two-argument version but skips indices whose lock is true; locks must be at least
	 * as long as items.
	 */
	public static void RandomSet(boolean[] items, boolean[] locks, int n) {
		int len = items.length;
		int t;
		if (n > 0 && n < len) {
			Clear(items);
			for (int i = 0; i < n; i++) {
				t = random.nextInt(len);
				while (items[t] || locks[t])
					t = random.nextInt(len);
				items[t] = true;
			}
		}
	}

	public static void Clear(boolean[] items) {
		int len = items.length;
		for (int i = 0; i < len; i++)
			items[i] = false;
	}

}
