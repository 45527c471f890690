import singleLink.Link;

// Ein Pred ist ein Eintrag in der Liste der Vorgaenger eines Arbeitsvorgangs.

public class Pred extends Link{

	// der Vorgaenger
	Element element;

	Pred(){			// Konstruktor fuer Kopfelement
	}

	Pred(Element e){	// Konstruktor fuer einen Vorgaenger
		element = e;
	}

	public Pred next(){	// ermittelt den Nachfolger in der Liste
		if (super.next() instanceof Pred)
			return (Pred)super.next();
		else
			return null;
	}

	public String toString(){	// die Namen der Vorgaenger, je mit Leerzeichen davor
		return (element != null ? " " + element.name : "") + (next() != null ? next().toString() : "");
	}
}
