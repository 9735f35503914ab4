// Stand-in for the game-channel SDK, which no registry serves.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Named parameters of an SDK call.
 */
public class SDKParams extends HashMap<String, Object> {
}
