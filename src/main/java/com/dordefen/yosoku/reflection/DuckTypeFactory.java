package com.dordefen.yosoku.reflection;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Helps to check if class fits to the specified interface by checking method
 * signatures. Use {@link #wrap(Object)} to get instance. After that you can use
 * {@link #cast(Class)} to get proxy-object which will use target object through
 * reflection.
 */
public class DuckTypeFactory {

  private DuckTypeFactory(Object object) {
    this.target = object;
  }

  public static DuckTypeFactory wrap(Object target) {
    return new DuckTypeFactory(target);
  }

  private final String tag = "DuckTypeFactory";
  private final Object target;

  /**
   * Looks up a public method on the target with the same name and parameter types; the return type
   * is not compared. Returns null when absent.
   */
  private Method findMethodBySignature(Method pattern) {
    Method result = null;
    try {
      result = target.getClass().getMethod(pattern.getName(), pattern.getParameterTypes());
    } catch (NoSuchMethodException e) {
      Log.e(tag, "findMethodViaSignature: error!", e);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private <T> T createProxy(Class clazz) {
    // The proxy is defined in the interface's own class loader so the interface type resolves
    // there.
    return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] { clazz },
        new DuckInvocationHandler());
  }

  /**
   * Checks if interface is implemented in class directly. If true then
   * {@link #cast(Class)} will return pure cast.
   */
  private boolean isTargetInstance(Class clazz) {
    return clazz.isInstance(target);
  }

  /**
   * Checks every method of interface by signature.
   */
  private boolean hasAllMethods(Class clazz) {

    boolean result = false;
    Method[] methods = clazz.getMethods();
    for (Method method : methods) {
      // Any single missing method makes the whole interface unfit.
      Method target = findMethodBySignature(method);
      if (target == null) {
        return result;
      }
    }
    result = true;
    return result;
  }

  /**
   * Cast or check correspondence of target with specified interface.
   * 
   * @param targetClass - interface to by implemented.
   * @return Pure Java object if class (target) implements 'targetClass'
   *         interface; otherwise - proxy-object which will reference methods
   *         through reflection calls.
   * @throws ClassCastException
   */
  @SuppressWarnings("unchecked")
  public <T> T cast(Class targetClass) {
    // Proxy.newProxyInstance accepts only interfaces; a class here would fail when the proxy is
    // created.
    assert targetClass.isInterface();
    Object resultProxy;

    // A direct implementation is returned as is, so no reflection cost applies.
    if (isTargetInstance(targetClass)) {
      resultProxy = targetClass.cast(target);
    } else if (hasAllMethods(targetClass)) {
      resultProxy = createProxy(targetClass);
    } else {
      // Thrown when any interface method has no public counterpart on the target.
      throw new ClassCastException("unable to cast: " + targetClass.getName() + " to: "
          + target.getClass().getName());
    }

    return (T) resultProxy;
  }

  class DuckInvocationHandler implements InvocationHandler {

    private DuckInvocationHandler() {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
        throws IllegalAccessException, InvocationTargetException {
      Method targetMethod = findMethodBySignature(method);
      assert targetMethod != null;

      // Arguments are passed through unchanged; an exception inside the target arrives wrapped in
      // InvocationTargetException.
      Object result = targetMethod.invoke(target, args);
      
      if (result != null) {
        Class clazz = method.getReturnType();
        Class retClazz = result.getClass();
        // A result not assignable to the declared return type is duck-typed again, so nested
        // objects also get proxies. This only works when that return type is an interface.
        if (!clazz.equals(retClazz) && !clazz.isAssignableFrom(retClazz)) {
          result = wrap(result).cast(clazz);
        }
      }

      return result;
    }
  }
}
