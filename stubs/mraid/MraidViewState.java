// Stand-in for the MRAID view states.
package mraid;

public enum MraidViewState {
    LOADING,
    DEFAULT,
    EXPANDED,
    RESIZED,
    HIDDEN
}
