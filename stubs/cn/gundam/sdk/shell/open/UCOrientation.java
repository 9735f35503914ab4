// Stand-in for the game-channel SDK, which no registry serves.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT
}
