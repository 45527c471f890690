package singleLink;

// Einfach verkettete Liste: der Kopf ist ein leeres Glied, jedes weitere Glied
// ist ein Eintrag. Alle Listen des Programms (Arbeitsvorgaenge, Vorgaenger,
// Stationstypen, Stationen) sind solche Listen.

public class Link{

	private Link next;	// der Nachfolger, null am Ende

	public Link next(){	// ermittelt den Nachfolger in der Liste
		return next;
	}

	public boolean empty(){	// die Liste hinter diesem Glied ist leer
		return next == null;
	}

	public void add(Link l){ // haengt l samt seinen Nachfolgern am Ende an
		Link h = this;
		while (h.next != null)
			h = h.next;
		h.next = l;
	}

	public Link bisect(){	// schneidet die Liste hinter diesem Glied ab und
		Link h = next;	// liefert den abgeschnittenen Rest
		next = null;
		return h;
	}

	public Link out(){	// nimmt den Nachfolger aus der Liste und liefert ihn
		Link h = next;	// allein, ohne dessen Nachfolger
		if (h != null){
			next = h.next;
			h.next = null;
		}
		return h;
	}

	public boolean contains(Link l){ // ist l hinter diesem Glied in der Liste?
		for (Link h = next; h != null; h = h.next)
			if (h == l)
				return true;
		return false;
	}
}
