/*
 * Stand-in for the Java-to-Python bridge (com.torrerio.jsuperpy.callpy): a working replacement
 * that runs the operators on Jython inside the JVM.
 */
package com.torrerio.jsuperpy.callpy;

import org.python.core.Options;
import org.python.core.Py;
import org.python.core.PyDictionary;
import org.python.core.PyException;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PySequenceList;
import org.python.util.PythonInterpreter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class Processes {
    static {
        Properties properties = new Properties();
        properties.setProperty("python.import.site", "false");
        properties.setProperty("python.cachedir.skip", "true");
        Options.dont_write_bytecode = true;
        PythonInterpreter.initialize(System.getProperties(), properties, new String[0]);
    }

    private Processes() {
    }

    public static Map<String, Object> process(File pyFile, String className, Map<String, Object> args) throws IOException {
        return process(Utils.readPyFile(pyFile), className, args);
    }

    /**
     * Runs the source, makes an instance of className and calls its process method with args as
     * a dict. Gives back the dict it returns; where the operator raises, a map whose "error" is
     * the exception's message.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> process(String pySource, String className, Map<String, Object> args) {
        try (PythonInterpreter interpreter = new PythonInterpreter()) {
            interpreter.setOut(System.out);
            interpreter.setErr(System.err);
            interpreter.exec(pySource);
            PyObject operator = interpreter.get(className).__call__();
            return (Map<String, Object>) toJava(operator.invoke("process", toPython(args)));
        } catch (PyException e) {
            Map<String, Object> result = new HashMap<>();
            result.put("error", Py.formatException(e.type, e.value).trim());
            return result;
        }
    }

    private static PyObject toPython(Object value) {
        if (value instanceof Map) {
            PyDictionary dict = new PyDictionary();
            ((Map<?, ?>) value).forEach((key, item) -> dict.__setitem__(Py.java2py(key), toPython(item)));
            return dict;
        }
        if (value instanceof Object[]) {
            PyList list = new PyList();
            for (Object item : (Object[]) value) {
                list.append(toPython(item));
            }
            return list;
        }
        return Py.java2py(value);
    }

    private static Object toJava(PyObject value) {
        if (value == Py.None) {
            return null;
        }
        if (value instanceof PyDictionary) {
            Map<String, Object> map = new HashMap<>();
            for (PyObject key : value.asIterable()) {
                map.put(key.toString(), toJava(value.__getitem__(key)));
            }
            return map;
        }
        if (value instanceof PySequenceList) {
            List<Object> list = new ArrayList<>();
            for (PyObject item : value.asIterable()) {
                list.add(toJava(item));
            }
            return list.toArray();
        }
        return value.__tojava__(Object.class);
    }
}
