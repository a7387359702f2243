package android.os;

/**
 * Test-only: RxJava 1 reads Build.VERSION through the system class loader, where android-all's own
 * class cannot initialise. Inside Robolectric's sandbox the real class is used.
 */
public class Build {
    public static class VERSION {
        /**
         * parseInt keeps SDK_INT from being a compile-time constant, so it isn't inlined into
         * classes compiled against it.
         */
        public static final int SDK_INT = Integer.parseInt("35");
    }
}
