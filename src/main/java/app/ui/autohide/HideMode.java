package app.ui.autohide;

/**
 * Modes that AutoHideLayout.handleTouch checks to decide how to hide during touches.
 */
public enum HideMode {
    ALWAYS,
    LAST,
    FADE
}
