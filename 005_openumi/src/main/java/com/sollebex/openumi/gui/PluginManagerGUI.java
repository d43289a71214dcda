/*
 * A modal Swing dialog that lists the plugins known to the PluginManager singleton as checkboxes,
 * shows details for the selected one, and passes each checkbox toggle back to the manager. The
 * list is rebuilt from the manager whenever the dialog is shown, and again when a PluginLoaded or
 * PluginStateChanged event arrives while it is visible. The current selection is kept across
 * rebuilds by matching plugins with equals. Closing the dialog saves the plugin configuration
 * through the manager and then either hides the dialog or, when the manager is configuring the
 * system, ends the process. main runs the dialog on its own as a system plugin manager.
 */
package com.sollebex.openumi.gui;

import com.sollebex.openumi.DomainLibLoader;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.InvalidEventTypeStringException;
import com.sollebex.openumi.events.plugin.PluginLoaded;
import com.sollebex.openumi.events.plugin.PluginStateChanged;
import com.sollebex.openumi.gui.util.CheckBoxList;
import com.sollebex.openumi.interfaces.EventSubscriber;
import com.sollebex.openumi.interfaces.OpenUMIPlugin;
import com.sollebex.openumi.manager.MenuManager;
import com.sollebex.openumi.manager.PluginManager;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import static javax.swing.GroupLayout.PREFERRED_SIZE;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Implements EventSubscriber so that EventManager can call eventReceived once the constructor has
 * registered this dialog for the two plugin event types.
 */
public class PluginManagerGUI extends JDialog implements EventSubscriber{
    private Logger log = Logger.getLogger(this.getClass().getCanonicalName());
    /**
     * List entry that pairs a checkbox with its plugin. The selection handler and the toggle
     * handler get the plugin back from the selected value or the event source instead of looking
     * it up by name. The label text is taken from plugin.getName() once, at construction.
     */
    private class PluginCheckBox extends JCheckBox {
        
        
        
        private OpenUMIPlugin plugin;

        public OpenUMIPlugin getPlugin() {
            return plugin;
        }
        
        public PluginCheckBox(OpenUMIPlugin plugin) {
            this.plugin = plugin;
            this.setText(plugin.getName());
        }
    }    

    /**
     * Creates new form PluginManagerGUI
     */
    public PluginManagerGUI(boolean systemPluginManager, boolean userConfigAllowed) {
        // A null owner with modal set to true means super.setVisible(true) blocks its caller until
        // the dialog is hidden again.
        super((JFrame)null, true);
        initComponents();
        
        setTitle("Plugin Manager");
        // Replaces the placeholder texts set in initComponents with the same empty state that
        // pluginListValueChanged shows when nothing is selected.
        pluginTitle.setText("");
        pluginDetail.setText(wrapInHtml("(No plugin selected)"));
        versionLbl.setText("");
        vendorLbl.setText("");
        iconLbl.setIcon(null);
        lockLbl.setVisible(false);
        
        // The Tools menu entry is added only when users may configure plugins; without it the
        // dialog can still be opened through setVisible or showGUI.
        if(userConfigAllowed)
        {
            JMenuItem pmguiMenuItem = new JMenuItem("Plugin Manager"); //NOI18N
            pmguiMenuItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    showGUI();
                }
            });
            
            try {
                MenuManager.getInstance().addItemToMenu(pmguiMenuItem, 0.1f, MenuManager.DefaultMenu.TOOLS.name);
            } catch (MenuManager.MenuNotFoundException ex) {
                // A missing Tools menu is only logged. The dialog is still built, but it has no
                // menu entry.
                log.severe("Unable to Add Plugin Manager GUI to " + MenuManager.DefaultMenu.TOOLS.name + " Menu!");
            }
        }
        
        if(systemPluginManager)
        {
            forceSystemConfigCheckbox.setVisible(true);
            // The lock checkbox starts checked when user configuration is not allowed. For
            // example, systemPluginManager true with userConfigAllowed false gives a visible,
            // checked box, while systemPluginManager false hides the box whatever its state.
            forceSystemConfigCheckbox.setSelected(!userConfigAllowed);
        }
        else {
            forceSystemConfigCheckbox.setVisible(false);
        }
        
        
        // initComponents sets DO_NOTHING_ON_CLOSE, so this listener is the only thing that reacts
        // to the window close button. It sends that button down the same path as Close: save, then
        // hide or exit.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeBtnActionPerformed(null);
            }
        });
        // Center the dialog on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The centring uses the size that pack() set in initComponents, so it must come after that
        // call. For example, a 1920 px wide screen and a 600 px wide dialog give x = (1920 - 600)
        // / 2 = 660.
        int x = (screenSize.width - getWidth()) / 2;
        int y = (screenSize.height - getHeight()) / 2;
        setLocation(x, y);    
        try {
            // Registration uses each event class's canonical name as the type string. The
            // exception is not expected for these names; assert false only reports it when
            // assertions are enabled.
            EventManager.getInstance().registerEventListener(PluginLoaded.class.getCanonicalName(), this);
            EventManager.getInstance().registerEventListener(PluginStateChanged.class.getCanonicalName(), this);
        } catch (InvalidEventTypeStringException ex) {
            assert false;
        }

        
        //
        // Set the dialog's icon
        //
        URL url = getClass().getResource("/com/sollebex/openumi/icon/icon.png");
        // getResource returns null when the resource is absent, and in that case the dialog keeps
        // its default window icon.
        if (url != null) {
            ImageIcon appIcon = new ImageIcon(url);
            setIconImage(appIcon.getImage());
        }
    }
    
    /**
     * Rebuilds the list model from scratch. It reads the current selection first, because
     * JList.setModel clears the selection and the old checkbox objects are discarded. Checkboxes
     * for plugins that are not authorized are disabled, so they cannot be toggled. A plugin whose
     * setup throws is logged and left out of the list, and the other plugins are still listed.
     */
    private void buildCheckboxList() {
        DefaultListModel model = new DefaultListModel();

        PluginManager pluginManager = PluginManager.getInstance();
        
        PluginCheckBox selectedCheckBox = (PluginCheckBox)pluginList.getSelectedValue();
        PluginCheckBox checkBoxToSelect = null;
        OpenUMIPlugin ouPlugin = null;
        if (selectedCheckBox != null)
        {
         ouPlugin =  selectedCheckBox.getPlugin();
        }
        // build a checkbox for each plugin
        for(Object pluginObj : pluginManager.getPluginList()) {
            // getPluginList yields untyped elements, and each one is cast to OpenUMIPlugin here.
            OpenUMIPlugin plugin = (OpenUMIPlugin)pluginObj;

            try
            {
                PluginCheckBox checkbox = new PluginCheckBox(plugin);
                // Each rebuild creates new checkbox objects, so the previously selected entry is
                // found again by comparing plugins with equals, not by comparing checkboxes.
                if (ouPlugin!=null && ouPlugin.equals(plugin))
                {
                    checkBoxToSelect = checkbox;
                }
                checkbox.setSelected(plugin.isEnabled());
                if(!plugin.isAuthorized()){
                    checkbox.setEnabled(false);
                }

                // Every checkbox routes its clicks to pluginCheckboxActionPerformed, which relies
                // on the event source being a PluginCheckBox.
                checkbox.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        pluginCheckboxActionPerformed(evt);
                    }
                });

                model.addElement(checkbox);
            }
            catch(Exception e)
            {
                log.warning("Error Configuring Plugin List : " + e);
            }
            
        }

        pluginList.setModel(model);
        if (checkBoxToSelect!=null)
        {
            // Restoring the selection scrolls the entry into view and fires
            // pluginListValueChanged, which refreshes the detail panel from the new checkbox.
            pluginList.setSelectedValue(checkBoxToSelect, true);
        }
        this.repaint();

    }



    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pluginListPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        pluginList = new CheckBoxList();
        pluginDetailPanel = new JPanel();
        pluginTitle = new JLabel();
        pluginDetail = new JLabel();
        versionLbl = new JLabel();
        vendorLbl = new JLabel();
        jPanel1 = new JPanel();
        lockLbl = new JLabel();
        iconLbl = new JLabel();
        closeBtn = new JButton();
        forceSystemConfigCheckbox = new JCheckBox();

        // Closing is left to the WindowAdapter added in the constructor, so the configuration is
        // always saved before the dialog hides or the process exits.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        pluginListPanel.setMaximumSize(null);
        pluginListPanel.setMinimumSize(new Dimension(200, 200));

        pluginList.setModel(new DefaultListModel());
        // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedValue always refers to the one
        // highlighted entry.
        pluginList.setSelectionMode(0);
        pluginList.setToolTipText("<html>This list shows the available plugins. Check a plugin to enable it.</html>");
        pluginList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                pluginListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(pluginList);
        pluginList.getAccessibleContext().setAccessibleDescription("");

        pluginTitle.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        pluginTitle.setHorizontalAlignment(SwingConstants.CENTER);
        pluginTitle.setText("<html>Plugin Title</html>");
        pluginTitle.setVerticalAlignment(SwingConstants.BOTTOM);
        pluginTitle.setVerifyInputWhenFocusTarget(false);
        pluginTitle.setVerticalTextPosition(SwingConstants.TOP);

        pluginDetail.setHorizontalAlignment(SwingConstants.LEFT);
        pluginDetail.setText("<html>Short plugin description</html>");
        pluginDetail.setVerticalAlignment(SwingConstants.TOP);

        versionLbl.setText("Version");

        vendorLbl.setText("Vendor");

        jPanel1.setLayout(new AbsoluteLayout());

        lockLbl.setIcon(new ImageIcon(getClass().getResource("/com/sollebex/openumi/gui/icons/moduleLock.png"))); // NOI18N
        // The lock icon sits at (32, 32) with a size of 32x32 inside the 64x64 icon area placed at
        // (0, 0), so it covers the lower-right quarter of the plugin icon.
        jPanel1.add(lockLbl, new AbsoluteConstraints(32, 32, 32, 32));

        iconLbl.setText("     ");
        jPanel1.add(iconLbl, new AbsoluteConstraints(0, 0, 64, 64));

        GroupLayout pluginDetailPanelLayout = new GroupLayout(pluginDetailPanel);
        pluginDetailPanel.setLayout(pluginDetailPanelLayout);
        pluginDetailPanelLayout.setHorizontalGroup(
            pluginDetailPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pluginDetailPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                    .addGap(16, 16, 16)
                    .addGroup(pluginDetailPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pluginDetailPanelLayout.createSequentialGroup()
                            .addComponent(vendorLbl, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                            .addContainerGap())
                        .addComponent(versionLbl, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)))
                .addComponent(pluginDetail, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                .addGroup(pluginDetailPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(pluginTitle, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE))
        );
        pluginDetailPanelLayout.setVerticalGroup(
            pluginDetailPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pluginDetailPanelLayout.createSequentialGroup()
                    .addGap(25, 25, 25)
                    .addComponent(pluginTitle)
                    .addGap(23, 23, 23)
                    .addGroup(pluginDetailPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pluginDetailPanelLayout.createSequentialGroup()
                            .addComponent(versionLbl, PREFERRED_SIZE, 14, PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(vendorLbl))
                        .addComponent(jPanel1, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(13, 13, 13)
                    .addComponent(pluginDetail, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE))
        );

        GroupLayout pluginListPanelLayout = new GroupLayout(pluginListPanel);
        pluginListPanel.setLayout(pluginListPanelLayout);
        pluginListPanelLayout.setHorizontalGroup(
            pluginListPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pluginListPanelLayout.createSequentialGroup()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                    .addGap(18, 18, 18)
                    .addComponent(pluginDetailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        pluginListPanelLayout.setVerticalGroup(
            pluginListPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pluginListPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pluginListPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)
                        .addComponent(pluginDetailPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        closeBtn.setText("Close");
        closeBtn.setToolTipText("Restores the map to its previous configuration.");
        closeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeBtnActionPerformed(evt);
            }
        });

        forceSystemConfigCheckbox.setText("Lock System Plugin Configuration");
        forceSystemConfigCheckbox.setToolTipText("<html>Forces OpenUMI to use this plugin configuration, regardless<br>\nof how individual users have configured their plugins.</html>");
        forceSystemConfigCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                forceSystemConfigCheckboxActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(pluginListPanel, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                        .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                            .addGap(46, 46, 46)
                            .addComponent(forceSystemConfigCheckbox, PREFERRED_SIZE, 291, PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 195, Short.MAX_VALUE)
                            .addComponent(closeBtn)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(pluginListPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(forceSystemConfigCheckbox)
                        .addComponent(closeBtn))
                    .addContainerGap())
        );

        // pack() gives the dialog its preferred size, which the constructor then uses to centre
        // it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fills the detail panel from the selected plugin. Selection is null when nothing is selected,
     * and it also becomes null after a rebuild when the earlier selection cannot be restored,
     * which resets the panel to its empty state. Any exception from the plugin's getters switches
     * the panel to an error state instead of leaving half-updated labels. The texts are wrapped in
     * html so that JLabel can wrap long descriptions.
     */
    private void pluginListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_pluginListValueChanged
        PluginCheckBox checkbox = (PluginCheckBox)pluginList.getSelectedValue();
        
        if(checkbox != null) {
            OpenUMIPlugin plugin = checkbox.getPlugin();
            try {
                pluginTitle.setText(wrapInHtml(plugin.getName()));
                pluginDetail.setText(wrapInHtml(plugin.getDescription()));
                versionLbl.setText("Version " + plugin.getVersion());
                vendorLbl.setText(wrapInHtml(plugin.getVendor()));
                ImageIcon icon = plugin.getIcon();
                if(icon == null) {
                    // Plugins without their own icon are shown with the manager's default icon.
                    icon = PluginManager.getInstance().getDefaultIcon();
                }
                iconLbl.setIcon(icon);              
                // The lock overlay is shown for unauthorized plugins, which is the same rule that
                // disables their checkbox in buildCheckboxList.
                lockLbl.setVisible(!plugin.isAuthorized());            
            } catch (Exception e) {
                // Last Minute Error Catching
                System.out.println("ERROR!!!!!!!!");
                System.out.println(e.toString());
                e.printStackTrace();
                
                pluginTitle.setText("(Error)");
                // Every label is reset here, so none of them is left showing a value from a
                // previously selected plugin.
                pluginDetail.setText(wrapInHtml("There is a problem with this plugin. Please report this to your system administrator."));
                versionLbl.setText("");
                vendorLbl.setText("");
                iconLbl.setIcon(null);
                lockLbl.setVisible(false);      
            }
        
        }
        else {
            pluginTitle.setText("");
            pluginDetail.setText(wrapInHtml("(No plugin selected)"));
            versionLbl.setText("");
            vendorLbl.setText("");
            iconLbl.setIcon(null);
            lockLbl.setVisible(false);           
        }
    }//GEN-LAST:event_pluginListValueChanged


    /**
     * The text is not escaped, so markup inside it is rendered. A null argument becomes
     * "<html>null</html>" through string concatenation.
     */
    private String wrapInHtml(String txt) {
        return "<html>" + txt + "</html>";
    }
    
    private void showGUI() {
        setVisible(true);
    }
    
    
    /**
     * The list is rebuilt before super.setVisible because, on a modal dialog, that call blocks
     * until the dialog hides. Hiding the dialog skips the rebuild.
     */
    public void setVisible(boolean visible)
    {
     if (visible)
     {
         buildCheckboxList();
     }
     super.setVisible(visible);
    }
    
    private void closeBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeBtnActionPerformed
        // The configuration is saved before the branch, so it is written both when the dialog only
        // hides and when System.exit(0) ends the JVM in system-configuration mode.
        PluginManager.getInstance().savePluginConfiguration();
        if (PluginManager.getInstance().isConfiguringSystem())
        {
            System.exit(0);
        }
        else {
            setVisible(false);
        }
    }//GEN-LAST:event_closeBtnActionPerformed

    private void forceSystemConfigCheckboxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_forceSystemConfigCheckboxActionPerformed
        // The lock flag goes to the manager immediately, but it is only persisted when Close calls
        // savePluginConfiguration.
        PluginManager.getInstance().setForceSystemPluginConfig(forceSystemConfigCheckbox.isSelected());
    }//GEN-LAST:event_forceSystemConfigCheckboxActionPerformed

    
    /**
     * Called only by listeners that buildCheckboxList attaches to its PluginCheckBox entries, so
     * the cast of the event source holds. The new enabled state is sent straight to the manager.
     */
    public void pluginCheckboxActionPerformed(ActionEvent evt)
    {
        PluginCheckBox pcb = (PluginCheckBox)evt.getSource();
        PluginManager.getInstance().setEnabled(pcb.getPlugin(), pcb.isSelected());
    }
    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The order matters: domain libraries are loaded first, then the system plugin
                // manager is created and started so that its plugins are loaded, and only then is
                // its GUI shown. All of this runs on the event dispatch thread through
                // invokeLater.
                DomainLibLoader.loadAllDomainLibraries();
                PluginManager pm = PluginManager.createSystemPluginManager();
                pm.start(); // Load in all plugins
                pm.getGUI().setVisible(true);
            }
        });
    }

    @Override
    public void eventReceived(Object object) {
        // Events that arrive while the dialog is hidden are ignored, because setVisible(true)
        // rebuilds the list anyway. When called off the event dispatch thread, invokeAndWait runs
        // the rebuild on Swing's thread and blocks the sender until it finishes. Exceptions from
        // that call are logged.
        if (this.isVisible() && (object instanceof PluginLoaded || object instanceof PluginStateChanged)) {
            if(!SwingUtilities.isEventDispatchThread()){
                try {
                        SwingUtilities.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                buildCheckboxList();
                            }
                        });
                    } catch (Exception ex) {
                        log.log(Level.SEVERE, null, ex);
                        assert false;
                    }
            } else {
                buildCheckboxList();
            }
        }
}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closeBtn;
    /**
     * Visible only for a system plugin manager; its state is passed to setForceSystemPluginConfig
     * each time it is clicked.
     */
    private JCheckBox forceSystemConfigCheckbox;
    private JLabel iconLbl;
    /**
     * Uses an absolute layout so that the lock label can be drawn on top of the plugin icon label.
     */
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel lockLbl;
    private JLabel pluginDetail;
    private JPanel pluginDetailPanel;
    /**
     * After buildCheckboxList runs, every element is a PluginCheckBox, and both event handlers
     * cast to that type.
     */
    private JList pluginList;
    private JPanel pluginListPanel;
    private JLabel pluginTitle;
    private JLabel vendorLbl;
    private JLabel versionLbl;
    // End of variables declaration//GEN-END:variables

}
