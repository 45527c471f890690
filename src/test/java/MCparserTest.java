/*
 * Feeds input texts to MCparser and checks its echo and the error messages, which the tests read
 * back from the frame's text area. Each load starts from empty static lists, so no case sees steps
 * or station types left over from another.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MCparserTest{

	// liest den Text mit leeren Listen ein und liefert das Echo
	static String load(String s){
		Element.list = new Element(); StationType.list = new StationType();
		ManufacturingCell.frame.ioText.setText("");
		MCparser.parse(s);
		return MCparser.echo();
	}

	static String errors(){
		return ManufacturingCell.frame.ioText.getText();
	}

	@Test void commentsTemperatureAndEqualCosts(){
		String echo = load("n 3 /* Req x 9 */ T 0\nReq 60; P2_B(20)P1_A,P0_C; P1_A(30); P0_C(5);"
		                 + " SAB 18; SA 10; SB 10;");
		assertEquals("", errors());
		// The test expects an input of T 0 to be stored as Float.MIN_VALUE, not as zero.
		assertEquals(Float.MIN_VALUE, Plan.t);
		assertTrue(echo.contains("n 3 (") && echo.contains("TAKTZEIT\n60\n"), echo);
		// SA and SB both cost 10 and keep their input order, because fitIn puts equal costs behind
		// those already present; SAB 18 moves to the end.
		assertTrue(echo.contains("STATIONSTYPEN\nSA 10\nSB 10\nSAB 18\n"), echo);
		assertTrue(echo.endsWith("(topologisch sortiert)\nP1_A(A 30)\nP0_C(C 5)\nP2_B(B 20) P1_A P0_C\n"), echo);
	}

	@Test void cycleIsReported(){
		String echo = load("Req 70; P1_A(10)P2_B; P2_B(10)P1_A;");
		assertTrue(echo.contains("(nicht topologisch sortierbar)\nP1_A(A 10) P2_B\nP2_B(B 10) P1_A\n"), echo);
	}

	@Test void inputErrorsAreReported(){
		load("x 5 Req 70; SAB;");
		assertTrue(errors().contains("EINGABEFEHLER: x ist kein gueltiger Eingabeparameter"), errors());
		assertTrue(errors().contains("EINGABEFEHLER: Kosten des Stationstyps erwartet"), errors());
		String echo = load("Req 70; P1(10); P2_A(5)P1;");	// ohne "_" keine Werkzeuge
		assertTrue(errors().contains("EINGABEFEHLER: Arbeitsvorgang falsch geschrieben"), errors());
		// P1 is still echoed after its error, with an empty tool field.
		assertTrue(echo.endsWith("sortiert)\nP1( 10)\nP2_A(A 5) P1\n"), echo);
		load("n 5");
		assertTrue(errors().contains("EINGABEFEHLER: \"Req\" ist nicht genau einmal vorhanden"), errors());
	}
}
