// Stand-in for MagicIndicator's title position (net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData):
// a title view's bounds and its text's left/right, in the navigator's coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;
}
