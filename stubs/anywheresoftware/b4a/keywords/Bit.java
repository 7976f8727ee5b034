// Stand-in for the B4A runtime's Bit keyword (anywheresoftware.b4a.keywords), which no registry serves:
// bitwise operations on ints.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }
}
