// Stand-in for the Egret runtime's INativePlayer: only its nested INativeInterface, the receiver a
// native app registers for a message the game sends (egret.ExternalInterface.call).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
