/*
 * Item with a title set at construction and read-only accessors for its title, summary, count,
 * position and enabled flag.
 */
package unnamed;

public class SelectableItem implements Toggleable
{
    private String title;
    private String summary;
    /**
     * Starts enabled, which isEnabled reports for Toggleable; count and position start at -1 and
     * summary at null.
     */
    private boolean enabled = true;
    private int count = -1;
    private int position = -1;

    public SelectableItem(String title)
    {
        this.title = title;
    }

    public int getPosition()
    {
        return position;
    }

    public String getTitle()
    {
        return this.title;
    }

    public  String getSummary()
    {
        return this.summary;
    }

    public int getCount()
    {
        return this.count;
    }

    @Override
    public boolean isEnabled()
    {
        return this.enabled;
    }
}
