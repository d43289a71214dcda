/*
 * Owns a single status bar panel with a left-anchored and a right-anchored area, and lets callers
 * place components in either area with a float order key. Each add or remove re-sorts both areas
 * on the calling thread and then rebuilds the two panels on the Swing event thread from sorted
 * snapshots, putting a thin vertical separator beside each component. The bar becomes visible once
 * setStatusBarOnFrame attaches it to the south edge of a frame's content pane.
 */
package com.sollebex.openumi.manager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSeparatorUI;

public class StatusBarManager
{
    public enum Anchor { LEFT, RIGHT };

    /**
     * Created eagerly when the class is initialized, so getInstance never returns null.
     */
    private static StatusBarManager instance = new StatusBarManager();
    private JPanel statusBar;
    private JPanel leftPanel;
    private JPanel rightPanel;

    /**
     * Maps each component to its order key; adding a component again on the same side just
     * replaces its order.
     */
    private HashMap<JComponent, Float> leftSideItems;
    private HashMap<JComponent, Float> rightSideItems;

    /**
     * Get the instance of this class.
     *
     * StatusBarManager should be used in the following way:
     *
     * <code>
     * JFrame frame = new JFrame(...);
     * JComponent jc = new MyFancyComp();
     * ...
     * StatusBarManager sbm = StatusBarManager.getInstance();
     * sbm.setStatusBarOnFrame(frame);
     * sbm.addComponent(jc, Anchor.LEFT, 0f);
     * </code>
     *
     * @return An instance of the status bar manager
     */
    public static StatusBarManager getInstance()
    {
        return instance;
    }

    protected StatusBarManager()
    {
        statusBar = new JPanel();
        statusBar.setLayout(new BorderLayout());

        leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        leftPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        statusBar.add(leftPanel, BorderLayout.WEST);

        rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
        rightPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        statusBar.add(rightPanel, BorderLayout.EAST);

        // The width of 1 is only a placeholder, since BorderLayout.SOUTH stretches the bar across
        // the frame. The height is fixed at 20 pixels.
        statusBar.setPreferredSize(new Dimension(1, 20));

        leftSideItems = new HashMap<JComponent, Float>();
        rightSideItems = new HashMap<JComponent, Float>();
    }

    public void setStatusBarOnFrame(final JFrame frame)
    {
        // Attaching happens on the event thread; it adds the same panel that computeLayout fills.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
            }
        });
    }

    public void addComponent(JComponent component, Anchor anchor, float order)
    {
        switch (anchor) {
            case LEFT:
                leftSideItems.put(component, order);
                break;
            case RIGHT:
                rightSideItems.put(component, order);
                break;
        }
        computeLayout();
    }

    public void removeComponent(JComponent component)
    {
        // Looks in the left map first and checks the right map only when the component was not on
        // the left.
        if (leftSideItems.remove(component) == null) {
            rightSideItems.remove(component);
        }
        computeLayout();
    }
    
    public void revalidate()
    {
        statusBar.revalidate();
    }

    private void computeLayout()
    {
        // Sorting uses copies of the key sets, so the runnable below works on fixed lists while
        // the maps can still change.
        final Vector<JComponent> sortedComponentsLeft = new Vector<JComponent>(
                leftSideItems.keySet());
        Collections.sort(sortedComponentsLeft, new Comparator<JComponent>() {
            @Override
            public int compare(JComponent c1, JComponent c2) {
                // The left side is ascending, so the smallest order sits at the far left edge.
                return Float.compare(leftSideItems.get(c1), leftSideItems.get(c2));
            }
        });

        final Vector<JComponent> sortedComponentsRight = new Vector<JComponent>(
                rightSideItems.keySet());
        Collections.sort(sortedComponentsRight, new Comparator<JComponent>() {
            @Override
            public int compare(JComponent c1, JComponent c2) {
                // The right side is descending, and the panel is right-aligned. With orders 1 and
                // 2, the result is sep,2,sep,1, which puts order 1 at the far right edge.
                return Float.compare(rightSideItems.get(c2), rightSideItems.get(c1));
            }
        });

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Both panels are emptied and refilled on the event thread. Left items get a
                // separator after them, and right items get one before them.
                leftPanel.removeAll();
                for (JComponent c : sortedComponentsLeft) {
                    leftPanel.add(c);
                    leftPanel.add(new StatusItemSeparator());
                }

                rightPanel.removeAll();
                for (JComponent c : sortedComponentsRight) {
                    rightPanel.add(new StatusItemSeparator());
                    rightPanel.add(c);
                }
                statusBar.revalidate();
            }
        });
    }

    /**
     * Returns a borderless, read-only text field for showing status text.
     */
    public static JTextField createTextOutputField() {
        JTextField field = new JTextField();
        field.setBorder(null);
        field.setEditable(false);
        return field;
    }
    public static JTextField createTextOutputField(String content) {
        JTextField field = createTextOutputField();
        field.setText(content);
        return field;
    }

    /**
     * Creates a suitable separator between status bar elements
     */
    private static class StatusItemSeparator extends JSeparator
    {
        /**
         * All separators share this UI. It draws a foreground line down the center with a
         * background-colored line one pixel to its right.
         */
        private static BasicSeparatorUI separatorUI = new BasicSeparatorUI() {
            @Override
            public void paint(Graphics g, JComponent c)
            {
                int height = c.getSize().height;
                int xCenter = c.getSize().width / 2;
                g.setColor(c.getForeground());
                g.drawLine(xCenter, 0, xCenter, height);
                g.setColor(c.getBackground());
                g.drawLine(xCenter + 1, 0, xCenter + 1, height);
            }
        };
        
        StatusItemSeparator()
        {
            super(SwingConstants.VERTICAL);
            // An 8x20 size matches the bar's 20-pixel height.
            setPreferredSize(new Dimension(8, 20));
            setUI(separatorUI);
        }
    }

}
