import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the game's score server, on this machine only: it keeps in memory the scores that
 * the game sends and answers the rank and the day's, month's and all time's lists from them. It is
 * not the real server. Start: java stubs/serveur/ServeurScores.java [port] (8765 by default).
 *
 * A request is /scores?type=N&valeur=V. Each reply is a status line, then the data line:
 * type 1 takes the line that the game's Cod builds, 2 gives the rank of the score V, 3, 4 and 5
 * give the lists, best first, as "NAME","SCORE" pairs one after another.
 */
public class ServeurScores {
	private static final int[] DECALAGES = {1, 5, 6, 8, 7, 3, 2, 0, 1, 4};

	private record Score(String nom, int points, LocalDate jour) {
	}

	private static final List<Score> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer serveur = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		serveur.createContext("/scores", ServeurScores::repond);
		serveur.start();
		System.out.println("Score server stand-in on http://localhost:" + port + "/scores");
	}

	private static synchronized void repond(HttpExchange echange) throws IOException {
		String type = "", valeur = "";
		String requete = echange.getRequestURI().getRawQuery();
		for (String param : (requete == null ? "" : requete).split("&")) {
			String[] cle = param.split("=", 2);
			if (cle.length < 2) continue;
			if (cle[0].equals("type")) type = URLDecoder.decode(cle[1], StandardCharsets.UTF_8);
			if (cle[0].equals("valeur")) valeur = URLDecoder.decode(cle[1], StandardCharsets.UTF_8);
		}
		String ligne;
		try {
			ligne = switch (type) {
				case "1" -> enregistre(valeur);
				case "2" -> rang(Integer.parseInt(valeur.trim()));
				case "3" -> liste(s -> s.jour().equals(LocalDate.now()));
				case "4" -> liste(s -> YearMonth.from(s.jour()).equals(YearMonth.now()));
				case "5" -> liste(s -> true);
				default -> null;
			};
		} catch (NumberFormatException e) {
			ligne = null;
		}
		byte[] corps = (ligne == null ? "REFUSED\n" : "OK\n" + ligne + "\n").getBytes(StandardCharsets.UTF_8);
		echange.sendResponseHeaders(ligne == null ? 400 : 200, corps.length);
		try (OutputStream sortie = echange.getResponseBody()) {
			sortie.write(corps);
		}
	}

	/**
	 * The 24 fields of Cod's line, joined by "-": name byte i is field 2i + 1 less its offset, the
	 * score is field 21 / 3 - 17 and field 23 the sum of its digits. A name and score sent again
	 * are kept once, with the latest day.
	 */
	private static String enregistre(String ligne) {
		String[] champs = ligne.split("-");
		if (champs.length != 24) return null;
		StringBuilder nom = new StringBuilder();
		for (int i = 0; i < 10; i++) nom.append((char) (Integer.parseInt(champs[2 * i + 1]) - DECALAGES[i]));
		int code = Integer.parseInt(champs[21]);
		int points = code / 3 - 17;
		int somme = 0;
		for (int l = points; l > 0; l /= 10) somme += l % 10;
		if (code % 3 != 0 || points < 0 || somme != Integer.parseInt(champs[23])) return null;
		scores.removeIf(s -> s.nom().contentEquals(nom) && s.points() == points);
		scores.add(new Score(nom.toString(), points, LocalDate.now()));
		return "SAVED";
	}

	private static String rang(int points) {
		return String.valueOf(1 + scores.stream().filter(s -> s.points() > points).count());
	}

	private static String liste(Predicate<Score> choix) {
		StringBuilder ligne = new StringBuilder();
		scores.stream().filter(choix).sorted((a, b) -> b.points() - a.points()).limit(100)
				.forEach(s -> ligne.append('"').append(s.nom()).append("\",\"").append(s.points()).append('"'));
		return ligne.toString();
	}
}
