package com.sollebex.openumi;

/**
 * This contains information on settings
 * System - set by administrator
 * User - set by user
 * Both Prefer System - System exists, User can override
 * Both Prefer User - User Preference prefered, else system setting
 */
public enum PreferenceScope {
	
	/**
	* This is a SYSTEM preference
	*/
	SYSTEM,

	/**
	* This is a USER preference
	*/
	USER,
 
	/**
	* This is a BOTH preference (both System and User)
	* System can be overriden by User
	*/
	BOTH_PREFER_SYSTEM,
 
	/**
	* This is a BOTH preference (both System and User)
	* User preference preferred, else System setting
	*/
	BOTH_PREFER_USER
}
