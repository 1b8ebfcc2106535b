package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * class the implements the "Duck Typing" design pattern.
 * what means that an object is not dependent in the fact that is implements an interface; it's about the methods the object has.
 *
 * for example:<code>
 *
 * interface IAlive {
 *      public int getAge();
 * }
 *
 * class Car {
 *      public int getYear() {
 *          return 2010;
 *      }
 * }
 *
 * public static void test() {
 *      Car car = new Car();
 *      IAlive alive = DuckTypeWrapper.wrap(car).cast(IAlive.class);
 *      assert alive.getAge() == car.getYear();
 * }
 * </code>
 *
 *
 */
public class DuckTypeWrapper {

    private final Object wrapped;

    /**
     * wraps an object such that it could be "treated" as an interface instance.
     * <p><code>
     *
     *     DuckTypeWrapper.wrap(myObj).cast(ISomething.class); // "as" the interface ISomething class.
     *     // ==
     *     (ISomething)myObj; // cast the myObj to ISomething.
     * <p></code>
     * @param objectToWrap Object to wrap
     * @return Polymorphed wrapper.
     */
    public static DuckTypeWrapper wrap(Object objectToWrap) {
        return new DuckTypeWrapper(objectToWrap);
    }

    /**
     * Will cast or create a Object to be the interface requested. Must be an interface!
     * @param desiredInterface Interface to duck-type cast or create.
     * @return The object cast or created for the given interface.
     */
    @SuppressWarnings("unchecked")
    public <T> T cast(Class<T> desiredInterface) {
        // Only checked when assertions are enabled; otherwise a class passes through to the method
        // checks.
        assert(desiredInterface.isInterface());

        if (isWrappedInstance(desiredInterface)) {
            return desiredInterface.cast(wrapped);

        } else if (implementsAllMethods(desiredInterface)) {
            return createProxy(desiredInterface);

        } else {
            throw new ClassCastException("unable to cast: " + desiredInterface.getName() + " to: " + wrapped.getClass().getName());
        }
    }

    private DuckTypeWrapper(Object objectToWrap) {
        this.wrapped = objectToWrap;
    }

    @SuppressWarnings("unchecked")
    private <T> T createProxy(Class<T> desiredInterface) {
        InvocationHandler duckTypeHandler = new DuckTypeHandler();

        return (T) Proxy.newProxyInstance(desiredInterface.getClassLoader(), new Class[] { desiredInterface } , duckTypeHandler);
    }

    private boolean isWrappedInstance(Class<?> desiredInterface) {
        // Tests whether the wrapped object already implements the interface.
        return desiredInterface.isInstance(wrapped);
    }

    private boolean implementsAllMethods(Class<?> desiredInterface) {
        boolean implementsAllMethods = true;

        // Matches by name and parameter types only; return types are not compared here.
        for (Method desiredMethod : desiredInterface.getMethods()) {
            if (findMatchingMethod(desiredMethod) == null) {
                implementsAllMethods = false;
                break;
            }
        }

        return implementsAllMethods;
    }

    private Method findMatchingMethod(Method desiredMethod) {
        Method matchingMethod = null;
        try {
            matchingMethod = wrapped.getClass().getMethod(desiredMethod.getName(), desiredMethod.getParameterTypes());
        } catch (NoSuchMethodException e) {
            // Each missing method is logged as an error even though a null result is an expected
            // outcome.
            Bonsai.e("DuckTypeFactory", "error", e);
        }
        return matchingMethod;
    }

    /**
     * InvocationHandler implementation for "Duck-Typing"
     */
    class DuckTypeHandler implements InvocationHandler {

        private DuckTypeHandler() {}

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Method matchingMethod = findMatchingMethod(method);
            assert (matchingMethod != null);

            // Calls the wrapped object's public method of the same signature; exceptions it throws
            // arrive wrapped in InvocationTargetException.
            Object result = matchingMethod.invoke(wrapped, args);

            if (result != null) {
                Class<?> desiredReturnType = method.getReturnType();
                Class<?> actualReturnType = result.getClass();

                // A return value that does not fit the interface's return type is itself
                // duck-typed, which only works when that type is an interface.
                if (!desiredReturnType.isPrimitive() && desiredReturnType != actualReturnType && !desiredReturnType.isAssignableFrom(actualReturnType)) {
                    result = wrap(result).cast(desiredReturnType);
                }
            }
            return result;
        }
    }


}
