/*
 * Stand-in for the build switch of the vendored player (com.talmerex.MediaPlayer.FeatureSwitch),
 * whose class the tree lacks. Its only reader, ModuleManager, adds the SIPV decoder, the GL renderer
 * and RTSP to the plugin list unless basicOnly is set. The player here is the stand-in
 * NorraRelPlayer (the framework's MediaPlayer), which loads no plugins either way; the switch keeps
 * the full build's value.
 */
package com.talmerex.MediaPlayer;

final class FeatureSwitch {
    static boolean basicOnly = false;

    private FeatureSwitch() {
    }
}
