package mo.brarilia.protocol;

public final class R {
    public static final class style {
        public static final int AlertDialog = 0x7f0b00aa;
        public static final int AppBaseTheme = 0x7f0b00b2;
        public static final int AppTheme = 0x7f0b00b3;
    }
}
