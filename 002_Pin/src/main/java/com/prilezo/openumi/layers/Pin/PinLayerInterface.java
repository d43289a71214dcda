/*
 * Registers the pin layer with the host application. It hands out the shared PinLayer instance as
 * the map layer, an options panel created along with this object, and fixed name, version and
 * description strings. Enabling or disabling only shows or hides that shared instance, and
 * isEnabled reads its visibility back. A main method shows the options panel alone in a window.
 */
package com.prilezo.openumi.layers.Pin;

import com.bbn.openmap.Layer;
import com.sollebex.openumi.interfaces.OpenUMILayer;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;

import java.awt.EventQueue;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class PinLayerInterface implements OpenUMILayer
{
   private PinLayerOptionsGUI layerOptions = new PinLayerOptionsGUI();
   private ImageIcon icon = null;

   public PinLayerInterface()
   {
      // The icon is looked up beside this class on the classpath; when it is missing, getIcon
      // returns null.
      URL url = this.getClass().getResource("icons/icon.png");
      if (url != null)
      {
         icon = new ImageIcon(url);
      }
      else
      {
         icon = null;
      }
   }

   public float getLayerHint()
   {
      return 7;
   }

   public Layer getOpenMapLayer()
   {
      return PinLayer.getInstance();
   }

   public String getName()
   {
      return "Map Pin Layer";
   }

   public String getVersion()
   {
      return "1.0.0";
   }

   public String getDescription()
   {
      return "This layer displays allows users to add pins to a map.";
   }

   public String getVendor()
   {
      return "pinvendor.example";
   }

   public boolean isAuthorized()
   {
      return true;
   }

   public ImageIcon getIcon()
   {
      return icon;
   }

   public OpenUMIOptionPanel getGUI()
   {
      return layerOptions;
   }

   public void setEnabled(boolean enabled)
   {
      // The shared PinLayer instance is the same one getOpenMapLayer returns, so this shows or
      // hides the pins on the map.
      PinLayer.getInstance().setVisible(enabled);
   }

   public boolean isEnabled()
   {
      return PinLayer.getInstance().isVisible();
   }

   public static void main(String[] args)
   {
      // The window is built on the Swing event thread. If the system look and feel cannot be set,
      // the exception is ignored and Swing's default stays in use.
      EventQueue.invokeLater(new Runnable()
      {
         public void run()
         {
            try
            {
               UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            catch (Exception ex)
            {
               }
            PinLayerInterface layer = new PinLayerInterface();
            JFrame frame = new JFrame("Pin Layer Test");
            frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
            frame.getContentPane().add(layer.getGUI());
            frame.pack();
            frame.setVisible(true);
         }
      });
   }
}
