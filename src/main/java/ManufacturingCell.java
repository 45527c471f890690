import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ManufacturingCell
					extends JFrame
					implements ActionListener{

/**
 * This is built at class initialization, because MCparser.error writes into frame.ioText.
 */
static ManufacturingCell frame = new ManufacturingCell("Rekonfigurierbare Fertigungszelle - Steuerpult");
JFrame hFrame = new JFrame("Rekonfigurierbare Fertigungszelle - Hilfe"); // Helpframe
JPanel buttonP = new JPanel(); 	JPanel textFieldP = new JPanel(); // Panel mit Bedientasten, Panel mit Eingabefeldern
JTextArea ioText = new JTextArea(); JTextArea hText = new JTextArea(); // Eingabetext zum Parsen und mitlaufende Ausgabe, Hilfetext
JScrollPane scrollP = new JScrollPane(ioText); // Ermoeglicht das Scrollen durch Eingabetext zum Parsen
String inputData; // Uebergabe der Referenz zu den Eingabedaten

// Bedientasten
JButton inB = new JButton("Eingabe"); // Einlesen der Daten.
JButton startB = new JButton("Start"); // Parsen der Eingabe und Initialisierung.
JButton colB = new JButton("Farbskala"); // Aktualisierung der Farbskala.
JButton stopAndGoB = new JButton("Stop and Go"); // Einen Evolutionsschritt ausfuehren und anhalten.
JButton contB = new JButton("Weiter");// Evolution bis zum Anhalten weitertreiben.
JButton haltB = new JButton("Halt"); // Evolution anhalten.
JButton helpB = new JButton("Hilfe"); // Hilfeframe sichtbar machen.
JButton endB = new JButton("Ende"); // Programmende

JTextField tT = new JTextField(); // T - "Temperatur"
JTextField pT = new JTextField(); // p - Mutationswahrscheinlichkeit
JTextField qT = new JTextField(); // q - Crossing-Over-Wahrscheinlichkeit
JTextField a1T= new JTextField(); // a1- Gewicht der Bewertungsfunktion f1
JTextField a2T= new JTextField(); // a2 - Gewicht der Bewertungsfunktion f2

// Steuerungsflag: true zum Halten der Evolution, false zum Weitertreiben
static boolean halt = true;
// true, solange ein Signal der Bedientasten noch nicht von der Hauptschleife abgeholt ist
static boolean signal;

public ManufacturingCell(String s){super(s);}

void setEnabledButtonGroup(boolean x){contB.setEnabled(x);stopAndGoB.setEnabled(x);colB.setEnabled(x);}

// Generierung und Initialisierung der GUI
void initialize(){
// Standardverzeichnis fuer Ein- und Ausgabedaten
IO.setCurrentDirectory("./Data/");
// Default File Mask = *.txt
IO.setFileFilter("txt");
// Fensterpositionen und Layout
frame.setLocation(10,260);
frame.getContentPane().setLayout(new BorderLayout());
hFrame.setLocation(150,150);
hFrame.setPreferredSize(new Dimension(600,500));
hFrame.getContentPane().add(new JScrollPane(hText));
// Ein-/Ausgabetext
ioText.setBackground(Color.white);
ioText.setFont(new Font("Monospaced", Font.PLAIN, 12));
// Help text area
hText.setBackground(Color.white);
hText.setFont(new Font("Monospaced", Font.PLAIN, 12));
hText.setLineWrap(true);
hText.setWrapStyleWord(true);

buttonP.add(inB); buttonP.add(startB); buttonP.add(colB); buttonP.add(stopAndGoB);
buttonP.add(contB);  buttonP.add(haltB);  buttonP.add(helpB); buttonP.add(endB);

// VOR der Initialisierung sind folgende Optionen nicht anwendbar
startB.setEnabled(false);
setEnabledButtonGroup(false);
haltB.setEnabled(false);

// Textfelder zur Eingabe von Steuerungsparameternwerten
textFieldP.setBorder(new TitledBorder("Steuerungsparameter"));
tT.setPreferredSize(new Dimension(150,40)); tT.setBorder(new TitledBorder("T (Temperatur)"));
tT.setHorizontalAlignment(JTextField.CENTER); pT.setPreferredSize(new Dimension(150,40));
pT.setBorder(new TitledBorder("p (Mutationen)")); pT.setHorizontalAlignment(JTextField.CENTER);
qT.setPreferredSize(new Dimension(150,40)); qT.setBorder(new TitledBorder("q (Crossing-Over)"));
qT.setHorizontalAlignment(JTextField.CENTER);
a1T.setPreferredSize(new Dimension(150,40)); a1T.setBorder(new TitledBorder("a1 (Gewichtsfaktor)"));
a1T.setHorizontalAlignment(JTextField.CENTER);
a2T.setPreferredSize(new Dimension(150,40)); a2T.setBorder(new TitledBorder("a2 (Gewichtsfaktor)"));
a2T.setHorizontalAlignment(JTextField.CENTER);

textFieldP.add(tT); textFieldP.add(pT); textFieldP.add(qT); textFieldP.add(a1T); textFieldP.add(a2T);

frame.getContentPane().add(buttonP, BorderLayout.NORTH);

frame.pack();
frame.setVisible(true);
frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
hFrame.setVisible(false);

// Hinzufuegen der ActionListeners
inB.addActionListener(frame);
startB.addActionListener(frame);
colB.addActionListener(frame);
haltB.addActionListener(frame);
stopAndGoB.addActionListener(frame);
contB.addActionListener(frame);
helpB.addActionListener(frame);
endB.addActionListener(frame);
tT.addActionListener(frame);
pT.addActionListener(frame);
qT.addActionListener(frame);
a1T.addActionListener(frame);
a2T.addActionListener(frame);

}

// Anzeige der aktuellen Parameterwerte in den Textfeldern
void setParameters(){pT.setText(Float.toString(Plan.p)); qT.setText(Float.toString(Plan.q));
	tT.setText(Float.toString(Plan.t)); a1T.setText(Float.toString(Plan.a1)); a2T.setText(Float.toString(Plan.a2));}

/**
 * New weights change the ratings, so the world is redrawn with the new colors.
 */
void prompt(){setParameters(); Plan.worldP.redraw(); colB.setEnabled(true);}

// Reaktion auf Tastenbetaetigung
public void actionPerformed(ActionEvent e){
	Object s = e.getSource();
	if (s==inB){
		frame.getContentPane().add(scrollP, BorderLayout.SOUTH);		// Eingabe
		scrollP.setPreferredSize(new Dimension(600,500));
		scrollP.setMaximumSize(new Dimension(600,500));
		frame.pack();
		inB.setEnabled(false);
		startB.setEnabled(true);
		IO.openDialog(inB);
		// inputData is later printed in saved plans. On any read failure it becomes "".
		try {ioText.setText(IO.getTextFromFile(inputData = IO.getPath()));}
		catch (Exception exc){inputData = "";}
	} else if(s==startB){
		frame.getContentPane().add(textFieldP, BorderLayout.CENTER);
		frame.pack();
		startB.setEnabled(false);
		setEnabledButtonGroup(true);
		ioText.setEditable(false);
		// The possibly edited text is written back through a second dialog. Parsing happens only
		// when a path was chosen.
		IO.openDialog(inB);
		if (IO.getPath() != null){IO.putTextToFile(IO.getPath(),ioText.getText()); MCparser.parse(ioText.getText());}
		// The echo also sorts the work steps topologically, so it must come before
		// Plan.initialize.
		ioText.append("\n" + MCparser.echo());
		setParameters();
		Plan.initialize();
		if (Plan.origin.length == 0)
			ioText.append("\nFEHLER: Keine Arbeitsvorgänge gefunden");
		if (StationType.list.empty())
	ioText.append("\nFEHLER: Keine Stationstypen gefunden");
	} else if (s==colB) {
		Plan.setRange();
		Plan.worldP.redraw();
	} else if (s==stopAndGoB) {
		// notify requires holding the monitor of frame. With halt set, the main loop wakes, runs
		// one step, and then waits for the next signal.
		synchronized (frame){
			setEnabledButtonGroup(false);
			halt = true;
			signal = true;
			frame.notify();
		}
	} else if (s==contB) {
		synchronized (frame){
			setEnabledButtonGroup(false);
			haltB.setEnabled(true);
			// With halt false, the main loop waits at most 25 ms per step, so evolution keeps
			// running until Halt is pressed.
			halt = false;
			signal = true;
			frame.notify();
		}
	} else if (s==haltB) {
		// No notify is needed. The main loop sees halt after its current short wait. The signal
		// lets it run one more step if it has just passed its check of halt, so the group is
		// enabled again before the loop blocks until the next signal.
		synchronized (frame){
			haltB.setEnabled(false);
			halt = true;
			signal = true;
		}
	} else if (s==endB){System.exit(0);}
	else if (s==helpB) {
		hText.setText(IO.getTextFromFile("ManufacturingCell.hlp"));
		hFrame.pack();
		hText.setEditable(false);
		hFrame.setVisible(true);
	} else try {if (s==tT){Plan.t = Float.valueOf(tT.getText()); if(Plan.t<=0)  Plan.t  = Float.MIN_VALUE; setParameters();}
	else if (s==pT){Plan.p = Float.valueOf(pT.getText()); setParameters();}
	else if (s==qT){Plan.q = Float.valueOf(qT.getText()); setParameters();}
	else if (s==a1T){Plan.a1 = Float.valueOf(a1T.getText()); prompt();}
	else if (s==a2T){Plan.a2 = Float.valueOf(a2T.getText()); prompt();}
	} catch (NumberFormatException x){MCparser.error(((JTextField)s).getText() + " ist keine Zahl"); setParameters();}
}

// Hauptschleife: im Haltezustand wird auf ein Signal gewartet, sonst wird die
// Evolution alle 25 ms weitergetrieben.
public static void main(String[] args){
	frame.initialize();
	// Plan.run runs on the main thread outside the monitor, so a signal that comes before the next
	// wait is kept in signal. The button state is restored after each step: the whole group when
	// halted, only the color-scale button while running.
	while (true){
		synchronized (frame){ try
		{ if (halt) while (!signal) frame.wait(); else frame.wait(25); signal = false;} catch (Exception e)
		{ System.out.println(e.toString()); e.printStackTrace();}}
		frame.setParameters();
		Plan.run();
		if (halt)
			frame.setEnabledButtonGroup(true);
		else
			frame.colB.setEnabled(true);
	}
}
}
