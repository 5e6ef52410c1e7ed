package lang.arabisk.tosvensk.utils;

public class Constant {

    /** Taps on Fav and page changes so far; an interstitial shows on every adShow-th. */
    public static int adCount = 0;
    public static int adShow = 3;
}
