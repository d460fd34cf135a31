package velvilio.tools;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This class allows you to choose to download dictionaries to install.
 * The list of available dicts are taken from Vector available. We will try to mark 
 * whether they have been installed against the Vector installed.
 */
public class TuDienHNDChooser extends Panel {
	static Font arial12 = new Font("Arial", Font.PLAIN, 12);
	static Font arial12b = new Font("Arial", Font.BOLD, 12);
	
	Vector available;
	Vector installed;
	Label[] downloadStati;
	Label[] versions;
	Button[] downloadButtons;
	TuDienHNDSetup owner;
	/**
	 * Rows alternate between these two backgrounds by index parity.
	 */
	Color[] colors = {new Color(255,255,204), new Color(204,255,204)};
	
	public TuDienHNDChooser(Vector availableDicts, Vector installedDicts) {
		this.available = availableDicts;
		this.installed = installedDicts;
		initialize();
	}
	private void initialize(){
		this.setFont(arial12);
		int size = available.size();
		downloadStati = new Label[size];
		versions = new Label[size];
		downloadButtons = new Button[size];
		// These three one-column grids form the description, version and button columns. Their
		// rows line up because each gets exactly one component per dictionary.
		Panel left = new Panel(new GridLayout(0,1,5,5));
		Panel center = new Panel(new GridLayout(0,1,5,5));
		Panel right = new Panel(new GridLayout(0,1,5,5));
		for (int i = 0; i < size; i++) {
			TuDienHNDInfo td = (TuDienHNDInfo)available.elementAt(i);			
			// This uses TuDienHNDInfo.equals, so an entry counts as installed only when both name
			// and version match. A newer version shows as not installed.
			boolean state = installed.contains(td);
			String label = (state ? "(x) " : "( ) ") + td.getDescription();
			downloadStati[i] = new Label(label);
			versions[i] = new Label(td.getVersion());
			downloadStati[i].setBackground(colors[i % 2]);
			versions[i].setBackground(colors[i % 2]);
			downloadButtons[i] = new Button("Install");
			// The listener keeps its row index, which must stay aligned with the order of
			// available and the three arrays.
			downloadButtons[i].addActionListener(new DownloadAction(i));
			downloadButtons[i].setBackground(colors[i % 2]);
			downloadButtons[i].setFont(arial12b);
			if (state) {
				downloadButtons[i].setEnabled(false);
			}
			left.add(downloadStati[i]);
			center.add(versions[i]);
			right.add(downloadButtons[i]);
		}
		this.add(left);
		this.add(center);
		this.add(right);
	}
	/**
	 * Get the owner of this panel.
	 * @return the TuDienHNDSetup instance.
	 */
	public TuDienHNDSetup getOwner() {
		return owner;
	}
	/**
	 * Set the owner.
	 * @param owner
	 */
	public void setOwner(TuDienHNDSetup owner) {
		this.owner = owner;
	}
	class DownloadAction implements ActionListener{
		int index;
		public DownloadAction(int idx) {
			this.index = idx;
		}
		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			install(index);
		}
	}
	
	/**
	 * This method downloads a Tu Dien and installs it...
	 * @param i index of the selected dictionary
	 */
	private void install(int i) {
		TuDienHNDInfo td = (TuDienHNDInfo)available.elementAt(i);
		// owner must be set through setOwner before any button is pressed. The button stays
		// enabled after a failure, so the install can be retried.
		boolean ret = getOwner().install(td);
		String label = (ret ? "(x) " : "( ) ") + td.getDescription();
		downloadStati[i].setText(label);
		if (ret) {
			downloadButtons[i].setEnabled(false);
		}
	}
}
