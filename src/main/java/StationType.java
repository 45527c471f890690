import singleLink.Link;

// Ein Stationstyp: die Werkzeuge, die er anbietet, und seine Kosten. Die Liste
// der Stationstypen (StationType.list) ist aufsteigend nach Kosten sortiert.

public class StationType extends Link{

	// Kopf der Liste der Stationstypen
	static StationType list = new StationType();

	// die Namen der angebotenen Werkzeuge
	char[] tool;

	// die Kosten dieses Stationstyps
	int weight;

	StationType(){		// Konstruktor fuer Kopfelement
	}

	StationType(String s){	// s ist z.B. "AB18": Werkzeuge A und B, Kosten 18
		tool = s.replaceAll("\\d","").toCharArray();
		try{
			weight = Integer.parseInt(s.replaceAll("\\D",""));
		} catch (NumberFormatException e){
			MCparser.error("Kosten des Stationstyps erwartet");
		}
	}

	void fitIn(StationType s){	// fuegt s nach Kosten sortiert ein, bei gleichen
		StationType h = this;	// Kosten hinter den schon vorhandenen
		while (h.next() != null && h.next().weight <= s.weight)
			h = h.next();
		s.add(h.bisect());
		h.add(s);
	}

	boolean offers(String tools){	// bietet dieser Typ alle diese Werkzeuge an?
		String t = new String(tool);
		for (char c : tools.toCharArray())
			if (t.indexOf(c) < 0)
				return false;
		return true;
	}

	public StationType next(){	// ermittelt den Nachfolger in der Liste
		if (super.next() instanceof StationType)
			return (StationType)super.next();
		else
			return null;
	}

	public String toString(){
		return "S" + new String(tool) + " " + weight + "\n" + (next() != null ? next().toString() : "");
	}
}
