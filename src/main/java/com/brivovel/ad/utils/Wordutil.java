/*
 * Builds a shuffled character grid for a quiz, hiding the answer's characters among random filler
 * characters.
 */
package com.brivovel.ad.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Wordutil {
	/** Cells in the quiz grid. */
	public static final int WORD_COUNT = 24;

	/**
	 * The characters of the quiz grid: every character of the answer, filled up with random
	 * Chinese characters to WORD_COUNT, in random order.
	 */
	public static String[] generateWords(char[] answer) {
		Random random = new Random();
		List<String> words = new ArrayList<String>();
		for (char c : answer) {
			words.add(String.valueOf(c));
		}
		while (words.size() < WORD_COUNT) {
			// Filler is drawn from 0x4E00 to 0x9FA5 inclusive, because nextInt's bound is
			// exclusive. An answer of 24 or more characters gets no filler, and then the grid is
			// longer than WORD_COUNT.
			words.add(String.valueOf((char) (0x4E00 + random.nextInt(0x9FA5 - 0x4E00 + 1))));
		}
		Collections.shuffle(words, random);
		return words.toArray(new String[words.size()]);
	}
}
