/*
 * Sends one request to the score server for each Recup call and keeps the second line of the reply
 * for getLine2 to return. The address is read from the system property when the object is built,
 * so a changed property only reaches instances created after the change.
 */
package com.norlavo.android.stackproject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Access to the score server, one HTTP request a call. Its address is the system property
 * stack.serveur, this machine by default. A reply is a status line, then the data line.
 */
public class AccesFichier {
	private String serveur = System.getProperty("stack.serveur", "http://localhost:8765/scores");
	private String line2;

	/**
	 * type 1 sends the line that Cod builds, 2 asks the rank of a score, 3, 4 and 5 ask the day's,
	 * the month's and all time's lists. Returns 0 when the reply came back, 1 when the address is
	 * wrong, 2 when the server can't be reached or doesn't answer in time, 3 when it refuses the
	 * request and 4 when its reply has no data line.
	 */
	public byte Recup(String valeur, int type) {
		HttpURLConnection connexion;
		try {
			// The value is URL-encoded as UTF-8, so spaces and quotes in names survive the query
			// string. A malformed address makes new URL throw, and the call returns 1.
			URL url = new URL(serveur + "?type=" + type + "&valeur=" + URLEncoder.encode(valeur, "UTF-8"));
			connexion = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			return 1;
		}
		connexion.setConnectTimeout(3000);
		connexion.setReadTimeout(3000);
		try {
			if (connexion.getResponseCode() != HttpURLConnection.HTTP_OK) return 3;
			BufferedReader lecteur = new BufferedReader(new InputStreamReader(connexion.getInputStream(), "UTF-8"));
			lecteur.readLine();
			line2 = lecteur.readLine();
			lecteur.close();
		} catch (IOException e) {
			return 2;
		} finally {
			// disconnect runs on every path after the connection opens, including the early return
			// 3.
			connexion.disconnect();
		}
		return (byte) (line2 == null ? 4 : 0);
	}

	/**
	 * line2 holds the data line of the last call that read one. A call that returns 1 or 3 leaves
	 * the previous value in place.
	 */
	public String getLine2() {
		return line2;
	}
}
