/*
 * A stateless, shared keep-on-screen condition for the AndroidX splash screen.
 */
package app.splash;

/**
 * 始终返回 false 的条件
 */
public final class SplashCheckGate implements androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition {

    public static final SplashCheckGate INSTANCE = new SplashCheckGate();

    @Override
    public final boolean shouldKeepOnScreen() {
        // Returning false lets the splash screen close as soon as the app draws its first frame.
        return false;
    }
}
