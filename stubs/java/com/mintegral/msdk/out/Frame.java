// Stand-in for Mintegral's Frame (a group of native campaigns for frame-style ads); the app only names the type, and
// this stand-in never delivers frames.
package com.mintegral.msdk.out;

public class Frame {
}
