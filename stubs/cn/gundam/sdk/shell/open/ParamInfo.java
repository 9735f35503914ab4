// Stand-in for the game-channel SDK, which no registry serves.
package cn.gundam.sdk.shell.open;

/**
 * The game's settings, passed to initSdk as "gameParams".
 */
public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "gameId=" + gameId + " orientation=" + orientation;
    }
}
