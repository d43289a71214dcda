package com.sollebex.openumi.gui;

import com.bbn.openmap.BufferedMapBean;
import com.bbn.openmap.LayerHandler;
import com.bbn.openmap.MapBean;
import com.bbn.openmap.MapHandler;
import com.bbn.openmap.proj.CADRG;
import com.bbn.openmap.proj.Projection;
import com.bbn.openmap.proj.ProjectionFactory;
import com.sollebex.openumi.DomainLibLoader;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.InvalidEventTypeStringException;
import com.sollebex.openumi.events.layer.LayerLoaded;
import com.sollebex.openumi.events.layer.LayerStateChanged;
import com.sollebex.openumi.gui.util.CheckBoxList;
import com.sollebex.openumi.interfaces.EventSubscriber;
import com.sollebex.openumi.interfaces.OpenUMILayer;
import com.sollebex.openumi.manager.LayerManager;
import com.sollebex.openumi.manager.MenuManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * The GUI for the Layer Manager
 */
public class LayerManagerGUI extends JDialog implements EventSubscriber {
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private Logger log = Logger.getLogger(this.getClass().getCanonicalName());

    /**
     * JCheckBox extension that also contains a reference to the OpenUMI Layer it represents
     */
    private class LayerCheckBox extends JCheckBox {
        /* The OpenUMILayer associated with the checkbox */
        private OpenUMILayer layer;

        public OpenUMILayer getLayer() {
            return layer;
        }

        /**
         * Public constructor
         * @param layer The layer associated with this checkbox
         */
        public LayerCheckBox(OpenUMILayer layer) {
            super();
            this.layer = layer;
            // The layer's name becomes the row text, so the layer must not be null.
            this.setText(layer.getName());
        }
    }


    /**
     * === Begin Swing Components ========
     */
    private javax.swing.JButton closeBtn;
    private javax.swing.JButton downBtn;
    private javax.swing.JCheckBox forceSystemConfigCheckbox;
    private javax.swing.JLabel iconLbl;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel layerDetail;
    private javax.swing.JPanel layerDetailPanel;
    private javax.swing.JList layerList;
    private javax.swing.JPanel layerListPanel;
    private javax.swing.JLabel layerTitle;
    private javax.swing.JLabel lockLbl;
    private javax.swing.JButton resetOrderBtn;
    private javax.swing.JButton upBtn;
    private javax.swing.JLabel vendorLbl;
    private javax.swing.JLabel versionLbl;
    /**
     * === End Swing Components ===========
     */


    /**
     * Public constructor
     *
     * @param isConfiguringSystem A boolean for whether the system is being configured
     * @param isUserConfigAllowed A boolean for whether users are allowed to
     *                            configure their own tool configuration
     */
    public LayerManagerGUI(boolean isConfiguringSystem, boolean isUserConfigAllowed) {
        // A null owner with modal set to true means showing this dialog blocks input to every
        // other window until it is hidden.
        super((JFrame) null, true);
        initComponents();

        setTitle("Layer Manager");

        // The default state for the GUI when a layer isn't selected
        layerTitle.setText("");
        layerDetail.setText(wrapInHtml("(No layer selected)"));
        versionLbl.setText("");
        vendorLbl.setText("");
        iconLbl.setIcon(null);
        lockLbl.setVisible(false);
        upBtn.setEnabled(false);
        downBtn.setEnabled(false);

        // Set the listener for layer rearrange in the CheckBoxList so that
        // we can update the layer manager
        ((CheckBoxList) layerList).addRearrangeListener(new CheckBoxList.RearrangeListener() {
            public void itemMoved(int currentIndex, int newIndex) {
                // The rearrange listener only exists because initComponents creates layerList as a
                // CheckBoxList. The cast fails if that ever changes.
                moveLayer(currentIndex, newIndex);
            }


        });

        // Only show the Layer Manager menu item for the Tools menu if
        // we're allowing layer config for users
        if (isUserConfigAllowed) {
            JMenuItem lmguiMenuItem = new JMenuItem("Layer Manager");
            lmguiMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    showGUI();
                }


            });

            // Add the item to the Tools menu
            try {
                // A missing Tools menu is only logged. The dialog is still built, but users then
                // have no menu entry to open it.
                MenuManager.getInstance().addItemToMenu(lmguiMenuItem, 0.0f, MenuManager.DefaultMenu.TOOLS.name);
            } catch (MenuManager.MenuNotFoundException ex) {
                log.severe("Unable to Add Layer Manager GUI to " + MenuManager.DefaultMenu.TOOLS.name + " Menu!");
            }
        }

        // If we're configuring the system, show the forced layer config checkbox
        // regardless of whether we're allowing users to configure the layers
        if (isConfiguringSystem) {
            forceSystemConfigCheckbox.setVisible(true);
            // When users may not configure their own layers, the system layout starts out locked.
            forceSystemConfigCheckbox.setSelected(!isUserConfigAllowed);
        } else {
            forceSystemConfigCheckbox.setVisible(false);
        }

        // Closing the window behaves like pressing the Close button
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Routing through the Close handler saves the layer order and exits the JVM when
                // configuring the system. The event argument is not used there, so null is passed.
                closeBtnActionPerformed(null);
            }
        });

        // Center the GUI on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // pack() in initComponents has already sized the dialog, so this centers it. For example,
        // a 1280x1024 screen and a 600x400 dialog give (340, 312). A dialog larger than the screen
        // gets negative coordinates.
        int x = (screenSize.width - getWidth()) / 2;
        int y = (screenSize.height - getHeight()) / 2;
        setLocation(x, y);

        // Add self as event subscriber
        try {
            EventManager.getInstance().registerEventListener(LayerLoaded.class.getCanonicalName(), this);
            EventManager.getInstance().registerEventListener(LayerStateChanged.class.getCanonicalName(), this);
        } catch (InvalidEventTypeStringException e) {
            // Assertions are off by default, so without -ea a failed registration leaves the
            // dialog silently unsubscribed from layer events.
            assert (false); // this should never happen
        }

        // Set the application icon
        URL url = this.getClass().getResource("/com/sollebex/openumi/icon/icon.png");
        // getResource returns null when the icon is not on the classpath. In that case the dialog
        // keeps the default window icon.
        if (url != null) {
            ImageIcon appIcon = new ImageIcon(url);
            this.setIconImage(appIcon.getImage());
        }
    }


    /**
     * Loops through all the layers available and adds them to a checkbox list for the GUI
     */
    private void buildCheckboxList() {
        // A fresh model and fresh checkboxes are built on every call. The old selection can only
        // be carried over by matching layers with equals(), not by checkbox identity.
        DefaultListModel model = new DefaultListModel();

        // Get a handle to the layer manager
        LayerManager layerManager = LayerManager.getInstance();

        // check to see if a checkbox was already selected so that we
        // can set focus on the checkbox later
        LayerCheckBox selectedCheckBox = (LayerCheckBox) layerList.getSelectedValue();
        LayerCheckBox checkBoxToSelect = null;
        OpenUMILayer ouLayer = null;
        if (selectedCheckBox != null) {
            ouLayer = selectedCheckBox.getLayer();
        }

        // Add all the layers to the list
        for (OpenUMILayer layer : layerManager.getLayerList()) {
            LayerCheckBox checkbox = new LayerCheckBox(layer);

            // See if this is the checkbox that was previously selected
            if (ouLayer != null && ouLayer.equals(layer)) {
                // This will be set to focus when rendering
                checkBoxToSelect = checkbox;
            }

            // Boxes are unchecked by default, so only visibility needs to be set here.
            if (layerManager.isLayerVisible(layer)) {
                checkbox.setSelected(true);
            }

            // Disable unauthorized layers
            if (!layer.isAuthorized()) {
                // Unauthorized layers still appear in the list and keep their place in the order,
                // but greyed out.
                checkbox.setEnabled(false);
            }

            // Add a listener to the checkbox in order to update the layer manager
            // when one becomes active
            checkbox.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    layerCheckboxActionPerformed(evt);
                }


            });

            model.addElement(checkbox);
        }

        // Set the list model for the layer list
        layerList.setModel(model);

        // Check if a checkbox was previously selected, if so select it again
        if (checkBoxToSelect != null) {
            // Passing true also scrolls the list so the reselected row is in view.
            layerList.setSelectedValue(checkBoxToSelect, true);
        }

        this.repaint();
    }


    /**
     * Builds and lays out the Swing components of the dialog
     */
    private void initComponents() {
        // Build the Swing components
        layerListPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        upBtn = new javax.swing.JButton();
        downBtn = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        layerList = new CheckBoxList();
        layerList.setModel(new DefaultListModel());
        layerDetailPanel = new javax.swing.JPanel();
        layerTitle = new javax.swing.JLabel();
        layerDetail = new javax.swing.JLabel();
        versionLbl = new javax.swing.JLabel();
        vendorLbl = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        lockLbl = new javax.swing.JLabel();
        iconLbl = new javax.swing.JLabel();
        closeBtn = new javax.swing.JButton();
        forceSystemConfigCheckbox = new javax.swing.JCheckBox();
        resetOrderBtn = new javax.swing.JButton();

        // The window-closing listener in the constructor handles closing, so the close path always
        // saves the order and exits or hides.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        layerListPanel.setMaximumSize(null);
        layerListPanel.setMinimumSize(new java.awt.Dimension(200, 200));

        // jLabel1 and jLabel2 are empty spacers in the first and last grid cells, so the two arrow
        // buttons sit in the middle rows.
        jPanel1.setLayout(new java.awt.GridLayout(4, 1));

        jPanel1.add(jLabel1);

        upBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sollebex/openumi/gui/icons/up_arrow.gif")));

        upBtn.setToolTipText("Move this layer higher in the stack");
        upBtn.setEnabled(false);
        upBtn.addActionListener(new java.awt.event.ActionListener() {



            public void actionPerformed(java.awt.event.ActionEvent evt) {
                upBtnActionPerformed(evt);
            }


        });

        jPanel1.add(upBtn);

        downBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sollebex/openumi/gui/icons/down_arrow.gif")));

        downBtn.setToolTipText("Move this layer lower in the stack");
        downBtn.setEnabled(false);
        downBtn.addActionListener(new java.awt.event.ActionListener() {



            public void actionPerformed(java.awt.event.ActionEvent evt) {
                downBtnActionPerformed(evt);
            }


        });

        jPanel1.add(downBtn);

        jPanel1.add(jLabel2);

        layerList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        layerList.setToolTipText("<html>This list shows the available map layers. Check a layer to make it visible, and reposition <br>layers by using the up/down buttons or dragging them up or down in the list.</html>");
        layerList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {



            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                layerListValueChanged(evt);
            }


        });

        jScrollPane1.setViewportView(layerList);
        layerList.getAccessibleContext().setAccessibleDescription("");

        GroupLayout layerListPanelLayout = new GroupLayout(layerListPanel);
        layerListPanel.setLayout(layerListPanelLayout);
        layerListPanelLayout.setHorizontalGroup(
            layerListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layerListPanelLayout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE))
        );
        layerListPanelLayout.setVerticalGroup(
            layerListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layerListPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layerListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE))
                )
        );
        layerTitle.setFont(new java.awt.Font("Tahoma", 0, 18));
        layerTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        layerTitle.setText("<html>Layer Title</html>");
        layerTitle.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        layerTitle.setVerifyInputWhenFocusTarget(false);
        layerTitle.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        layerDetail.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        layerDetail.setText("<html>Short layer description</html>");
        layerDetail.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        versionLbl.setText("Version");
        vendorLbl.setText("Vendor");
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lockLbl.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/sollebex/openumi/gui/icons/moduleLock.png")));

        // The lock icon overlays the lower right quarter of the layer icon
        jPanel2.add(lockLbl, new org.netbeans.lib.awtextra.AbsoluteConstraints(32, 32, 32, 32));
        // Swing paints components added earlier on top of later ones, so adding lockLbl before
        // iconLbl keeps the lock above the layer icon.
        jPanel2.add(iconLbl, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 64, 64));
        GroupLayout layerDetailPanelLayout = new GroupLayout(layerDetailPanel);
        layerDetailPanel.setLayout(layerDetailPanelLayout);
        layerDetailPanelLayout.setHorizontalGroup(
            layerDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layerDetailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(16, 16, 16)
                .addGroup(layerDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layerDetailPanelLayout.createSequentialGroup()
                        .addComponent(vendorLbl, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(versionLbl, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)))
            .addComponent(layerDetail, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
            .addGroup(layerDetailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(layerTitle, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE))
        );
        layerDetailPanelLayout.setVerticalGroup(
            layerDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layerDetailPanelLayout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addComponent(layerTitle)
                .addGap(23, 23, 23)
                .addGroup(layerDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layerDetailPanelLayout.createSequentialGroup()
                        .addComponent(versionLbl, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(vendorLbl))
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13)
                .addComponent(layerDetail, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE))
        );
        closeBtn.setText("Close");
        closeBtn.setToolTipText("");
        closeBtn.addActionListener(new java.awt.event.ActionListener() {



            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeBtnActionPerformed(evt);
            }


        });

        forceSystemConfigCheckbox.setText("Lock System Layer Configuration");
        forceSystemConfigCheckbox.setToolTipText("<html>Forces OpenUMI to use this layer configuration, regardless<br>\n" +
                "of how individual users have configured their layers.</html>");
        forceSystemConfigCheckbox.addActionListener(new java.awt.event.ActionListener() {



            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forceSystemConfigCheckboxActionPerformed(evt);
            }


        });

        resetOrderBtn.setText("Reset Layer Order...");
        resetOrderBtn.setToolTipText("");
        resetOrderBtn.addActionListener(new java.awt.event.ActionListener() {



            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetOrderBtnActionPerformed(evt);
            }


        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(layerListPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(layerDetailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(12, 12, 12))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGap(46, 46, 46)
                        .addComponent(forceSystemConfigCheckbox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 104, Short.MAX_VALUE)
                        .addComponent(resetOrderBtn)
                        .addGap(18, 18, 18)
                        .addComponent(closeBtn)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(layerDetailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(layerListPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(forceSystemConfigCheckbox)
                    .addComponent(closeBtn)
                    .addComponent(resetOrderBtn))
                .addContainerGap())
        );
        pack();
    }


    private void upBtnActionPerformed(java.awt.event.ActionEvent evt) {
        int index = layerList.getSelectedIndex();

        // This also rejects -1, the value returned when nothing is selected.
        if (index > 0) {
            swapElements(index, index - 1);
            // Reselecting the moved row keeps focus on it and fires layerListValueChanged, which
            // recomputes which arrows are enabled.
            layerList.setSelectedIndex(index - 1);
        }

        // The order is pushed to the layer manager even when nothing moved, for example at the top
        // row.
        updateLayerList();
    }


    private void downBtnActionPerformed(java.awt.event.ActionEvent evt) {
        int index = layerList.getSelectedIndex();

        // The last row cannot move lower.
        if (index < layerList.getModel().getSize() - 1) {
            swapElements(index, index + 1);
            layerList.setSelectedIndex(index + 1);
        }

        updateLayerList();
    }


    private void layerListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        LayerCheckBox checkbox = (LayerCheckBox) layerList.getSelectedValue();

        if (checkbox != null) {
            int index = layerList.getSelectedIndex();

            // In a one-row list index 0 is also the last row, so this branch enables down.
            // downBtnActionPerformed's bounds check then makes that press a no-op apart from
            // resending the order.
            if (index == 0) {
                upBtn.setEnabled(false);
                downBtn.setEnabled(true);
            } else if (index == layerList.getModel().getSize() - 1) {
                upBtn.setEnabled(true);
                downBtn.setEnabled(false);
            } else {
                upBtn.setEnabled(true);
                downBtn.setEnabled(true);
            }

            OpenUMILayer layer = checkbox.getLayer();

            try {
                layerTitle.setText(wrapInHtml(layer.getName()));
                layerDetail.setText(wrapInHtml(layer.getDescription()));
                versionLbl.setText("Version " + layer.getVersion());
                vendorLbl.setText(wrapInHtml(layer.getVendor()));
                ImageIcon icon = layer.getIcon();

                // If the icon is null, set it to the default
                if (icon == null) {
                    icon = LayerManager.getInstance().getDefaultIcon();
                }

                iconLbl.setIcon(icon);
                lockLbl.setVisible(!layer.isAuthorized());
            } catch (Exception e) {
                layerTitle.setText("(Error)");
                layerDetail.setText(wrapInHtml("There is a problem with this layer. Please report this to your system administrator."));
                versionLbl.setText("");
                vendorLbl.setText("");
                iconLbl.setIcon(null);
                lockLbl.setVisible(false);
                upBtn.setEnabled(false);
                downBtn.setEnabled(false);
            }
        } else {
            layerTitle.setText("");
            layerDetail.setText(wrapInHtml("(No layer selected)"));
            versionLbl.setText("");
            vendorLbl.setText("");
            iconLbl.setIcon(null);
            lockLbl.setVisible(false);
            upBtn.setEnabled(false);
            downBtn.setEnabled(false);
        }
    }


    private String wrapInHtml(String txt) {
        // The text is inserted as is, so any markup it holds is rendered by the label. A null
        // argument becomes the text "null".
        return "<html>" + txt + "</html>";
    }


    /**
     * Shows the Layer Manager GUI
     */
    private void showGUI() {
        setVisible(true);
    }


    /**
     * Calls the super implementation and rebuilds the layer list
     * if the dialog is being made visible
     *
     * @param visible Whether the GUI is to be made visible or not
     */
    public void setVisible(boolean visible) {
        // The dialog is modal, so super.setVisible(true) blocks until it is hidden again. The list
        // must therefore be rebuilt before that call, or it would only refresh after the dialog
        // closed.
        if (visible) {
            buildCheckboxList();
        }

        super.setVisible(visible);
    }


    /**
     * Updates the order of the layers in the Layer Manager to match
     * the order in the Layer List GUI
     */
    private void updateLayerList() {
        // Create an array of OpenUMILayers and populate it
        Vector<OpenUMILayer> newLayers = new Vector<OpenUMILayer>();
        // Model order, from row 0 down, is the order handed to the layer manager.
        Enumeration it = ((DefaultListModel) layerList.getModel()).elements();

        while (it.hasMoreElements()) {
            LayerCheckBox lcb = (LayerCheckBox) it.nextElement();
            // Every row is included, whether its box is checked or not, so hidden layers keep
            // their place.
            newLayers.add(lcb.getLayer());
        }

        // Tell the layer manager to reposition the layers and update its layer list
        LayerManager.getInstance().setLayerList(newLayers);
    }


    /**
     * Pushes the current layer order to the layer manager, then exits when
     * configuring the system or hides the dialog otherwise
     *
     * @param evt ActionEvent
     */
    private void closeBtnActionPerformed(java.awt.event.ActionEvent evt) {
        updateLayerList();

        if (LayerManager.getInstance().isConfiguringSystem()) {
            // This ends the whole JVM. The layer order is pushed to the layer manager just before,
            // so it is not lost.
            System.exit(0);
        } else {
            this.setVisible(false);
        }
    }


    private void forceSystemConfigCheckboxActionPerformed(java.awt.event.ActionEvent evt) {
        LayerManager.getInstance().setForceSystemLayerConfig(forceSystemConfigCheckbox.isSelected());
    }


    private void resetOrderBtnActionPerformed(java.awt.event.ActionEvent evt) {
        // A null parent centers the confirmation on the screen rather than over this dialog.
        if (JOptionPane.showConfirmDialog(null, "Are you sure you want to rearrange layers to their default order?", "Reset Layer Order to Default", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            LayerManager.getInstance().resetLayerOrder();
            // The list is rebuilt so it shows the order the layer manager now holds.
            buildCheckboxList();
        }
    }


    /**
     * Swaps two elements in the layer list
     *
     * @param index1 The index of the first element
     * @param index2 The index of the second element
     */
    private void swapElements(int index1, int index2) {
        DefaultListModel model = (DefaultListModel) layerList.getModel();
        Object first = model.elementAt(index1);
        Object second = model.elementAt(index2);

        // Replacing both slots in place keeps the model the same size. Each set fires a
        // contents-changed event, not a remove and add.
        model.set(index1, second);
        model.set(index2, first);
    }


    /**
     * Actionlistener method for a layers checkbox in the layer list. If the
     * checkbox is selected, the layer is activated, otherwise it is deactivated
     *
     * @param evt The event generated by the activation/deactivation of the checkbox
     */
    public void layerCheckboxActionPerformed(ActionEvent evt) {
        LayerCheckBox lcb = (LayerCheckBox) evt.getSource();
        // The checkbox state is read after Swing has toggled it, so isSelected() is the new
        // visibility.
        LayerManager.getInstance().setLayerVisibility(lcb.getLayer(), lcb.isSelected());

        // Update the layer list, since the order of the layers may have been changed
        // while this layer was deactivated
        LayerManager.getInstance().updateLayerList();
    }


    private void moveLayer(int currentIndex, int newIndex) {
        DefaultListModel model = (DefaultListModel) layerList.getModel();

        // Move the checkbox element to its new position
        Object obj = model.remove(currentIndex);
        model.add(newIndex, obj);

        // Selecting the dropped row keeps the detail pane and arrows in step with the item just
        // dragged.
        layerList.setSelectedIndex(newIndex);
        updateLayerList();
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Load domain libraries
                DomainLibLoader.loadAllDomainLibraries();

                JFrame mapFrame = new JFrame("OpenUMI 3.0 LayerManager Test");

                mapFrame.setSize(800, 600);
                mapFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

                MapBean mapBean = new BufferedMapBean();
                mapFrame.setLayout(new BorderLayout());
                mapFrame.setMinimumSize(new Dimension(600, 500));
                mapFrame.add(mapBean, BorderLayout.CENTER);

                // Add the map layers
                ProjectionFactory projFactory = ProjectionFactory.loadDefaultProjections();
                // The projection is sized from mapBean's current width and height, read before the
                // frame has been laid out.
                Projection proj = projFactory.makeProjection(CADRG.class, new Point2D.Float(-76.5f, 38.3f), 100000.0f, mapBean.getWidth(), mapBean.getHeight());
                mapBean.setProjection(proj);

                MapHandler mapHandler = new MapHandler();
                mapHandler.add(mapBean);

                LayerHandler lh = new LayerHandler();
                mapHandler.add(lh);

                // Set up and start the layer manager
                LayerManager.createSystemLayerManager(lh);
                // The layer manager must be started before getGUI() is used below.
                LayerManager.getInstance().start();

                // Show the map, then the layer manager GUI
                mapFrame.setVisible(true);
                LayerManager lm = LayerManager.getInstance();
                // This runs inside the EDT task. A modal dialog pumps events itself while it
                // waits, so the GUI stays responsive.
                lm.getGUI().setVisible(true);
            }
		});
    }

    /**
     * Listens for LayerLoaded and LayerStateChanged events so that
     * it can update the layer list
     * @param object The object received by the EventManager
     */
    public void eventReceived(Object object) {
        // Events that arrive while the dialog is hidden are dropped. This is harmless because
        // setVisible(true) rebuilds the whole list from the layer manager anyway.
        if (isVisible() && (object instanceof LayerLoaded || object instanceof LayerStateChanged)) {
        	// If not running in the EDT, rebuild on the EDT and wait for it
        	if (!SwingUtilities.isEventDispatchThread()) {
        		try {
					// invokeAndWait throws when called on the event dispatch thread, hence the
					// check above. It also blocks the publishing thread until the rebuild has
					// finished.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							buildCheckboxList();
						}
					});
				} catch (Exception ex) {
					// invokeAndWait wraps failures from the rebuild in an exception, which is
					// logged here. The list may then be out of date until the next rebuild.
					log.log(Level.SEVERE, null, ex);
					
					// this should never happen
					assert(false); 
				}
        	} else {
        		buildCheckboxList();
        	}
        }
    }
}
