// Stand-in for an MRAID content holder: holds the ad view (content).
package mraid;

public class ContentHolder {
    public Object content;
}
