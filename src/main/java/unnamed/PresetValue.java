/*
 * Identifies an icon preset by its number alone; the renderer uses the cluster size as that
 * number.
 */
package unnamed;

/** An icon preset, known by its number. */
public final class PresetValue {
    public final int number;

    public PresetValue(int number) {
        this.number = number;
    }
}
