import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

// Ein Plan ist ein Arbeitsplan, d.h. eine Reihenfolge aller Arbeitsvorgaenge,
// mit seiner Bewertung. Die Klasse haelt ausserdem die Welt der Arbeitsplaene
// und treibt deren Evolution (Crossing-over, Mutation, simulierte Abkuehlung).

public class Plan{

	// Parameter (Anfangsbelegung, falls die Eingabe sie nicht setzt)
	static int n = 20;		// Hoehe und Breite der Welt
	static int k = 1;		// Nachbarschaft
	static int h = 1;		// Anzahl der Spielzuege bis zum naechsten Halt
	static float p = 0.1F;		// Mutationswahrscheinlichkeit
	static float q = 0.5F;		// Crossing-over-Wahrscheinlichkeit
	static float a1 = 0.01F;	// Gewichtsfaktor fuer f1
	static float a2 = 0.001F;	// Gewichtsfaktor fuer f2
	static float t = 0.1F;		// "Temperatur" der simulierten Abkuehlung

	static Element[] origin;	// die Arbeitsvorgaenge in topologischer Ordnung
	static Plan[][] world;		// die Welt, [x][y]
	static MCworldPanel worldP;	// ihre Darstellung
	static Random random = new Random();
	static int count;		// Anzahl der bisher erzeugten Plaene

	// Farbskala: 0 ausserhalb der Skala, 1 (untere Grenze a) bis 9 (obere Grenze b)
	static Color[] color = {Color.BLACK, new Color(0, 0, 128), new Color(0, 0, 255),
		new Color(0, 128, 255), new Color(0, 255, 255), new Color(128, 255, 128),
		new Color(255, 255, 0), new Color(255, 128, 0), new Color(255, 0, 0), new Color(128, 0, 0)};
	static float a, b;

	Element[] plan;		// die Reihenfolge der Arbeitsvorgaenge
	int ident;		// laufende Nummer
	float f0;		// Vorrangverletzungen
	float f1;		// Aufwand der Stationen
	float f2;		// Gutschrift: ungenutzte Taktzeit der letzten Station
	Station sList = new Station();	// Kopf der Liste der Stationen

	Plan(){
	}

	Plan(Element[] plan){
		this.plan = plan;
		ident = ++count;
		for (Element e : plan)	// f0: Vorgaenger, die nicht vor dem Vorgang stehen
			e.tag = false;
		for (Element e : plan){
			for (Pred v = e.pred; (v = v.next()) != null; )
				if (!v.element.tag)
					f0++;
			e.tag = true;
		}
		if (StationType.list.empty())	// ohne Stationstypen keine Stationen
			return;
		Station cur = null;		// Belegung der Stationen der Reihe nach
		int load = 0;
		String tools = "";
		for (int i = 0; i < plan.length; i++){
			String s = tools + new String(plan[i].tool);
			StationType st = cur == null || Element.taktTime < load + plan[i].duration ?
			                 null : type(s, false);
			if (st == null){		// neue Station
				sList.add(cur = new Station());
				st = type(s = new String(plan[i].tool), true);
				load = 0;
			}
			cur.st = st;
			cur.i = i + 1;
			tools = s;
			load += plan[i].duration;
		}
		for (Station c = sList; (c = c.next()) != null; )
			f1 += c.st.weight;
		f2 = Element.taktTime - load;
	}

	// der erste (billigste) Stationstyp, der alle Werkzeuge anbietet; sonst
	// der letzte Typ, falls last, oder null
	private static StationType type(String tools, boolean last){
		StationType s = StationType.list, l = null;
		while ((s = s.next()) != null)
			if (s.offers(tools))
				return s;
			else
				l = s;
		return last ? l : null;
	}

	float f(){	// Gesamtbewertung, je kleiner desto besser
		return f0 + a1 * f1 - a2 * f2;
	}

	Color color(){	// Farbe der Bewertung auf der aktuellen Skala
		float f = f();
		if (f < a || b < f)
			return color[0];
		return a == b ? color[5] : color[1 + Math.round(8 * (f - a) / (b - a))];
	}

	static void setRange(){	// Skala von der kleinsten bis zur groessten Bewertung
		a = Float.MAX_VALUE;
		b = -Float.MAX_VALUE;
		for (Plan[] column : world)
			for (Plan s : column){
				a = Math.min(a, s.f());
				b = Math.max(b, s.f());
			}
	}

	static void initialize(){
		int m = 0;
		for (Element e = Element.list; (e = e.next()) != null; )
			m++;
		origin = new Element[m];
		for (int i = 0; i < m; i++)	// Arbeitsvorgaenge aus der Liste nehmen
			origin[i] = (Element)Element.list.out();
		world = new Plan[n][n];
		for (int x = 0; x < n; x++)	// zufaellige Reihenfolgen
			for (int y = 0; y < n; y++){
				List<Element> l = Arrays.asList(origin.clone());
				Collections.shuffle(l, random);
				world[x][y] = new Plan(l.toArray(new Element[m]));
			}
		setRange();
		worldP = new MCworldPanel(n, world);
		worldP.redraw();
	}

	static void run(){	// h Spielzuege, in jedem spielt jede Zelle einmal
		for (int move = 0; move < h; move++)
			for (int x = 0; x < n; x++)
				for (int y = 0; y < n; y++){
					Plan s = world[x][y];	// Partner in der Nachbarschaft k
					Plan o = world[Math.floorMod(x + random.nextInt(2 * k + 1) - k, n)]
					              [Math.floorMod(y + random.nextInt(2 * k + 1) - k, n)];
					Element[] e = s.plan;
					if (random.nextFloat() < q)
						e = crossingOver(s.plan, o.plan);
					if (1 < e.length && random.nextFloat() < p){	// Mutation
						if (e == s.plan)
							e = e.clone();
						Collections.swap(Arrays.asList(e), random.nextInt(e.length),
						                 random.nextInt(e.length));
					}
					if (e == s.plan)	// weder Crossing-over noch Mutation
						continue;
					Plan c = new Plan(e);	// simulierte Abkuehlung
					if (c.f() <= s.f() || random.nextDouble() < Math.exp(-(c.f() - s.f()) / t))
						world[x][y] = c;
				}
		worldP.redraw();
	}

	// der Plan x bis zu einer zufaelligen Stelle, dann die fehlenden Arbeits-
	// vorgaenge in der Reihenfolge von y
	private static Element[] crossingOver(Element[] x, Element[] y){
		int cut = random.nextInt(x.length + 1);
		Element[] e = Arrays.copyOf(x, x.length);
		Set<Element> head = new HashSet<>(Arrays.asList(x).subList(0, cut));
		for (Element v : y)
			if (!head.contains(v))
				e[cut++] = v;
		return e;
	}
}
