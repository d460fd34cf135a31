/*
 * Lays out the setup window: a TuDienHNDChooser for dictionary packages in the center, and the
 * service, start and quit controls at the bottom. The inner listeners forward each button to the
 * TuDienHNDSetup model given to the constructor. The model must be assigned before init runs,
 * because init queries canInstallService and hands the model to the chooser.
 */
package velvilio.tools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class TuDienHNDPanel extends Panel {
	class InstallServiceAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The Setup button does nothing unless the checkbox is ticked.
			if (auto.getState()) {
				model.serviceInstall();
			}
		}
	}
	class QuitAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Ends the whole JVM, including a server thread started through the Start button.
			System.exit(0);
		}
	}
	class StartServerAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			model.startServer();
		}
	}
	static Font arial14b = new Font("Arial", Font.BOLD, 14);
	private TuDienHNDSetup model;
	private Checkbox auto;
	
	public TuDienHNDPanel(TuDienHNDSetup myModel, Vector available, Vector installed) {
		model = myModel;
		init(available, installed);
	}
	
	private void init(Vector available, Vector installed) {
		TuDienHNDChooser dictChooser = new TuDienHNDChooser(available, installed);
		// The chooser calls the model's install when a package's button is pressed.
		dictChooser.setOwner(model);

		
		Label dbInstall = new Label("Install databases:");
		Label progrSetup = new Label("Setup program:");
		dbInstall.setFont(arial14b);
		progrSetup.setFont(arial14b);
		
		Button install = new Button("Setup");
		
		install.addActionListener(new InstallServiceAction());
		Panel setupPanel = new Panel(new GridLayout(0, 1));
		auto = new Checkbox("Start TuDienHND automatically with Windows", true);
		setupPanel.add(auto);
		// Fills the second row of the one-column grid so the checkbox keeps a single row's height.
		setupPanel.add(new Label(""));
		// When the service cannot be installed, both controls are disabled, so
		// InstallServiceAction cannot run serviceInstall.
		if (!model.canInstallService()) {
			auto.setEnabled(false);
			install.setEnabled(false);
		}

		Button start = new Button("Start");
		start.addActionListener(new StartServerAction());
		
		Button quit = new Button(" Quit ");
		quit.addActionListener(new QuitAction());
		
		Panel control = new Panel();
		control.setFont(arial14b);
		
		control.add(install);
		control.add(new Label("     "));
		control.add(start);
		control.add(new Label("     "));
		control.add(quit);
		Panel south = new Panel(new GridLayout(0, 1));
		south.add(progrSetup);
		south.add(setupPanel);
		south.add(control);
		
		this.setLayout(new BorderLayout());
		// BorderLayout takes its positions as constraint strings.
		this.add(dbInstall, "North");
		this.add(dictChooser, "Center");
		this.add(south, "South");
	}

}
