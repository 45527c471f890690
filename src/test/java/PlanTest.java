/*
 * Checks Plan's rating, world setup, evolution and colour scale on a chain of four steps, P1
 * before P2 before P3 before P4, with cycle time 50 and station types that sort to SA 10, SC 12,
 * SAB 15, SABC 30. All of Plan's state is static, so each test reparses its input and rebuilds the
 * world. The last test opens the info dialog of one cell and saves its plan.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlanTest{

	static final String SMALL = "n 2 k 1 h 1 p 0.1 q 0.5 a1 0.01 a2 0.001 T 0.1 Req 50;"
		+ " P1_A(30); P2_B(15)P1_A; P3_C(30)P2_B; P4_D(5)P3_C; SA 10; SAB 15; SC 12; SABC 30;";

	static void start(String s){
		MCparserTest.load(s);
		Plan.initialize();
	}

	static String stations(Plan s){
		String r = "";
		for (Station c = s.sList; (c = c.next()) != null; )
			r += new String(c.st.tool) + c.i + " ";
		return r;
	}

	static void assertAllSteps(Plan s){
		assertEquals(Plan.origin.length, s.plan.length);
		assertTrue(Arrays.asList(s.plan).containsAll(Arrays.asList(Plan.origin)));
	}

	static Plan reversed(){
		Element[] r = Plan.origin.clone();
		Collections.reverse(Arrays.asList(r));
		return new Plan(r);
	}

	@Test void ratingOfKnownOrders(){
		start(SMALL);
		Plan s = new Plan(Plan.origin);	// P1 P2 P3 P4
		assertEquals(0, s.f0);
		// P1 opens an SA station; P2 needs AB, so that station becomes SAB; P3 would exceed 50 and
		// opens SC; no type offers CD, so P4 opens a station of the last type, SABC.
		assertEquals("AB2 C3 ABC4 ", stations(s));	// D bietet keiner an: der letzte Typ
		assertEquals(57, s.f1);
		assertEquals(45, s.f2);
		// 0 + 0.01 * (15 + 12 + 30) - 0.001 * (50 - 5) = 0.57 - 0.045 = 0.525.
		assertEquals(0.525, s.f(), 1e-6);
		Plan v = reversed();
		assertEquals(3, v.f0);
		// Reversed, P4 gets SABC; P3 opens SC; CB is offered only by SABC, which replaces SC in
		// place; A would exceed 50 and opens SA.
		assertEquals("ABC1 ABC3 A4 ", stations(v));
		Plan.a1 = 0.1F;
		assertEquals(5.655, s.f(), 1e-5);
	}

	@Test void initializeFillsTheWorld(){
		start(SMALL);
		assertEquals(4, Plan.origin.length);
		assertTrue(Element.list.empty());
		assertEquals(2, Plan.world.length);
		for (Plan[] column : Plan.world){
			assertEquals(2, column.length);
			for (Plan s : column)
				assertAllSteps(s);
		}
		// Without steps or station types the constructor returns before building stations, so f1
		// stays 0.
		start("n 3 Req 70;");
		assertEquals(0, Plan.origin.length);
		assertEquals(3, Plan.world[2].length);
		assertEquals(0, Plan.world[2][2].f1);
	}

	@Test void runKeepsOrImprovesAtLowTemperature(){
		start(IO.getTextFromFile(ManufacturingCellTest.SAMPLE));
		int n = Plan.n;
		Plan[][] before = new Plan[n][];
		for (int x = 0; x < n; x++)
			before[x] = Plan.world[x].clone();
		// With p and q at zero every cell skips to the next, keeping the same Plan object, so the
		// arrays stay identical.
		Plan.p = Plan.q = 0;
		Plan.run();
		for (int x = 0; x < n; x++)
			assertArrayEquals(before[x], Plan.world[x]);

		// With t = Float.MIN_VALUE the chance exp(-(c.f() - s.f()) / t) of taking a worse child is
		// effectively zero, so each cell must keep or improve its rating.
		Plan.p = 0.1F; Plan.q = 0.5F; Plan.t = Float.MIN_VALUE;
		for (int i = 0; i < 20; i++)
			Plan.run();
		float best = Float.MAX_VALUE, bestBefore = Float.MAX_VALUE;
		for (int x = 0; x < n; x++)
			for (int y = 0; y < n; y++){
				Plan s = Plan.world[x][y];
				assertTrue(s.f() <= before[x][y].f());
				assertAllSteps(s);
				best = Math.min(best, s.f());
				bestBefore = Math.min(bestBefore, before[x][y].f());
			}
		assertTrue(best < bestBefore);
	}

	@Test void colourScale(){
		start(SMALL);	// der beste und der schlechteste aller Plaene
		Plan low = Plan.world[0][0] = new Plan(Plan.origin), high = Plan.world[1][1] = reversed();
		Plan.setRange();
		assertEquals(low.f(), Plan.a);
		assertEquals(high.f(), Plan.b);
		// f = a gives index 1 + round(0) = 1; f = b gives 1 + round(8) = 9.
		assertEquals(Plan.color[1], low.color());
		assertEquals(Plan.color[9], high.color());
		Plan.a = Plan.b = low.f();
		assertEquals(Plan.color[5], low.color());
		Plan.a = low.f() + 1;
		Plan.b = low.f() + 2;
		assertEquals(Plan.color[0], low.color());
		Plan.a = high.f() - 2;
		Plan.b = high.f() - 1;
		assertEquals(Plan.color[0], high.color());
	}

	@Test void kurzinfoSavesThePlan(@TempDir Path dir) throws Exception{
		start(SMALL);
		Plan.world[1][0] = new Plan(Plan.origin);
		IO.setCurrentDirectory(dir.toString());
		ManufacturingCell.frame.inputData = "klein.txt";
		MCworldPanel w = Plan.worldP;
		// A click at x = elementWidth + 1, y = 1 is expected to hit cell (1, 0).
		SwingUtilities.invokeAndWait(() -> w.mouseClicked(new MouseEvent(w, MouseEvent.MOUSE_CLICKED,
			0, 0, w.elementWidth + 1, 1, 1, false)));
		JDialog d = null;
		for (Window x : Window.getWindows())
			if (x instanceof JDialog && "Kurzinfo".equals(((JDialog)x).getTitle()) && x.isVisible())
				d = (JDialog)x;
		String info = ((JTextArea)d.getContentPane().getComponent(1)).getText();
		assertTrue(info.startsWith("Position: (1, 0)\n") && info.contains("f0= 0"), info);
		ManufacturingCellTest.press((JButton)d.getContentPane().getComponent(0), null);
		String saved = IO.getTextFromFile(dir.resolve("planData.txt").toString());
		assertTrue(saved.startsWith("ARBEITSPLAN\nDatei der Anforderungen: klein.txt\n"), saved);
		// The percentages 90, 60 and 10 match the station loads 45, 30 and 5 against cycle time
		// 50.
		assertTrue(saved.endsWith("SAB 15 (90 %)\n  P1_A(A 30)\n  P2_B(B 15) P1_A\nSC 12 (60 %)\n"
		                        + "  P3_C(C 30) P2_B\nSABC 30 (10 %)\n  P4_D(D 5) P3_C\n"), saved);
	}
}
