/*
 * Logs analytics events through a measurement class that is looked up by reflection at run time,
 * so there is no compile-time dependency on it. The factory loads the class, gets its instance and
 * finds its three-argument internal log method. Any failed step yields null instead of a logger.
 * Every logged event then goes to that method.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

public class AppMeasurementLogger implements AnalyticsEventLogger
{

    /**
     * Returns null when any lookup fails, so callers must null-check before logging.
     */
    public static AnalyticsEventLogger create(Context context)
    {
        final Class<?> appMeasurementClass = findAppMeasurementClass(context);
        if (appMeasurementClass != null)
        {
            final Object appMeasurement = getAppMeasurementInstance(context, appMeasurementClass);
            if (appMeasurement != null)
            {
                final Method logEventMethod = findLogEventMethod(context, appMeasurementClass);
                if (logEventMethod != null)
                {
                    return new AppMeasurementLogger(appMeasurement, logEventMethod);
                }
            }
        }

        return null;
    }

    private static Class<?> findAppMeasurementClass(Context context)
    {
        try
        {
            // Uses the context's class loader, so the class is found only when it is on the app's
            // classpath.
            return context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement");
        }
        catch (Exception ignore)
        {
            return null;
        }
    }

    private static Object getAppMeasurementInstance(Context context, Class<?> appMeasurementClass)
    {
        try
        {
            Method getInstance = appMeasurementClass.getDeclaredMethod("getInstance", Context.class);
            // Static call: the receiver is ignored by reflection, and the context is the only
            // argument.
            return getInstance.invoke(appMeasurementClass, context);
        }
        catch (Exception ignore)
        {
            return null;
        }
    }

    private static Method findLogEventMethod(Context context, Class<?> appMeasurementClass)
    {
        try
        {
            // Param types are: String, String, Bundle
            return appMeasurementClass.getDeclaredMethod("logEventInternal", String.class, String.class, Bundle.class);
        }
        catch (Exception ignore)
        {
            return null;
        }
    }



    private final Object appMeasurement;
    private final Method logEventMethod;

    public AppMeasurementLogger(Object appMeasurement, Method logEventMethod)
    {
        this.appMeasurement = appMeasurement;
        this.logEventMethod = logEventMethod;
    }

    @Override
    public void logEvent(String name, Bundle bundle)
    {
        // Sends every plain event under one fixed origin string.
        logEventWithOrigin("fab", name, bundle);
    }

    @Override
    public void logEventWithOrigin(String origin, String name, Bundle bundle)
    {
        try
        {
            // Exceptions from reflection or from the target method are swallowed, so a failed log
            // is silent.
            logEventMethod.invoke(appMeasurement, origin, name, bundle);
        }
        catch (Exception ignore)
        {
        }
    }
}
