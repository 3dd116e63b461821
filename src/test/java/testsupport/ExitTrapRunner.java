/*
 * Adds to Robolectric's interceptors one that sends calls to System.exit from instrumented classes
 * to a static method that throws. The method is reachable in both the function form and the
 * method-handle form, so either way an exit stops the test with a SecurityException.
 */
package testsupport;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

/**
 * Robolectric runner in which the app's System.exit throws SecurityException("System.exit(N)")
 * instead of ending the test JVM (the app's packages are instrumented, see robolectric.properties).
 */
public class ExitTrapRunner extends RobolectricTestRunner {

  public ExitTrapRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override protected Collection<Interceptor> findInterceptors() {
    // The defaults are copied into a new list, so none of Robolectric's own interceptors are lost.
    Collection<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
    interceptors.add(new ExitInterceptor());
    return interceptors;
  }

  /** Created again inside the sandbox by its no-argument constructor. */
  public static class ExitInterceptor extends Interceptor {
    public ExitInterceptor() {
      super(new MethodRef(System.class, "exit"));
    }

    @Override public Function<Object, Object> handle(MethodSignature methodSignature) {
      // params[0] is the exit status, passed as a boxed Integer.
      return (theClass, value, params) -> exit((Integer) params[0]);
    }

    @Override public MethodHandle getMethodHandle(String methodName, MethodType type)
        throws NoSuchMethodException, IllegalAccessException {
      // asType adapts the (int)Object method to the call site's type, such as (int)void for
      // System.exit.
      return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit",
          MethodType.methodType(Object.class, int.class)).asType(type);
    }

    /**
     * This method never returns. The Object return type lets it serve both the function form and
     * the handle form.
     */
    static Object exit(int status) {
      throw new SecurityException("System.exit(" + status + ")");
    }
  }
}
