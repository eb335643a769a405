/*
 * Each call makes a new object, so two presets with equal numbers are not the same instance.
 */
package unnamed;

/** Makes icon presets. */
public final class Presets {
    public static PresetValue of(int number) {
        return new PresetValue(number);
    }
}
