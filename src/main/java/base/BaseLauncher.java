package base;

/** Base of the SDK's session launchers. */
public abstract class BaseLauncher {
}
