package models;

/**
 * A colour preset for the island: its background and the two ends of its gradient. -1 marks a
 * colour that the preset leaves unset.
 */
public class IslandColors {
    public int backgroundColor;
    public int startColor;
    public int endColor;

    public IslandColors(int backgroundColor, int startColor, int endColor) {
        this.backgroundColor = backgroundColor;
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
