// Stand-in for the B4A runtime's B4AClass (anywheresoftware.b4a), which no registry serves:
// the base of the generated B4X classes, holding the instance's BA.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass {
        /** Null until the class's _initialize ran. */
        public BA ba;

        public BA getActivityBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
