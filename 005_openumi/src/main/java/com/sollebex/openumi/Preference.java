package com.sollebex.openumi;

import java.lang.annotation.Documented;

/**
 * This is an annotation where a set of elements that enable the application to look up an individual Preference and retrieve
 * information about it
 *
 */
@Documented
public @interface Preference {

  /**
   * This is the name of the Preference.
   *
   * @return <code>String</code> name of preference
   */
 public String name();

  /**
   * This is the scope of the Preference.
   * System = System only (set via admin tool)
   * User = User only (GUI)
   * Both = either (user can overide system, or both (preferring user) )
   *
   * @return <code>PreferenceScope</code> scope of preference
   */
  public PreferenceScope scope();

  /**
   * This is a boolean about the individual Preference
   *
   * @return <code>boolean</code> if Preference is safe to manually edit
   */
  public boolean safeToManuallyEdit();

  /**
   * This is the location of the GUI component name where the Preference can be set
   *
   * @return <code>String</code> Name and location of the Preference setter
   */
  public String guiForPreference();

  /**
   * This describes the type of value that can be specified for the individual Preference
   *
   * @return <code>String</code> Values that can be specified for the Preference
   */
  public String validValues();

  /**
   * This is the default value that will be assigned to the individual Preference if unspecified
   *
   * @return <code>String</code> Default value of the individual Preference
   */
  public String defaultValue();

  /**
   * This is the a description of the Preference
   *
   * @return <code>String</code> Comment about the Preference
   */
  public String description();
}
