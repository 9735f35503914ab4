// Stand-in for the game-channel SDK, which no registry serves.
package cn.gundam.sdk.shell.even;

/**
 * Base of the receivers passed to UCGameSdk.registerSDKEventReceiver: the SDK calls their methods
 * marked with Subscribe.
 */
public abstract class SDKEventReceiver {
}
