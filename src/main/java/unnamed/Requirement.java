/*
 * Has one constant; ClusterRendererTest checks that MapDefaults.defaultMode is OPTIONAL.
 */
package unnamed;

/** How strongly something is asked for. */
public enum Requirement {
    OPTIONAL
}
