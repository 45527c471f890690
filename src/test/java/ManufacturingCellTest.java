/*
 * Drives the control panel as a user would: loading an input file, starting, single steps and
 * help. Clicks run on the Swing event thread, and a timer confirms any file dialog they open. The
 * main loop runs on a daemon thread, and the test polls button states to see when a step is done.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Das Steuerpult, wie der Benutzer es bedient: Eingabe, Start, Hilfe.
class ManufacturingCellTest{

	static final String SAMPLE = "Data/Fertigungszelle.txt";

	// drueckt die Taste; ein Dateidialog, den sie oeffnet, wird mit f (falls
	// nicht null) bestaetigt
	static void press(JButton b, File f) throws Exception{
		// doClick blocks while a modal dialog is open; the timer fires on the event thread inside
		// that dialog's loop, selects f if given, and approves.
		Timer approve = new Timer(200, e -> {
			if (f != null) IO.chooser.setSelectedFile(f);
			IO.chooser.approveSelection();});
		approve.start();
		SwingUtilities.invokeAndWait(b::doClick);
		approve.stop();
	}

	static void awaitGroup(ManufacturingCell m) throws Exception{
		// Polls at most 500 times every 10 ms, about five seconds, until the button group is
		// enabled again.
		for (int i = 0; i < 500 && !m.stopAndGoB.isEnabled(); i++) Thread.sleep(10);
		assertTrue(m.stopAndGoB.isEnabled() && m.contB.isEnabled() && m.colB.isEnabled());
	}

	@Test void steuerpultLoadsStartsAndHelps(@TempDir Path dir) throws Exception{
		Element.list = new Element(); StationType.list = new StationType();
		ManufacturingCell m = ManufacturingCell.frame;
		// main runs on its own thread as at program start; the test then waits until the field a2T
		// has listeners before it checks the buttons.
		Thread loop = new Thread(() -> ManufacturingCell.main(new String[0]));	// wie beim Programmstart
		loop.setDaemon(true); loop.start();
		while (m.a2T.getActionListeners().length == 0) Thread.sleep(10);
		assertTrue(m.inB.isEnabled() && m.helpB.isEnabled() && m.endB.isEnabled());
		assertFalse(m.startB.isEnabled() || m.colB.isEnabled() || m.stopAndGoB.isEnabled()
		         || m.contB.isEnabled() || m.haltB.isEnabled());

		press(m.inB, new File(SAMPLE));
		String text = IO.getTextFromFile(SAMPLE);
		assertEquals(text, m.ioText.getText());

		File saved = dir.resolve("edited.txt").toFile();
		press(m.startB, saved);
		// The file written through Start's dialog must equal the loaded sample text.
		assertEquals(text, IO.getTextFromFile(saved.getPath()));
		String echo = m.ioText.getText();
		assertTrue(echo.contains("STATIONSTYPEN\nSA 10\nSB 12\nSAB 18\nSCD 20\nSABCD 40\n"), echo);
		assertTrue(echo.contains("ARBEITSVORGAENGE (topologisch sortiert)\nP1_A(A 30)\nP2_B(B 25) P1_A\n"
		                       + "P3_AB(AB 20) P1_A\nP4_C(C 40) P2_B\nP5_A(A 35) P3_AB P4_C\n"), echo);
		assertFalse(echo.contains("FEHLER"), echo);
		assertEquals(20, Plan.world.length);
		assertTrue(m.stopAndGoB.isEnabled() && !m.startB.isEnabled());

		// Stop and Go: ein Schritt laeuft, danach ist die Gruppe wieder frei; auch wenn der
		// naechste Klick kommt, bevor die Hauptschleife wieder wartet
		int c = Plan.count;
		press(m.stopAndGoB, null);
		while (Plan.count == c) Thread.onSpinWait();
		synchronized (m){
			awaitGroup(m);
			c = Plan.count;
			// The second click goes straight to actionPerformed while the frame's monitor is held,
			// so it arrives before the main loop can wait again.
			m.actionPerformed(new ActionEvent(m.stopAndGoB, ActionEvent.ACTION_PERFORMED, null));
		}
		awaitGroup(m);
		assertTrue(c < Plan.count);

		press(m.helpB, null);
		assertTrue(m.hText.getText().contains("EINGABEFORMAT"));
	}
}
