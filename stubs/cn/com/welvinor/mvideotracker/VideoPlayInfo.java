/*
 * Stand-in for the play record of the vendored mvideotracker module
 * (cn.com.welvinor.mvideotracker.VideoPlayInfo), whose class the tree lacks. Its only caller,
 * VVThread, hands one to the tracker stand-in IRVideo unread; nothing in the tree fills one, so it
 * has no members.
 */
package cn.com.welvinor.mvideotracker;

public class VideoPlayInfo {
}
