package app.actions;

/**
 * Implemented by PreviewListener; no caller asks anything of it.
 */
public interface ActionListener {
}
