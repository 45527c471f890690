import singleLink.Link;

// Eine Station eines Arbeitsplans: ihr Stationstyp und der Index im Plan direkt
// hinter ihrem letzten Arbeitsvorgang.

public class Station extends Link{

	// der Typ der Station
	StationType st;

	// Index hinter dem letzten Arbeitsvorgang dieser Station
	int i;

	public Station next(){	// ermittelt den Nachfolger in der Liste
		if (super.next() instanceof Station)
			return (Station)super.next();
		else
			return null;
	}
}
