import java.util.StringTokenizer;

// Einlesen und in die zu der weiteren Verarbeitung notwendige Daten-
// struktur Ueberfuehren der Eingabedaten. Auch Lieferung des Echos
// der Eingabedaten, um das Korrektesein der Eingabe zu bestaetigen.

public class MCparser extends Plan{

	static void error(String message){
		ManufacturingCell.frame.ioText.append("\nEINGABEFEHLER: " + message);
	}

	static void parse(String s){
		String h = s;
		s = "";
		boolean slash = false;
		boolean asterisk = false;
		int j = 0;
		int i = 0;
		for (; j < h.length(); j++){	// entfernt Kommentare der Form /* ... */
			if (slash && h.charAt(j) == '*' && i <= j){
				if (i<j)
					s = s + h.substring(i, j - 1);
				i = h.length();
			} else if (asterisk && h.charAt(j) == '/' && j < i)
				i = j + 1;
			slash = h.charAt(j) == '/';
			asterisk = h.charAt(j) == '*';
		}
		if (i < j)		// Rest nach dem letzten Kommentar anhaengen
			s = s + h.substring(i, j);
		// The limit -1 keeps trailing empty parts, so text ending in "Req" still splits into two.
		String[] sSplit = s.split("Req",-1);
		if (sSplit.length != 2)	// "Req" muss genau einmal in s sein
			error("\"Req\" ist nicht genau einmal vorhanden");
		else{
			parseParameters(sSplit[0]);
			parseRequirements(sSplit[1]);
		}
	}

	static void parseParameters(String s){
		StringTokenizer st = new StringTokenizer(s, " \t\n\r\f;");
		while (st.hasMoreElements()){
			String token = st.nextToken();
			// Only the first character is checked, so "n5x" is taken as n. An 'a' token other than
			// a1 or a2 is skipped and its value is not consumed.
			switch (token.charAt(0)){
				case 'n': n  = Integer.valueOf(st.nextToken()); break;
				case 'k':  k  = Integer.valueOf(st.nextToken()); break;
				case 'h':  h  = Integer.valueOf(st.nextToken()); break;
				case 'p':  p  = Float.valueOf  (st.nextToken()); break;
				case 'q':  q  = Float.valueOf  (st.nextToken()); break;
				case 'a':
					if      (token.equals("a1")) a1 = Float.valueOf  (st.nextToken());
					else if (token.equals("a2")) a2 = Float.valueOf  (st.nextToken());
					break;
				case 'T':  t  = Float.valueOf  (st.nextToken());
					   // Values of T that are zero or negative become the smallest positive float,
					   // so t stays positive.
					   if  (t<=0)  t  = Float.MIN_VALUE; break;
				default: error(token + " ist kein gueltiger Eingabeparameter");
			}
		}
	}

	static void parseRequirements(String s){	// identifiziert die einzelne
		// All whitespace is removed, so names cannot hold spaces. The first ';' part is the takt
		// time.
		s = s.replaceAll("\\s","");  // Elemente der Struktur (Arbeitsvorgang
		String[] sSplit = s.split(";"); // Taktzeit, Stationstyp) und fuegt sie in
		try{				// der globalen Datenstruktur in endgueltiger Form ein
			Element.taktTime = Integer.parseInt(sSplit[0]);
		} catch (NumberFormatException e){
			error("Taktzeit erwartet");
		}	// Ein neuer Arbeitsvorgang "xy" wird als Element initialisiert und in
		for (int i = 1; i < sSplit.length; i++)	// die globale Liste von Elementen (Element.list) eingefuegt
			if (0 < sSplit[i].length())
				switch (sSplit[i].charAt(0)){
				// Delimiters come back as tokens. For example "P1_AB(30)P2_C,P3_D" makes element
				// "P1_AB" with duration 30, tools A and B, and predecessors P2_C and P3_D.
				case 'P': StringTokenizer st =
				new StringTokenizer(sSplit[i], "(),", true); String token;
				Element e = Element.list.find(token = st.nextToken());
				if (st.nextToken().equals("(")) e.setDuration(Integer.valueOf(st.nextToken()));
				else error("\"(\" erwartet");
				if (!st.nextToken().equals(")")) error("\")\" erwartet");
				while (st.hasMoreElements())
					if ((token = st.nextToken()).equals(",")); else
					e.pred.add(new Pred(Element.list.find(token))); break;
				// The leading 'S' is cut off before the rest goes to StationType.
				case 'S': StationType.list.fitIn(new StationType(sSplit[i].substring(
						 1, sSplit[i].length()))); break;
				default : error("Unbekanntes Strukturelement");
				}
	}

	static String echo(){
		String echo = "ECHO DER EINGABEDATEN\n";
		echo += "PARAMETER (Anfangsbelegung)\n";
		echo += "n " + n + " (Hoehe und Breite der Welt)\n";
		echo += "k "  + k + " (Nachbarschaft)\n";
		echo += "h "  + h + " (Anzahl der Spielzuege bis zum naechsten Halt)\n";
		echo += "p "  + p + " (Mutationswahrscheinlichkeit)\n";
		echo += "q "  + q + " (Crossing-over-Wahrscheinlichkeit)\n";
		echo += "a1 " + a1 + " (Gewichtsfaktor fuer Bewertungsfunkion f1)\n";
		echo += "a2 " + a2 + " (Gewichtsfaktor fuer Bewertungsfunkion f2)\n";
		echo += "T "  + t + " (\"Temperatur\" der simulierten Abkuehlung)\n";

		echo += "TAKTZEIT\n" + Element.taktTime + "\nSTATIONSTYPEN\n";
		if (!StationType.list.empty())
			echo += StationType.list.next().toString();

		// This reorders Element.list, so echo has to run after parse and before the plans are
		// built from the list.
		if (Element.topologicalSort())
			echo += "ARBEITSVORGAENGE (topologisch sortiert)\n";
		else
			echo += "ARBEITSVORGAENGE (nicht topologisch sortierbar)\n";
		if (!Element.list.empty())
			echo += Element.list.next().toString();

		return echo;
	}
}
