// Stand-in for the B4A runtime's Colors constants (anywheresoftware.b4a.keywords.constants), which no
// registry serves: ARGB colour ints as android.graphics.Color defines them.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK, White = Color.WHITE, Red = Color.RED, Green = Color.GREEN,
            Yellow = Color.YELLOW, LightGray = Color.LTGRAY, DarkGray = Color.DKGRAY;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
