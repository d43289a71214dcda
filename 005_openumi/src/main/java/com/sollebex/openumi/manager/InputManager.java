package com.sollebex.openumi.manager;

import com.sollebex.openumi.Preference;
import com.sollebex.openumi.PreferenceScope;
import com.sollebex.openumi.input.AnalogInputConfig;
import com.sollebex.openumi.input.ControllableElement;
import com.sollebex.openumi.input.DeviceElementConfig;
import com.sollebex.openumi.input.DigitalInputConfig;
import com.sollebex.openumi.input.InputMapping;
import com.sollebex.openumi.input.JInputLibraryLoader;
import com.sollebex.openumi.input.gui.InputMap;
import com.sollebex.openumi.input.interfaces.InputConfigType;
import com.sollebex.openumi.interfaces.InputDeviceInterface;
import com.sollebex.openumi.interfaces.OpenUMIPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import net.java.games.input.Controller;

public class InputManager 
{
	private Logger					log								= Logger.getLogger( InputManager.class.getName() );

	private static InputManager		mRef							= null;

	private Vector<InputMapping>	mMappingList						= new Vector<InputMapping>();

	private Vector<AnalogInputMappingList>			mAnalogMappingList	= new Vector<AnalogInputMappingList>();
	private Vector<InputMapping>			mDigitalMappingList	= new Vector<InputMapping>();

	private HashMap<InputMapping, Boolean>	mButtonLastState	= new HashMap<InputMapping, Boolean>();

	// Processing Bits
	private boolean					mProcessingEnabled				= true;
	private float					mUpdateRate						= 15.0f;

	@Preference(
		name = "InputManagerUpdateRate",
		scope = PreferenceScope.SYSTEM,
		safeToManuallyEdit = true,
		guiForPreference = "none",
		validValues = "0 < update_rate <= some reasonable value",
		defaultValue = "15.0f",
		description = "Rate (in Hz) at which the input manager processes input."
	)
	public static final String mPrefUpdateRate = "InputManagerUpdateRate";

	public final static String InputMappingFilename = "OU_Input_Mappings.dat";
	

	protected InputManager()
	{
		JInputLibraryLoader jill = JInputLibraryLoader.getInstance();

		if( !jill.isSupported() )
		{
			JOptionPane.showMessageDialog( null, 
					"Input Library NOT supported on this platform.  Joystick\n" +
					"and other external devices will not be supported.",
					"Platform Error", JOptionPane.ERROR_MESSAGE );
			// Returning here leaves empty mapping lists and no processing thread. getInstance
			// still stores and returns this instance.
			return;
		}

		if( !jill.isLoaded() )
			jill.load();

		loadPreferences();

		// Get the current Input Plugin Mapping
		loadInputMappings();

		// Sort the existing mappings so they are in the correct order for processing
		sortInputMappings();

		// Build a default Input Plugin Mapping here -- duplicate elements are skipped,
		// so modules won't be added twice even if this is called twice
		buildInputMappings( PluginManager.getInstance().getPluginList() );

		// Build a default Input Layer Mapping here -- duplicate elements are skipped,
		// so modules won't be added twice even if this is called twice
		buildInputMappings( LayerManager.getInstance().getLayerList());

		// Search the mapping list for potential conflicts
		findPotentialConflicts();

		// Create an InputMap
		new InputMap( mMappingList );

		// Create the Processing Thread
		new ProcessingThread();

	}


	/**
	 * Creates the instance on first call. The constructor loads mappings and starts the processing
	 * thread, so the first call carries that cost.
	 */
	public static InputManager getInstance()
	{
		if ( mRef == null )
		{
			mRef = new InputManager();
		}

		return mRef;
	}


	protected void loadPreferences()
	{
		// Read from the system node, not the user node. The fallback of 15.0f matches the field
		// and the annotation default.
		Preferences prefs = Preferences.systemNodeForPackage( InputManager.class );
		mUpdateRate = prefs.getFloat( mPrefUpdateRate, 15.0f );
		
	}

	
	public void saveInputMappings()
	{
    	FileOutputStream fos = null;
    	ObjectOutputStream out = null;
    	// The count written first must equal the number of objects written below, because
    	// loadInputMappings reads exactly that many. Both loops use the same non-null filter.
    	int count = 0;

    	// Figure out the number of actual mappings
    	for( InputMapping im : mMappingList )
    	{
    		if( im.getDeviceElementConfig() != null )
    			count++;
    	}
    	
    	try
    	{
    		// The .openumi directory is not created here. If it is missing, the IOException is
    		// printed and nothing is saved.
    		fos = new FileOutputStream( System.getProperty( "user.home" ) + File.separator + 
    				".openumi" + File.separator + InputMappingFilename );
    		out = new ObjectOutputStream( fos );

    		// Write the number of mappings out
    		out.writeInt( count );

            // Write the mappings values
	    	for( InputMapping im : mMappingList )
	    	{
	    		if( im.getDeviceElementConfig() != null )
	    			out.writeObject( im );
	    	}
    	
	    	// Close the streams
    		out.close();
    		fos.close();
    	}    	
    	catch( IOException ex )
		{
			ex.printStackTrace();
			// The file is closed on this path too.
			try { if( fos != null ) fos.close(); } catch( IOException closeEx ) { }
		}
	}
	
	
	protected void loadInputMappings()
	{
    	FileInputStream fis = null;
    	ObjectInputStream in = null;


    	try
    	{
    		fis = new FileInputStream( System.getProperty( "user.home" ) + File.separator + 
    				".openumi" + File.separator + InputMappingFilename );
    		in = new ObjectInputStream( fis );

            // The header count drives the loop. Each object that fails to read is counted, and
            // reading continues with the next one.
            int count = in.readInt();
            int errorCount = 0;
            
            // Loop through and read the mappings
            for( int i=0; i<count; i++ )
            {
            	try 
            	{
            		InputMapping im = (InputMapping)in.readObject();
            		mMappingList.add( im );
            	}
            	catch( Exception e )
            	{
            		// Mappings which couldn't be read are counted as errors
            		errorCount++;
            	}
            }

            in.close();
    		fis.close();

    		// Check for an error count
            if( errorCount > 0 )
				JOptionPane.showMessageDialog( null, 
						"There was an error loading " + errorCount + " Input\n" +
						"Mappings.  This may be caused by removing a\n" +
						"controller or using a different one.\n" +
						"To retain the existing mappings, do not access the \n" +
						"Input Mapping utility.",
						"Error Loading Input Mappings", JOptionPane.ERROR_MESSAGE );
    	}
    	catch( FileNotFoundException fnfe )
    	{
    		// A missing file means no saved mappings, so only the defaults built later are used.
    		log.finer( "Default Mapping File not found." );
    	}
    	catch( IOException ex )
		{
			ex.printStackTrace();
			// The file is closed on this path too.
			try { if( fis != null ) fis.close(); } catch( IOException closeEx ) { }
		}
    	
	}
	
	
	protected void buildInputMappings( OpenUMIPlugin[] plugins )
	{
		log.finer( "Processing " + plugins.length + " Modules." );
		for( OpenUMIPlugin p : plugins )
		{
			if( p instanceof InputDeviceInterface )
			{
				log.finer( "InputDeviceInterface Detected for : " + p.getName() );

				InputDeviceInterface idi = (InputDeviceInterface)p;

				ControllableElement[] elements = idi.getControllableElements();
				for( ControllableElement ce : elements )
				{
					boolean dupe = false;
					log.finer( "Controllable Element : " + ce.getDescription() );

					// Can't add two instances of the same control element from
					// a single module.
					for( InputMapping im : mMappingList )
					{
						// Duplicates are keyed on module name plus element description. Because
						// loadInputMappings runs first, a saved mapping suppresses the default for
						// the same element.
						if( im.getModuleName().equals( p.getName() ) && 
								im.getControllableElement().getDescription().equals( ce.getDescription() ) )
						{
							dupe = true;
							break;
						}
					}

					// If there isn't a duplicate, add it.
					if( !dupe )
					{
						InputMapping mapping = new InputMapping( p, ce );
						mMappingList.add( mapping );
					}
				}
			}
		}
	}


	/**
	 * Sort the individual mapping lists into appropriate forms.  At this 
	 * time that means separating analog from digital mappings.
	 */
	public void sortInputMappings()
	{
		synchronized( this )
		{
			mAnalogMappingList.clear();
			mDigitalMappingList.clear();
	
			// Build the list of structures which group digital and analog
			// inputs together.  The analog lists are then sorted so that
			// the ones with Activation buttons are at the front of the list.
			for( InputMapping im : mMappingList )
			{
				DeviceElementConfig deviceConfig = im.getDeviceElementConfig();
				// Mappings without a device config are not bound to any input and are left out of
				// processing.
				if( deviceConfig == null )
					continue;
				
				InputConfigType ict = deviceConfig.getInputConfig();
				if( ict instanceof DigitalInputConfig )
				{
					mDigitalMappingList.add( im );
				}
				else
				{
					// Analog mappings are grouped by controller plus component, so several
					// mappings on one axis share a group.
					AnalogInputMappingList aimList = getAnalogInputList( deviceConfig );
					if( aimList == null )
					{
						aimList = new AnalogInputMappingList();
						mAnalogMappingList.add( aimList );
					}
	
					aimList.add( im );
				}
			}
			
			// sort Analog Lists
			for( AnalogInputMappingList aimList : mAnalogMappingList )
				aimList.sort();
		}

	}


	private AnalogInputMappingList getAnalogInputList( DeviceElementConfig deviceConfig )
	{
		for( AnalogInputMappingList aimList : mAnalogMappingList )
		{
			// A group is created and given its first mapping together, so an empty group is not
			// expected here.
			if( aimList.size() == 0 )
			{
				log.warning( "Blank Sorted Mapping List" );
				assert false : "Blank Sorted Mapping List";
				continue;
			}
			
			// The first mapping stands in for the whole group, since all members share controller
			// and component.
			InputMapping im = aimList.get( 0 );

			if( im.getDeviceElementConfig().getController().equals( deviceConfig.getController() ) )
			{
				DeviceElementConfig decFromList = im.getDeviceElementConfig();
				if( decFromList.getInputConfig().getComponent().equals(
					deviceConfig.getInputConfig().getComponent() ) )
				{
					// Found Match!
					return aimList;	
				}
			}
		}

		return null;
	}


	public void reloadInputMappings()
	{
		// The previous enabled state is restored at the end, so a reload does not switch
		// processing on if it was off.
		boolean enableAfterReload = isEnabled();

		// We must prevent other stuff from happening
		// while we're trying to change the list
		enableProcessing( false );

		// Now that there's a list, clear it and start from scratch
		mMappingList.clear();

		// Get the default Input Plugin Mapping
		loadInputMappings();

		// Sort the existing mappings so they are in the correct order for processing
		sortInputMappings();

		// Build a default Input Plugin Mapping here -- duplicate elements are skipped,
		// so modules won't be added twice even if this is called twice
		buildInputMappings( PluginManager.getInstance().getPluginList() );

		// Build a default Input Layer Mapping here -- duplicate elements are skipped,
		// so modules won't be added twice even if this is called twice
		buildInputMappings( LayerManager.getInstance().getLayerList());

		// Search the mapping list for potential conflicts
		findPotentialConflicts();

		enableProcessing( enableAfterReload );
	}


	public void enableProcessing( boolean enable )
	{
		mProcessingEnabled = enable;
	}


	public boolean isEnabled()
	{
		return mProcessingEnabled;
	}


	public void findPotentialConflicts()
	{
		// We must clear the list first
		clearPotentialConflicts();

		// Loop through the mappings and see if we've got anything conflicting
		for( InputMapping im : mMappingList )
		{
			DeviceElementConfig imDec = im.getDeviceElementConfig();
			if( !im.isEnabled() || (imDec == null) )
				continue;

			InputConfigType ict = imDec.getInputConfig();

			for( InputMapping comp : mMappingList )
			{
				// Skipping the mapping itself, otherwise every enabled mapping would conflict with
				// itself.
				if( !comp.isEnabled() || im.equals( comp ) )
					continue;

				DeviceElementConfig compDec = comp.getDeviceElementConfig();
				if( (compDec == null) || !imDec.getController().equals( compDec.getController() ) )
					continue;

				InputConfigType compIct = compDec.getInputConfig();

				// Look for digital conflicts
				if( (ict instanceof DigitalInputConfig) && (compIct instanceof DigitalInputConfig) )
				{
					DigitalInputConfig dic = (DigitalInputConfig) ict;
					DigitalInputConfig compDic = (DigitalInputConfig) compIct;

					if( !dic.getComponent().equals( compDic.getComponent() ) )
						continue;
				}
				// Look for analog conflicts
				else if( (ict instanceof AnalogInputConfig) && (compIct instanceof AnalogInputConfig) )
				{
					AnalogInputConfig aic = (AnalogInputConfig) ict;
					AnalogInputConfig compAic = (AnalogInputConfig) compIct;

					// If the components are different, there is no conflict
					if( !aic.getComponent().equals( compAic.getComponent() ) )
						continue;

					// We have to look for activation buttons too. If neither
					// has one or both have one and they're the same then we have
					// a conflict.
					DigitalInputConfig imActButton = null;
					if( aic.hasActivationButton() )
						imActButton = aic.getActivationButton();

					DigitalInputConfig compActButton = null;
					if( compAic.hasActivationButton() )
						compActButton = compAic.getActivationButton();

					// The components are the same, so if either of these 
					// mismatch or if both are non-null but act buttons aren't
					// equal then we don't have a conflict
					if( ((imActButton == null) ^ (compActButton == null)) || 
							( (imActButton != null) && (compActButton != null) && !imActButton.equals( compActButton ) ) )
					{
						continue;
					}
				}
				// If the types dont' match don't compare
				else
				{
					continue;
				}

				// IF the controller and component are the same AND 
				// they either match or are analog with matching activation buttons
				// then they may possibly have a conflict.
				im.setHasPotentialConflict( true );
				// Only the outer mapping is marked here. Its partner gets marked when it becomes
				// the outer mapping itself, since the test is symmetric.
				break;
			}
		}
	}


	protected void clearPotentialConflicts()
	{
		for( InputMapping im : mMappingList )
			im.setHasPotentialConflict( false );
	}


	public boolean hasPotentialConflict()
	{
		for( InputMapping im : mMappingList )
		{
			if( im.hasPotentialConflict() )
				return true;
		}

		return false;
	}



	class ProcessingThread extends Thread
	{
		public ProcessingThread()
		{
			super();

			// Daemon status keeps this thread from holding the JVM open at exit. Minimum priority
			// keeps polling behind other work.
			setDaemon( true );
			setPriority( Thread.MIN_PRIORITY );
			start();

		}


		public void run()
		{
			// The controller list is fetched once, before the loop starts.
			Vector<Controller> controllers = OUControllerManager.getInstance().getControllers();
			while( true )
			{
				// When processing is disabled, the thread still sleeps each cycle but does not
				// poll or dispatch.
				if( InputManager.this.isEnabled() )
				{
					// The same lock as sortInputMappings, which rebuilds the lists read here.
					synchronized( InputManager.this )
					{
						// Update Controller Data  -- To ensure that we get updates we
						// must call poll() on each controller
						for( Controller c : controllers )
							c.poll();

						// Update Digital Controls -- DO THIS EVERY TIME
						for( InputMapping im : mDigitalMappingList )
						{
							if( !im.isEnabled() )
								continue;

							Boolean lastValue;
							boolean currentValue = ((DigitalInputConfig)im.getDeviceElementConfig().getInputConfig()).isPressed();
							// HashMap.put stores the new state and returns the previous one in a
							// single call, keyed by the mapping object itself, so a mapping seen
							// for the first time yields null.
							lastValue = mButtonLastState.put( im, currentValue );

							// With no previous state, pretend the state has
							// changed so the target gets an update
							if( lastValue == null )
								lastValue = !currentValue;

							// Update the target because the state has changed
							if( currentValue != lastValue )
							{
								inputChanged( im );
							}
						}

						// Update Analog Controls -- ONLY ONE PER ANALOG COMPONENT
						for( AnalogInputMappingList aimList : mAnalogMappingList )
						{
							for( int i=0; i<aimList.size(); i++ )
							{
								InputMapping im = aimList.get( i );
								if( !im.isEnabled() )
									continue;

								boolean changed = inputChanged( im );
								if( changed == true )
								{
									InputMapping last = aimList.getLastUpdated();

									// When control moves to a different mapping in the group, the
									// previous owner's module is told via inputAbandoned. On the
									// first takeover there is no previous owner, so no call is
									// made.
									if( !im.equals( aimList.getLastUpdated() ) )
									{
										// The last one that was updated is no longer in control -- You
										// need to be told that you are being abandoned.
										if( last != null )
										{
											InputDeviceInterface idi = (InputDeviceInterface)last.getModule();
											idi.inputAbandoned( last.getControllableElement() );
										}

										aimList.setLastUpdated( im );
									}

									// Only one mapping per analog group drives its target each
									// cycle. The group is sorted with activation-button mappings
									// first, so a held activation button wins over a mapping
									// without one. A mapping without a button returns true on
									// every cycle, so anything after it is never reached.
									break;
								}
							}
						}
					}
				}

				try
				{
					// The rate is in Hz and the sleep is in milliseconds. For example, 15 Hz gives
					// (1/15)*1000 = 66.67, which the cast truncates to 66 ms. A rate of 0 makes
					// the quotient infinite, and the cast turns that into Long.MAX_VALUE.
					Thread.sleep( (long)((1.0 / mUpdateRate)*1000.0) );	
				}
				catch( InterruptedException ie )
				{
				}
			}

		}


		protected boolean inputChanged( InputMapping im )
		{
			boolean processed = false;

			InputDeviceInterface idi = (InputDeviceInterface)im.getModule();

			DeviceElementConfig deviceConfig = im.getDeviceElementConfig();
			if( deviceConfig == null )
				return false;

			InputConfigType ict = deviceConfig.getInputConfig();

			if( ict instanceof AnalogInputConfig )
			{
				log.finest( "  Applying Analog Update" );
				AnalogInputConfig aic = (AnalogInputConfig)ict;

				boolean activated = false;
				if( aic.hasActivationButton() )
				{
					// These must be DigitalInputConfigs
					DigitalInputConfig dic = aic.getActivationButton();
					if( dic.isPressed() )
						activated = true;
				}
				// Without an activation button, things can be updated
				else
				{ 
					activated = true;
				}

				// If the activation button is not pressed, nothing is sent and false is returned,
				// so the processing loop moves on to the next mapping in the same group.
				if( activated )
				{
					idi.inputChanged( im.getControllableElement(), aic.mapValue( aic.getValue() ) );
					processed = true;
				}
			}
			else if( ict instanceof DigitalInputConfig )
			{
				log.finest( "  Applying Digital Update" );

				DigitalInputConfig dic = (DigitalInputConfig)ict;

				if( dic.hasAnalogMapping() )
				{
					if( dic.isPressed() )
					{
						idi.inputChanged( im.getControllableElement(), dic.getAnalogMapping() );
					}
					else
					{
						// A digital input with an analog mapping sends the mapped value while
						// pressed and 0.0f on release. A plain digital input sends the boolean
						// state instead.
						idi.inputChanged( im.getControllableElement(), 0.0f );
					}
				}
				else
				{
					idi.inputChanged( im.getControllableElement(), dic.isPressed() );
				}

				// Digital updates always count as processed. The digital loop only calls this when
				// the button state has changed.
				processed = true;
			}

			return processed;
		}

	}


	/**
	 * A simple class to hold the notion of a grouping of Analog Input Mappings.
	 * The grouping is defined by the controller and axis that they control (rudder, throttle,
	 * etc.)
	 *
	 */
	class AnalogInputMappingList
	{
		private Vector<InputMapping> mMappingList = new Vector<InputMapping>();
		private InputMapping mLastUpdated = null;
		
		
		public void add( InputMapping im )
		{
			mMappingList.add( im );
		}
		
		
		public int size()
		{
			return mMappingList.size();
		}
		
		
		public InputMapping get( int i )
		{
			return mMappingList.get( i );
		}
		
		
		public void sort()
		{
			Collections.sort( mMappingList, new InputMappingCompare() );
		}
		
		
		public void clear()
		{
			mMappingList.clear();
			// Clearing also forgets the last owner, so the next update in this group triggers no
			// abandon call.
			mLastUpdated = null;
		}
		
		
		public InputMapping getLastUpdated()
		{
			return mLastUpdated;
		}
		
		
		public void setLastUpdated( InputMapping last )
		{
			mLastUpdated = last;
		}
		
		

		class InputMappingCompare implements Comparator<InputMapping>
		{

			/**
			 * Activation-button mappings sort first, then by name. That order decides which
			 * mapping wins in the processing loop.
			 */
			public int compare( InputMapping imA, InputMapping imB )
			{
				// Only analog mappings are grouped into these lists,
				// so the casts are safe here
				AnalogInputConfig aicA = (AnalogInputConfig) imA.getDeviceElementConfig().getInputConfig();
				AnalogInputConfig aicB = (AnalogInputConfig) imB.getDeviceElementConfig().getInputConfig();
				
				// Objects with activation buttons get sorted to the front.
				if( aicA.hasActivationButton() && !aicB.hasActivationButton() )
					return -1;
				else if( !aicA.hasActivationButton() && aicB.hasActivationButton() )
					return 1;
				
				// Return the normal comparison if both have or don't have activation
				// buttons.
				return aicA.getName().compareTo( aicB.getName() );
			}
			
		}
	}

}
