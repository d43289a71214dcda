/*
 * Builds a modal options dialog with a list of option entries on the left, each drawn with its
 * icon and a wrapped name, and a card panel on the right that shows the selected entry's panel.
 * Entries come in through addOptionPanel, which adds the entry's panel as a card named after the
 * entry and lists the entry. handleVisibility moves entries between the list and a hidden set.
 * Selecting a list item shows the card with the same name, so entry names double as card keys. OK,
 * Apply and Cancel all go through buttonLogic, which calls one method on each listed panel and
 * reports the panels that threw.
 */
package com.sollebex.openumi.gui;

import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;
import com.sollebex.openumi.manager.MenuManager;
import com.sollebex.openumi.manager.OptionsManager;
import com.sollebex.openumi.util.SortedListModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Custom options panel constructor. Contains all default and custom-set options
 * panels and gives access to them
 */
public class OptionsGUI extends javax.swing.JDialog {
    /**
     * Index of the list cell under the mouse, or -1 once the mouse leaves. It is static, so every
     * instance shares it, and it starts at 0, so before any mouse movement the renderer treats
     * cell 0 as hovered.
     */
    private static int mouseOver;
    /**
     * Holds the entries that are shown; all adds and removes go here, and buttonLogic walks it to
     * reach every listed panel.
     */
    private DefaultListModel listModel = new DefaultListModel();
    /**
     * Model the list actually displays, built over listModel in the constructor; indexes read from
     * iconList refer to this model.
     */
    private SortedListModel sortedModel;

    /**
     * One renderer instance draws every cell of iconList.
     */
    private ListItemCellRenderer renderer = new ListItemCellRenderer();
    /**
     * Entries hidden by handleVisibility. They stay out of listModel, so buttonLogic skips their
     * panels, but their cards remain in panelContainer.
     */
    private ArrayList<OptionsManager.OptionsEntry> disabledModules = new ArrayList<OptionsManager.OptionsEntry>();
    private javax.swing.JButton applyButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel defaultPanel;
    private javax.swing.JList iconList;
    private javax.swing.JScrollPane iconScrollPane;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel panelContainer;

    public OptionsGUI() {
        // Modal, so setVisible(true) in showGUI blocks its caller until the dialog is hidden.
        this.setModal(true);
        // Must come before initComponents, which sets this model on iconList; JList rejects a null
        // model.
        this.sortedModel = new SortedListModel(listModel);
        initComponents();
        // The window icon is optional: when the resource is missing, the default icon stays.
        URL url = getClass().getResource("/com/sollebex/openumi/icon/icon.png");
        if (url != null) {
            ImageIcon appIcon = new ImageIcon(url);
            this.setIconImage(appIcon.getImage());
        }
        JMenuItem optionsguiMenuItem = new JMenuItem("Options");
        optionsguiMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showGUI();
            }
        });
        try {
            // Puts the Options item into the Tools menu as its own group; choosing it runs
            // showGUI.
            MenuManager.OrderedMenuItemGroup optionsGroup =
                    new MenuManager.OrderedMenuItemGroup(
                            new JMenuItem[]{optionsguiMenuItem}, 1f);
            MenuManager.getInstance().addItemGroupToMenu(
                    optionsGroup, MenuManager.DefaultMenu.TOOLS.name);
        } catch (MenuManager.MenuNotFoundException ex) {
            // A missing Tools menu is logged as severe. The assert then stops the program only
            // when assertions are enabled; otherwise construction finishes without the menu item.
            Logger.getLogger(getClass().getName())
                    .severe("Add to System " + MenuManager.DefaultMenu.TOOLS.name +
                            " Menu Failed.");
            assert false;
        }
    }

    /**
     * Draws each entry as a centred label with its icon above a name wrapped into HTML lines; the
     * same label is reconfigured and returned for every cell.
     */
    class ListItemCellRenderer extends JLabel implements ListCellRenderer {

        public ListItemCellRenderer() {
            setOpaque(true);
            setVerticalTextPosition(SwingConstants.BOTTOM);
            setHorizontalTextPosition(SwingConstants.CENTER);
            setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.CENTER);
        }

        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected, boolean cellHasFocus) {
            OptionsManager.OptionsEntry entry =
                    (OptionsManager.OptionsEntry) value;
            // Unselected cells get only padding, while selected and hovered cells get the etched
            // frame outside that padding.
            Border emptyBorder = BorderFactory.createEmptyBorder(
                    10, 0, 10, 0);
            Border etchedBorder = BorderFactory.createEtchedBorder(
                    EtchedBorder.LOWERED);
            Border compound = BorderFactory.createCompoundBorder(
                    etchedBorder, emptyBorder);
            final int NAME_MAX_LENGTH = 30;
            String name = entry.getName();

            // Collapsing runs of whitespace first keeps split from producing empty words.
            name = name.replaceAll("\\s+", " ");
            String[] parts = name.split(" ");
            ArrayList<String> nameList = new ArrayList<String>();
            String nameLine = "";

            // Greedy wrap: a word joins the current line when the test below passes; otherwise the
            // finished line is stored and the word starts a new one. The test counts the current
            // line's length twice plus one for the space, so with "Network" as the line and
            // "Settings" next it computes 8 + 7 + 8 = 23, which is within 30.
            for (String part : parts) {
                int length = nameLine.length();

                if (length > 0) {
                    length = length + 1;
                }

                if ((length + (nameLine.length() + part.length())) <=
                        NAME_MAX_LENGTH) {
                    if (nameLine.length() == 0) {
                        nameLine = part;
                    } else {
                        nameLine = nameLine + " " + part;
                    }
                } else {
                    nameList.add(nameLine);
                    nameLine = part;
                }
            }

            // Stored lines each end with a line break and the last line follows, all inside one
            // centred HTML block; a name that fits on one line gets no breaks.
            name = "<HTML><CENTER>";

            for (String part : nameList) {
                name = name + part + "<BR/>";
            }

            name = name + nameLine;
            name = name + "</CENTER></HTML>";
            setText(name);
            setIcon(entry.getIcon());
            // Colours and border must be set on every call, because the shared label still holds
            // the previous cell's settings.
            setBackground(isSelected ? list.getSelectionBackground()
                    : list.getBackground());
            setForeground(isSelected ? list.getSelectionForeground()
                    : list.getForeground());
            setBorder(isSelected ? compound : emptyBorder);

            // A hovered, unselected cell gets a fixed light blue and the etched frame; index is
            // compared with the static mouseOver set by the mouse handlers.
            if (index == mouseOver && !isSelected) {
                Color highlightColor = new Color(118, 191, 211);
                setBackground(highlightColor);
                setBorder(compound);
            }

            return this;
        }

    }

    /**
     * Wraps the entry's panel in a scroll pane and adds it as a card keyed by the entry's name,
     * then lists the entry when enabled. With enabled false, handleVisibility records the entry as
     * hidden and it is not listed.
     */
    public void addOptionPanel(OptionsManager.OptionsEntry optionsEntry,
                               boolean enabled) {
        // Size before handleVisibility runs, used to tell whether that call already listed an
        // entry.
        int listed = listModel.getSize();
        handleVisibility(optionsEntry, enabled);

        JScrollPane scrollPane = new JScrollPane(optionsEntry.getPanel());
        panelContainer.add(scrollPane, optionsEntry.getName());

        // Unless handleVisibility has just put the disabled entry of that name back in the list.
        if (enabled && listModel.getSize() == listed) {
            listModel.addElement(optionsEntry);
        }
    }

    /**
     * Moves an entry between the list and disabledModules. Enabling a listed entry or disabling a
     * hidden one does nothing. Disabling unlists the entry. Enabling a hidden entry relists the
     * hidden one whose name matches, ignoring case.
     */
    public void handleVisibility(OptionsManager.OptionsEntry optionsEntry,
                                 boolean enabled) {
        //check to see if should add and if is in disabled models
        if (enabled && !disabledModules.contains(optionsEntry)) {
            //not in disabled and is an enable, nothing to do
            return;
        }

        if (!enabled && disabledModules.contains(optionsEntry)) {
            //is disabled, no change
            return;
        }

        if (!enabled && !disabledModules.contains(optionsEntry)) {
            //need to add
            OptionsManager.OptionsEntry selected =
                    (OptionsManager.OptionsEntry) iconList.getSelectedValue();

            if (selected != null &&
                    selected.getName().equalsIgnoreCase(optionsEntry.getName())) {
                // With only this entry listed, the blank default card is shown instead.
                if (listModel.getSize() == 1) {
                    CardLayout cardLayout =
                            (CardLayout) panelContainer.getLayout();
                    cardLayout.show(panelContainer,
                            "card2");
                } else {
                    // The next entry, or the one before when it is the last.
                    int selectedIndex = iconList.getSelectedIndex();
                    // With three entries and the middle one (index 1) selected, index 2 is chosen;
                    // with the last one (index 2) selected, index 1 is.
                    iconList.setSelectedIndex(selectedIndex + 1 < listModel.getSize() ? selectedIndex + 1 : selectedIndex - 1);
                }
            }

            disabledModules.add(optionsEntry);
            listModel.removeElement(optionsEntry);
            return;
        }

        //need to re-enable
        for (OptionsManager.OptionsEntry entry : disabledModules) {
            if (entry.getName().equalsIgnoreCase(optionsEntry.getName())) {
                // Returning right after the remove keeps the for-each iterator from advancing over
                // a modified list, which would throw ConcurrentModificationException.
                disabledModules.remove(entry);
                listModel.addElement(entry);
                return;
            }
        }
    }

    public void	removeOptionPanel(String name) {
    }

    public void	setSystemOptionsPanel(String name, ImageIcon icon,
                                      OpenUMIOptionPanel panel) {
    }

    /** @noinspection ALL */
    private void initComponents() {
        // Builds the list, button row and card container and wires their events to the handlers
        // below; the layout gives the list 172 pixels of width and the card area 705 by 451.
        iconScrollPane = new javax.swing.JScrollPane();
        iconList = new javax.swing.JList();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        panelContainer = new javax.swing.JPanel();
        defaultPanel = new javax.swing.JPanel();
        setTitle("Options");
        setName("OptionsGUI");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }

            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        // The list shows sortedModel, so it reflects listModel through that wrapper.
        iconList.setModel(sortedModel);
        iconList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        iconList.setCellRenderer(renderer);
        iconList.setVisibleRowCount(-1);
        iconList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                iconListMouseExited(evt);
            }
        });
        iconList.addListSelectionListener(
                new javax.swing.event.ListSelectionListener() {
                    public void valueChanged(
                            javax.swing.event.ListSelectionEvent evt) {
                        iconListValueChanged(evt);
                    }
                });
        iconList.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                iconListMouseMoved(evt);
            }
        });
        iconScrollPane.setViewportView(iconList);
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                        buttonPanelLayout.createSequentialGroup().addContainerGap(455,
                                Short.MAX_VALUE).addComponent(okButton).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(applyButton).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addGap(6,
                                6, 6)));
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                        buttonPanelLayout.createSequentialGroup().addContainerGap(-1,
                                Short.MAX_VALUE).addGroup(buttonPanelLayout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE).addComponent(okButton).addComponent(
                                applyButton).addComponent(cancelButton)).addContainerGap()));
        // Cards are looked up by name: "card2" is the blank default panel, and addOptionPanel adds
        // one card per entry name.
        panelContainer.setLayout(new java.awt.CardLayout());
        GroupLayout defaultPanelLayout = new GroupLayout(defaultPanel);
        defaultPanel.setLayout(defaultPanelLayout);
        defaultPanelLayout.setHorizontalGroup(
                defaultPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
                        705, Short.MAX_VALUE));
        defaultPanelLayout.setVerticalGroup(
                defaultPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
                        451, Short.MAX_VALUE));
        panelContainer.add(defaultPanel, "card2");
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(iconScrollPane,
                        GroupLayout.PREFERRED_SIZE, 172,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(buttonPanel,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE).addContainerGap(61,
                                Short.MAX_VALUE)).addComponent(panelContainer,
                                GroupLayout.DEFAULT_SIZE, 705,
                                Short.MAX_VALUE))));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(iconScrollPane,
                        GroupLayout.DEFAULT_SIZE, 502,
                        Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addComponent(panelContainer,
                                GroupLayout.DEFAULT_SIZE, 451,
                                Short.MAX_VALUE).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(buttonPanel,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)));
        // pack fixes the dialog's size here, and showGUI later reads that size to centre the
        // dialog or fit it to the screen.
        pack();
    }

    /**
     * All three buttons pass their action command to buttonLogic; since none is set, Swing uses
     * each button's text.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        buttonLogic(evt.getActionCommand());
    }

    /**
     * Shows the card named after the selected entry once the selection settles. A null selection,
     * as after removing the selected item, leaves the current card showing.
     */
    private void iconListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting() && (iconList.getSelectedValue() != null)) {
            OptionsManager.OptionsEntry entry =
                    (OptionsManager.OptionsEntry) iconList.getSelectedValue();
            CardLayout cardLayout = (CardLayout) panelContainer.getLayout();
            cardLayout.show(panelContainer, entry.getName());
        }
    }

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        buttonLogic(evt.getActionCommand());
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        buttonLogic(evt.getActionCommand());
    }

    /**
     * Closing the window cancels each entry in OptionsManager's entry list, not in listModel as
     * the Cancel button does, and then hides the dialog.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        OptionsManager optionsManager =
                OptionsManager.getInstance();

        for (OptionsManager.OptionsEntry entry : optionsManager.getEntryList()) {
            entry.getPanel().cancel();
        }

        this.setVisible(false);
    }

    /**
     * locationToIndex gives the nearest cell for any point and returns -1 only for an empty list;
     * the repaint lets the renderer move the highlight.
     */
    private void iconListMouseMoved(java.awt.event.MouseEvent evt) {
        mouseOver =
                iconList.locationToIndex(new java.awt.Point(evt.getX(), evt.getY()));
        iconList.repaint();
    }

    private void iconListMouseExited(java.awt.event.MouseEvent evt) {
        // -1 matches no cell, so the repaint clears the hover highlight.
        mouseOver = -1;
        iconList.repaint();
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // Selecting the first entry fires iconListValueChanged, so its card shows when the dialog
        // opens; on an empty list the call does nothing.
        iconList.setSelectedIndex(0);
    }

    /**
     * Runs one action over every listed panel. Apply calls apply and keeps the dialog open, OK
     * calls okay and hides it, and Cancel calls cancel and hides it. Matching ignores case, so the
     * button text "OK" matches "Ok". A panel that throws is named in the error report, and the
     * remaining panels still run.
     */
    private void buttonLogic(String command) {
        Vector<String> errors = new Vector<String>();

        if (command.equalsIgnoreCase("Apply")) {
            for (int i = 0; i < listModel.getSize(); i++) {
                OptionsManager.OptionsEntry entry =
                        (OptionsManager.OptionsEntry) listModel.get(i);

                try {
                    entry.getPanel().apply();
                } catch (Exception e) {
                    errors.add(entry.getName());
                }
            }
        }

        if (command.equalsIgnoreCase("Ok")) {
            for (int i = 0; i < listModel.getSize(); i++) {
                OptionsManager.OptionsEntry entry =
                        (OptionsManager.OptionsEntry) listModel.get(i);

                try {
                    entry.getPanel().okay();
                } catch (Exception e) {
                    errors.add(entry.getName());
                }
            }

            this.setVisible(false);
        }

        if (command.equalsIgnoreCase("Cancel")) {
            for (int i = 0; i < listModel.getSize(); i++) {
                OptionsManager.OptionsEntry entry =
                        (OptionsManager.OptionsEntry) listModel.get(i);

                try {
                    entry.getPanel().cancel();
                } catch (Exception e) {
                    errors.add(entry.getName());
                }
            }

            this.setVisible(false);
        }

        // Any failures are shown in one error dialog and also logged; with two failing entries,
        // the message lists both names, each on its own indented line.
        if (!errors.isEmpty()) {
            String error =
                    "The following modules failed to close properly:\n";

            for (String module : errors) {
                error = error + "    " + module + "\n";
            }

            error = error + "Please notify your system administrator.";
            JOptionPane.showMessageDialog(this, error,
                    "Option Panel Error",
                    JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(getClass().getName()).warning(error);
        }
    }

    /**
     * Fills the screen when the packed dialog is larger than it; otherwise it centres the dialog.
     * For a 1920 by 1080 screen and a 900 by 520 dialog, the corner lands at (510, 280).
     */
    private void showGUI() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        if (getWidth() > d.width || getHeight() > d.height) {
            this.setBounds(0, 0, d.width, d.height);
        } else {
            this.setLocation(d.width / 2 - this.getWidth() / 2,
                    d.height / 2 - this.getHeight() / 2);
        }

        this.setVisible(true);
    }

    public static void main(String args[]) {
        // Creates and shows the dialog on the event dispatch thread; with no entries added, only
        // the blank default card is shown.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                OptionsGUI optionsGUI = new OptionsGUI();
                optionsGUI.setVisible(true);
            }
        });
    }
}
