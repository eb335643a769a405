/*
 * Two shared static defaults: a preset icon value built from index 0 and an OPTIONAL requirement.
 */
package unnamed;

/** Shared default values. */
public abstract class MapDefaults {

  public static final PresetValue defaultIcon = Presets.of(0);

  public static final Requirement defaultMode = Requirement.OPTIONAL;
}
