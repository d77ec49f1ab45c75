/*
 * Reads the five rows from preferences once in the constructor and changes them in memory with
 * ActuHighScore. They are written back only when NouveauScore is called. tabNoms and tabScores are
 * package-visible and are read directly by callers.
 */
package com.norlavo.android.stackproject;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local high-score table, best first, kept in the app's preferences. An empty row holds a name of
 * ten spaces and the score 0, since Cod reads ten bytes of the first name.
 */
public class GestionScores {
	private static final int NBRANGS = 5;
	String[] tabNoms = new String[NBRANGS];
	int[] tabScores = new int[NBRANGS];
	private SharedPreferences preferences;

	public GestionScores(Context context) {
		preferences = context.getSharedPreferences("scores", Context.MODE_PRIVATE);
		for (int i = 0; i < NBRANGS; i++) {
			tabNoms[i] = preferences.getString("nom" + i, "          ");
			tabScores[i] = preferences.getInt("score" + i, 0);
		}
	}

	/**
	 * Number of rows that hold a score.
	 */
	public int getRang() {
		int rang = 0;
		while (rang < NBRANGS && tabScores[rang] > 0) rang++;
		return rang;
	}

	/**
	 * A score enters the table when it beats the lowest row.
	 */
	public boolean HighScore(int score) {
		// With a full table of 50 down to 10, a score of 10 is refused and 11 gets in. With empty
		// rows, any positive score gets in.
		return score > tabScores[NBRANGS - 1];
	}

	/**
	 * Puts the name and score in their place; the lowest row falls out. An equal score goes below
	 * the older one.
	 */
	public void ActuHighScore(String nom, int score) {
		if (!HighScore(score)) return;
		int i = NBRANGS - 1;
		// Rows shift down from the bottom. The strict > stops at an equal score, so 45 inserted
		// into 50, 40, ... lands at index 1.
		while (i > 0 && score > tabScores[i - 1]) {
			tabNoms[i] = tabNoms[i - 1];
			tabScores[i] = tabScores[i - 1];
			i--;
		}
		tabNoms[i] = nom;
		tabScores[i] = score;
	}

	/**
	 * Keeps the table for the next launch.
	 */
	public void NouveauScore() {
		SharedPreferences.Editor editeur = preferences.edit();
		for (int i = 0; i < NBRANGS; i++) {
			editeur.putString("nom" + i, tabNoms[i]);
			editeur.putInt("score" + i, tabScores[i]);
		}
		// commit writes synchronously, so a GestionScores built right afterwards reads the same
		// rows.
		editeur.commit();
	}
}
