package brarilia.protocol;

/**
 * Error codes of the shop server that the app treats apart from the rest.
 */
public enum ENUM_ERROR_CODE {
    TOKEN_EXPIRED(10002);

    private final int value;

    ENUM_ERROR_CODE(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
