package foundation.activeandroid;

/**
 * The database layer's entry point. The app opens no database through it, so there is nothing to
 * release when the process ends.
 */
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    public static void dispose() {
    }
}
