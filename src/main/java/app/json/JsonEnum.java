package app.json;

/**
 * Enums implementing this are written by JsonValueWriter as getCode() instead of their name.
 */
public interface JsonEnum
{
    /**
     * Returns the int that is written to the JSON output in place of the enum's name.
     */
    public int getCode();
}
