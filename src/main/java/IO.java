import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

// Dateiauswahl ueber einen Dialog sowie Lesen und Schreiben von Textdateien.

public class IO{

	static JFileChooser chooser = new JFileChooser(); // ein Dialog fuer alle Aufrufe
	static String path;	// der zuletzt gewaehlte Pfad, null nach Abbruch

	static void setCurrentDirectory(String dir){
		chooser.setCurrentDirectory(new File(dir));
	}

	static void setFileFilter(String ext){	// nur Dateien mit dieser Endung zeigen
		chooser.setFileFilter(new FileNameExtensionFilter("*." + ext, ext));
	}

	static void setSelectedFile(String name){ // Vorbelegung im aktuellen Verzeichnis
		chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), name));
	}

	static void openDialog(JButton b){	// Dialog mit der Beschriftung der Taste
		path = chooser.showDialog(b, b.getText()) == JFileChooser.APPROVE_OPTION ?
		       chooser.getSelectedFile().getPath() : null;
	}

	static String getPath(){
		return path;
	}

	static String getTextFromFile(String path){ // "" falls nicht lesbar
		try{
			return Files.readString(Path.of(path), StandardCharsets.UTF_8);
		} catch (Exception e){
			return "";
		}
	}

	static void putTextToFile(String path, String text){
		if (path != null)
			try{
				Files.writeString(Path.of(path), text, StandardCharsets.UTF_8);
			} catch (IOException e){
				System.out.println(e.toString());
			}
	}
}
