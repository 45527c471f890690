import singleLink.Link;

// Ein Element stellt sowohl einen Arbeitsvorgang als auch einen Eintrag in der
// Liste der Arbeitsvorgänge dar.

public class Element extends Link{

	/**
	 * Head of the global work-step list. Its name stays null, so toString prints nothing for it
	 * and only walks on to the successors.
	 */
	static Element list = new Element();
	// der aktuelle Name des Arbeitsvorgangs (= Gene in einem Chromosom)
	String name;

	// die Vorgänger dieses Arbeitsvorgangs
	Pred pred = new Pred();

	// die Namen der nötigen Werkzeugen
	char[] tool = new char[0];

	// die Dauer der Bearbeitung dieses Elements
	int duration;

	// Taktzeit
	static int taktTime = 70;

	// Markierung
	boolean tag;

	Element(){			// Elementkonstruktor für Kopfelement
	}

	Element(String n){		// Konstruktor für Arbeitsvorgänge
		name = n;
		String[] nSplit = n.split("_");
		if (1 < nSplit.length)
			setTools(nSplit[1]);
		else
			MCparser.error("Arbeitsvorgang falsch geschrieben");
	}

	void setTools(String s){// setzt die von diesem Element benötigte Werkzeuge
		if (s != null){ // Ziffern gehören nicht zu den Werkzeugnamen
			// Only non-digit characters count as tools. For example "A1B2" gives the tools A and
			// B.
			String t = s.replaceAll("\\d","");
			tool = new char[t.length()];
			for (int i = 0; i < tool.length; i++)
				tool[i] = t.charAt(i);
		}
	}

	void setDuration(int d){// setzt die Nutzungsdauer des Elements
		duration = d;
	}

	public Element next(){	// ermittelt den Nachfolger in der Liste
		if (super.next() instanceof Element)
			return (Element)super.next();
		else
			return null;
	}

	public Element find(String name){ // sucht in der Liste auf Basis von
		Element n = list;	      // "name", liefert entsprechendes Element
		while ((n = n.next()) != null) // falls vorhanden, sonst wird das Element
			if (name.equals(n.name)) // neu hinzugefügt.
				return n;
		// A name not found is appended at once. A predecessor named before its own P entry is
		// created here and filled in later.
		list.add(n = new Element(name)); // nicht enthaltenes Element
		return n;
	}

	boolean predContainedInList(){
		Pred h = pred;
		if (pred.empty())	// falls die Liste der Vorgänger leer ist,
			return true;	// wird sie offeziell als vorhanden betrachtet
		while ((h = h.next()) != null)
			if (list.contains(h.element)) // Vorhandener Vorgänger
				;
			else
				break;
		// h is null only if the loop ran past the last predecessor without a break, that is, when
		// every predecessor is already in list.
		return h == null;	// Liste der Vorgänger ist vollständig genau dann
	}			// wenn alle Vorgänger durchgelaufen wurden...

	static boolean topologicalSort(){
		Element l = new Element();	// lokale Liste zum sortieren
		l.add(list.bisect());		// das erste Element wird immer hinzugefügt
		// An element of l qualifies only once all its predecessors have been moved back into list.
		// Moving one at a time this way puts list in topological order.
		while (!l.empty()){
			Element o;
			// für die Arbeitsvorgänge in der lokalen Liste, die noch nicht in
			// der Liste list enthalten sind, ist die Liste der Vorgänger in
			// der list eventuell hier noch inkomplett ...
			for (o = l; o.next() != null && !o.next().predContainedInList();
			     o = o.next())
				;
			if (o.next() == null){	// kein Arbeitsvorgang in der lokalen Liste
				list.add(l.bisect()); // betrachtet, der erste wird frei
				return false;		  // Nicht topologisch sortierbar
			}
			list.add(o.out()); // ein Arbeitsvorgang der Liste o kann entfernt
		}			   // und in die end. Liste hinzugefügt werden
		return true;
	}

	public String toString(){
		return (name != null ? name + "(" + new String(tool) + " " + duration + ")"
		     + pred.toString() + "\n" : "") + (next() != null ? next().toString() : "");
	}
}
