/*
 * Stand-in for GeoTools's factory of annotated bean processes (org.geotools.process.factory):
 * one process per bean class, named "<namespace>:<class name less Process>", whose run calls a
 * new bean's execute with its parameters filled by @DescribeParameter name and gives "result".
 */
package org.geotools.process.factory;

import org.geotools.process.Process;
import org.opengis.util.InternationalString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

public class AnnotatedBeanProcessFactory {
    private final Map<String, Class<?>> beanClasses = new LinkedHashMap<>();

    public AnnotatedBeanProcessFactory(InternationalString title, String namespace, Class<?>... beanClasses) {
        for (Class<?> beanClass : beanClasses) {
            // The title is ignored and names are plain "namespace:local" strings here; GeoTools
            // keeps the title and uses Name objects.
            this.beanClasses.put(namespace + ":" + beanClass.getSimpleName().replaceFirst("Process$", ""), beanClass);
        }
    }

    public Set<String> getNames() {
        return beanClasses.keySet();
    }

    public Process create(String name) {
        Class<?> beanClass = beanClasses.get(name);
        return beanClass == null ? null : input -> execute(beanClass, input);
    }

    private static Map<String, Object> execute(Class<?> beanClass, Map<String, Object> input) throws Exception {
        Method method = Arrays.stream(beanClass.getMethods())
                .filter(m -> m.getName().equals("execute")).findFirst().orElseThrow();
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            DescribeParameter def = parameters[i].getAnnotation(DescribeParameter.class);
            Object value = input.get(def.name());
            if (value == null && !def.defaultValue().isEmpty()) {
                value = def.defaultValue();
            }
            args[i] = convert(value, parameters[i].getType());
        }
        try {
            Object bean = beanClass.getDeclaredConstructor().newInstance();
            // The output key is always "result" here; GeoTools takes it from the @DescribeResult
            // name.
            return Collections.singletonMap("result", method.invoke(bean, args));
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /**
     * Only text to int, double or boolean converts here; GeoTools uses its Converters.
     */
    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof String)) {
            return value;
        }
        String text = (String) value;
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        return value;
    }

    /**
     * The bean classes listed for a category in META-INF/services.
     */
    public static class BeanFactoryRegistry<T> {
        private final Class<T> category;

        public BeanFactoryRegistry(Class<T> category) {
            this.category = category;
        }

        @SuppressWarnings("unchecked")
        public Class<? extends T>[] lookupBeanClasses() {
            return ServiceLoader.load(category).stream().map(ServiceLoader.Provider::type).toArray(Class[]::new);
        }
    }
}
