/*
 * Runs application startup. The eagerly created singleton registers itself with
 * ApplicationInstanceManager, and only if that returns true, meaning this process bound the lock
 * port, does it start the singletons and then the event producers. A later process gets false and
 * starts nothing here, while the first process is told through newInstanceCreated.
 */
package com.sollebex.openumi;

import com.sollebex.openumi.manager.ApplicationInformationManager;
import com.sollebex.openumi.manager.GUIPositionManager;
import com.sollebex.openumi.manager.InputManager;
import com.sollebex.openumi.manager.LayerManager;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.manager.OptionsManager;
import com.sollebex.openumi.manager.PluginManager;
import com.sollebex.openumi.manager.UnitChangeManager;

class SystemStartHelper implements ApplicationInstanceManager.ApplicationInstanceListener {

	private static SystemStartHelper mRef = new SystemStartHelper();
	
	public static SystemStartHelper getInstance() {
		return mRef;
	}

	private SystemStartHelper() {
		if (ApplicationInstanceManager.getInstance().registerApplication(this)) {
			startupSingletons();
			startupEventProducers();
		}		
	}

	/**
	 * This private method starts all Singleton objects.
	 */
	private void startupSingletons() {
		ApplicationInformationManager.getInstance();
		UnitChangeManager.getInstance();
		MapBeanManager.getInstance();
		GUIPositionManager.getInstance();
		OptionsManager.getInstance();
		// Must run once only, because a second call to loadAllDomainLibraries throws
		// IllegalStateException.
		DomainLibLoader.loadAllDomainLibraries();
		PluginManager.createUserPluginManager();
		LayerManager.createUserLayerManager();
	}

	/**
	 * This private method starts all producers of events.
	 */
	private void startupEventProducers() {
		PluginManager.getInstance().start();
		LayerManager.getInstance().start();
		InputManager.getInstance();
		// Runs last and may open the control station id dialog when no id is stored.
		CSTKLoader.getInstance().start();
	}

	@Override
	public void newInstanceCreated() {
		GUIPositionManager.getInstance().toFront();
	}

}
