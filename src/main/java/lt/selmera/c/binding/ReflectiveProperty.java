/*
 * Exposes the runtime class of the delegate's value. On write, it replaces that value with a new
 * instance of the given class, built reflectively from the stored constructor arguments.
 */
package lt.selmera.c.binding;

import java.lang.reflect.InvocationTargetException;

public class ReflectiveProperty extends UnarySubject implements Property {
    private Object[] args;
    private Class type = null;
    protected Property delegate;

    public ReflectiveProperty(Property delegate, Object[] args) {
        super(delegate);
        this.delegate = delegate;
        this.args = args;
    }

    public ReflectiveProperty(Property delegate) {
        this(delegate, null);
    }

    /**
     * Without arguments, the public no-argument constructor is used. Otherwise it is the public
     * constructor whose parameter types exactly equal the arguments' runtime classes, so an
     * Integer argument won't match an int parameter. Failures return null.
     */
    protected Object instantiate(Class type) {
        try {
            if (args == null) {
                return type.getConstructor(null).newInstance(args);
            }

            Class[] argsTypes = new Class[args.length];
            for (int i = 0; i < argsTypes.length; i++) {
                argsTypes[i] = args[i].getClass();
            }

            return type.getConstructor(argsTypes).newInstance(args);
        }
        catch (IllegalAccessException ex) {

            return null;
        }
        catch (InstantiationException ex) {

            return null;
        }
        catch (NoSuchMethodException ex) {

            return null;
        }
        catch (InvocationTargetException ex) {
            return null;
        }
    }

    public Object getValue() {
        Object value = delegate.getValue();
        type = value == null ? null : value.getClass();
        return type;
    }

    public void setValue(Object value) throws ValidationException {
        // Compares by identity with the class last seen by getValue, so setting the current class
        // again keeps the existing object instead of building a new one. A failed instantiation
        // writes null to the delegate.
        if (type != value) {
            if ((this.type = (Class) value) == null) {
                delegate.setValue(null);
                return;
            }
            delegate.setValue(instantiate(this.type));
        }
    }
}
