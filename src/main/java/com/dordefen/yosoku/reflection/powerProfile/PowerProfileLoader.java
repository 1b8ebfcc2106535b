/*
 * Creates the platform PowerProfile through reflection and picks an adapter by SDK level and, from
 * Marshmallow on, by which methods the class declares. Each branch wraps the instance with
 * DuckTypeFactory, whose cast throws ClassCastException if a required method is missing.
 */
package com.dordefen.yosoku.reflection.powerProfile;

import android.content.Context;
import android.os.Build;

import com.dordefen.yosoku.reflection.DuckTypeFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Loads com.android.internal.os.PowerProfile class and wraps to
 * {@link PowerProfileAdapter} depend on SDK version.
 */
public class PowerProfileLoader {

  /**
   * Reflection failures reach the caller as the declared exceptions; when the constructor returns,
   * adapter has been set.
   */
  public PowerProfileLoader(Context context) throws ClassNotFoundException, IllegalAccessException,
      InstantiationException, NoSuchMethodException, InvocationTargetException {
    Class clazz = Class.forName("com.android.internal.os.PowerProfile");
    Constructor ctor = clazz.getConstructor(Context.class);
    Object instance = ctor.newInstance(context);

    // getDeclaredMethod throws NoSuchMethodException when the class lacks getNumSpeedSteps, which
    // selects the cluster interface; otherwise the GB interface is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        @SuppressWarnings("unused")
        Method stepM = clazz.getDeclaredMethod("getNumSpeedSteps");
        useGbProfile(instance);
      } catch (NoSuchMethodException nsme) {
        useCpuClusterProfile(instance);
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
      useGbProfile(instance);
    } else {
      // Oldest devices: the Froyo interface needs no battery capacity method.
      IPowerProfileFroyo adaptee = DuckTypeFactory.wrap(instance).cast(IPowerProfileFroyo.class);
      adapter = new PowerProfileFroyo(adaptee);
    }
  }

  private void useGbProfile(Object oProfile) {
    IPowerProfileGB adaptee = DuckTypeFactory.wrap(oProfile).cast(IPowerProfileGB.class);
    adapter = new PowerProfileGB(adaptee);
  }

  private void useCpuClusterProfile(Object oProfile) {
    IPowerProfileCpuClusters adaptee = DuckTypeFactory.wrap(oProfile).cast(
        IPowerProfileCpuClusters.class);
    adapter = new PowerProfileCpuClusters(adaptee);
  }

  public PowerProfileAdapter getAdapter() {
    return adapter;
  }

  /**
   * Public and also returned by getAdapter.
   */
  public PowerProfileAdapter adapter = null;
}
