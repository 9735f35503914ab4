// Stand-in for the game-channel SDK, which no registry serves.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("SDK not initialised");
    }
}
