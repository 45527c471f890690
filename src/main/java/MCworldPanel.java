/*
 * Shows an n×n grid of plans as colored squares, drawn into an offscreen image, with a color scale
 * on the right labelled with evaluation values. The panel keeps a reference to the shared world
 * array, so changed plans appear only after the next call to redraw; paintComponent just copies
 * the image. Clicking a square opens a dialog with that plan's evaluation and a button that writes
 * its station occupancy to a text file.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

// Darstellung der Welt in einem Frame. Gespeichert werden nur die Referenzen auf
// die Welt bzw. deren Groesse.
public class MCworldPanel
				extends JPanel
				implements MouseListener{

	class Button extends JButton{
	Plan plan;	Button(String s,Plan plan){super(s);this.plan = plan;}}

	// Speichert den Arbeitsplan mit seiner Bewertung und der Belegung der Stationen
	class MCactionListener implements ActionListener{
	Plan plan; MCactionListener(Plan plan){this.plan = plan;}
	public void actionPerformed(ActionEvent e){ Object o = e.getSource();
	// The index i runs on across stations, because each station's cur.i is the end of its range in
	// plan.plan. The load is truncated integer percent of the takt time: durations 35 with
	// taktTime 70 give 50 %.
	if (o instanceof JButton){ ((JButton)o).setEnabled(false);String s="ARBEITSPLAN\nDatei "
	+"der Anforderungen: "+ManufacturingCell.frame.inputData;		s += "\nBewertung:\n"+info(plan)+
	"\nDie Belegung der Stationen:\n";int i = 0;Station cur = plan.sList;while ((cur=cur.next())!=null) {s+="S"+ new
	    String(cur.st.tool) +" "+cur.st.weight;int x = 0; String ss = "";while (i<cur.i){ss+="  "+plan.plan
		[i].toString(); x+=plan.plan[i++].duration;} s += " ("+((int)(100.0F*x/Element.taktTime))+" %)\n"
		+ss;}	IO.setSelectedFile("planData.txt");  IO.openDialog((JButton)o);IO.putTextToFile(
		IO.getPath() , s);}}}

	/**
	 * This is integer division using Plan.n at construction time: with Plan.n = 30 each square is
	 * 13 pixels, so the grid is 390 pixels wide.
	 */
	int elementWidth = 400/Plan.n;// Elementgroesse auf dem Panel ist 400 (Pix.) /
	int n;					      // Anzahl von Elementen auf der Welt
	Plan[][] world;
	JFrame worldF;
	Image image;
	Graphics graphicsImage;
	Box colors = new Box(BoxLayout.Y_AXIS);		// die Farbskala rechts

	JTextField[] colorField = new JTextField[Plan.color.length]; // Felder, die die Farbe und den numerischen Wert der Bewertung
	/**
	 * US symbols keep the decimal point a dot in any locale, and positive values get a leading
	 * plus, for example 1234.5 becomes +1.23E03.
	 */
	DecimalFormat nf = new DecimalFormat("+0.00E00;-0.00E00",new DecimalFormatSymbols(Locale.US)); // anzeigen

	public MCworldPanel(int n,Plan[][] world){
		this.n = n;
		this.world = world;
		worldF = new JFrame("Die Welt voller Arbeitspläne");
		worldF.setLocation(300, 0);
		worldF.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		worldF.getContentPane().setLayout(new BorderLayout());
		worldF.getContentPane().add(this, BorderLayout.CENTER);
		setPreferredSize(new Dimension(elementWidth * n, elementWidth * n));
		for (int i = Plan.color.length-1; 0 <= i; i--){
			colorField[i] = new JTextField();
			colorField[i].setBackground(Plan.color[i]);
			colorField[i].setHorizontalAlignment(JTextField.CENTER);
			colorField[i].setFont(new Font("Monospaced", Font.PLAIN, 12));
			colors.add(colorField[i]);
		}
		colorField[0].setForeground(Color.WHITE);
		colorField[1].setForeground(Color.WHITE);
		colorField[9].setForeground(Color.WHITE);
		worldF.getContentPane().add(colors, BorderLayout.EAST);

		// The frame is shown and packed before createImage, because createImage returns null while
		// the panel is not displayable.
		worldF.setVisible(true);
		worldF.pack();
		image = createImage(elementWidth * n, elementWidth * n);
		graphicsImage=image.getGraphics();
		addMouseListener(this);
	}

	String info(Plan s){
		return "Identität = " + s.ident + "\n" +
		       "Vorrangverletzungen f0= " + (int)s.f0 + "\n" +
		       "Aufwand Stationen f1= "   + s.f1 + "\n" +
		       "Gutschriften f2= "        + (int)s.f2 + "\n" +
		       "Gesamtbewertung f()= "    + s.f();
	}

	public void mouseClicked(MouseEvent e){	// Kurzinfo zum angeklickten Plan
		JDialog dialog = new JDialog(worldF, "Kurzinfo");
		JTextArea t = new JTextArea();
		JPanel p = new JPanel();
		p.setSize(50,50);
		t.setFont(new Font("Monospaced", Font.PLAIN, 12));
		int x = e.getX();
		int y = e.getY();
		// Integer division maps a pixel to a cell: with 13-pixel squares, x = 57 gives column 4.
		x /= elementWidth;
		y /= elementWidth;
		if (n <= x || n <= y)	// neben dem Gitter liegt kein Plan
			return;
		Plan s = world[x][y];
		JButton save = new JButton ("Arbeitsplan speichern");
		save.addActionListener(new MCactionListener(s));
		save.setEnabled(true);
		// The dialog opens just to the right of the clicked square, measured from the frame's
		// screen position.
		dialog.setLocation((x + 1) * elementWidth + worldF.getLocation().x,
							y  * elementWidth + worldF.getLocation().y);
		dialog.getContentPane().add(save, BorderLayout.NORTH);
		dialog.getContentPane().add(t, BorderLayout.CENTER);
		dialog.getContentPane().add(p, BorderLayout.SOUTH);
		dialog.pack();
		p.setBackground(s.color());
		t.setText("Position: " + "(" + x + ", " + y + ")\n");
		t.append(info(s));
		// The second pack resizes the dialog to fit the text set after the first one.
		dialog.pack();
		dialog.setVisible(true);
	}

	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}

	public void redraw(){
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++){
				// The first index is the column and the second the row, matching how mouseClicked
				// reads world[x][y].
				graphicsImage.setColor(world[i][j].color());
				graphicsImage.fillRect(i * elementWidth, j * elementWidth, elementWidth, elementWidth);
			}	// Ausgabe der extremen und des mittleren Bewertungswertes neben den jeweiligen Farben
		// The top, middle and bottom labels show Plan.a, the midpoint of Plan.a and Plan.b, and
		// Plan.b.
		colorField[1].setText(nf.format(Plan.a));
		colorField[5].setText(nf.format((Plan.a+Plan.b)/2));
		colorField[9].setText(nf.format(Plan.b));
		worldF.pack();// Die Bewertungswerte werden die Breite von dem Frame so geändert,
		repaint();    // dass man den ganzen Panel geradlininig sieht.
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
	}
}
