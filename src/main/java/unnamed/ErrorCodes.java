package unnamed;

/**
 * Turns a server result code into the handler message for it: 10000 + code.
 */
public class ErrorCodes {

    public static int toMessage(int code) {
        return 10000 + code;
    }
}
