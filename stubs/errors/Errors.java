// Stand-in for BidMachine's error constants: the unknown error.
package errors;

public final class Errors {
    public static final AdError unknown = new AdError(0, "Unknown error");
}
