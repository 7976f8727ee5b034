// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection), which no registry serves:
// calls methods by name on Target, or static methods, through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** Calls method(arg) on Target; the callers' typeName is always "java.lang.boolean", the primitive boolean. */
    public Object RunMethod2(String method, String arg, String typeName) throws Exception {
        return Target.getClass().getMethod(method, boolean.class).invoke(Target, Boolean.parseBoolean(arg));
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] ts = new Class<?>[types.length];
        for (int i = 0; i < ts.length; i++) ts[i] = Class.forName(types[i]);
        return Class.forName(className).getMethod(method, ts).invoke(null, args);
    }
}
