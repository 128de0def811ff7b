/*
 * Single-method contract for items that report whether they are enabled; SelectableItem implements
 * it with its enabled flag.
 */
package unnamed;

public interface Toggleable
{

    public boolean isEnabled();

}
