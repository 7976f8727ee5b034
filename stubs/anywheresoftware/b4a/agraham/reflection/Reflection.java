// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection), which no registry serves:
// calls methods by name on Target, or static methods, through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    /** Class of a type name; "java.lang.boolean" names the primitive boolean. */
    private static Class<?> type(String name) throws ClassNotFoundException {
        return name.equals("java.lang.boolean") ? boolean.class : Class.forName(name);
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** Calls method(arg) on Target, the text arg converted to the named type. */
    public Object RunMethod2(String method, String arg, String typeName) throws Exception {
        Class<?> t = type(typeName);
        return Target.getClass().getMethod(method, t).invoke(Target, t == boolean.class ? (Object) Boolean.parseBoolean(arg) : arg);
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] ts = new Class<?>[types.length];
        for (int i = 0; i < ts.length; i++) ts[i] = type(types[i]);
        return Class.forName(className).getMethod(method, ts).invoke(null, args);
    }
}
