package tool;

/**
 * Marks the input class; Control decodes its key codes itself.
 */
public interface Keys {
}
