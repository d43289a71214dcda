package com.sollebex.openumi.gui;

import com.sollebex.openumi.manager.ApplicationInformationManager;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The about box shown when no application information is found in lib: the default name and
 * version, and an OK button. It is built while ApplicationInformationManager's instance is being
 * made, so the name and version are read only when it is shown.
 */
public class DefaultAboutBox extends JDialog {

    private final JLabel labelName = new JLabel("", SwingConstants.CENTER);
    private final JLabel labelVersion = new JLabel("", SwingConstants.CENTER);

    public DefaultAboutBox() {
        setModal(true);
        setTitle("About");
        labelName.setFont(labelName.getFont().deriveFont(Font.BOLD, 16f));
        JPanel text = new JPanel(new BorderLayout(0, 8));
        text.setBorder(BorderFactory.createEmptyBorder(16, 24, 8, 24));
        text.add(labelName, BorderLayout.NORTH);
        text.add(labelVersion, BorderLayout.CENTER);
        JButton buttonOk = new JButton("OK");
        buttonOk.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(buttonOk);
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(buttonOk);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            ApplicationInformationManager info = ApplicationInformationManager.getInstance();
            labelName.setText(info.getName());
            labelVersion.setText("Version " + info.getVersion());
            pack();
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }
}
